/*
 * Decodes photos into bitmaps no larger than needed and turned upright. getCorrectlyOrientedImage
 * and decodeFile first read only the image bounds, choose a power-of-two inSampleSize from them,
 * then decode. getCorrectlyOrientedImage and adjustImageOrientation read the EXIF orientation tag
 * and pass it to rotate, which turns the pixels by 90, 180 or 270 degrees. The class keeps no
 * state.
 */
package dortanor.photosuit.funny;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Single_AdjustBitmap {

	/**
	 * Reads the image through the ContentResolver, smaller when its longer side
	 * is well above maxSize, turned upright by its EXIF orientation; an
	 * IOException when it can't be read or decoded.
	 */
	public static Bitmap getCorrectlyOrientedImage(Context context,
			Uri photoUri, int maxSize) throws IOException {
		// Each read opens a fresh stream from the resolver, because decodeStream and ExifInterface
		// both use theirs up. This first pass fills only outWidth and outHeight.
		InputStream is = context.getContentResolver().openInputStream(photoUri);
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, bounds);
		is.close();

		is = context.getContentResolver().openInputStream(photoUri);
		int orientation = new ExifInterface(is).getAttributeInt(
				ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		is.close();

		int longer = Math.max(bounds.outWidth, bounds.outHeight);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		// The sample doubles while the halved longer side stays at or above maxSize, so a source
		// above maxSize never comes out below it. For 2000x1000 at 470: 1000 and 500 are both
		// kept, then 250 stops the loop, giving sample 4 and a width of 500.
		while (longer / (opts.inSampleSize * 2) >= maxSize)
			opts.inSampleSize *= 2;

		is = context.getContentResolver().openInputStream(photoUri);
		Bitmap bmp = BitmapFactory.decodeStream(is, null, opts);
		is.close();
		if (bmp == null)
			throw new IOException("not a picture: " + photoUri);

		return rotate(bmp, orientation);
	}

	/**
	 * Decodes the file, smaller when it is well above the given size.
	 */
	public static Bitmap decodeFile(File f, int height, int width) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), bounds);

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		// Both sides must stay at or above their limits. 2000x1000 with height 470 and width 320
		// gets sample 2, since 1000/4=250 is under 470.
		while (bounds.outHeight / (opts.inSampleSize * 2) >= height
				&& bounds.outWidth / (opts.inSampleSize * 2) >= width)
			opts.inSampleSize *= 2;

		return BitmapFactory.decodeFile(f.getPath(), opts);
	}

	/**
	 * The bitmap turned upright by the file's EXIF orientation.
	 */
	public static Bitmap adjustImageOrientation(File f, Bitmap bmp) {
		try {
			ExifInterface exif = new ExifInterface(f.getPath());
			return rotate(bmp, exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
		} catch (IOException e) {
			e.printStackTrace();
			return bmp;
		}
	}

	/**
	 * Flips, transposes and ORIENTATION_NORMAL return the bitmap as it is. The three rotations
	 * return a new filtered copy, so a 300x200 image tagged ROTATE_90 comes back 200x300.
	 */
	private static Bitmap rotate(Bitmap bmp, int orientation) {
		int degrees;
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
			degrees = 90;
		else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
			degrees = 180;
		else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
			degrees = 270;
		else
			return bmp;

		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
				matrix, true);
	}
}
