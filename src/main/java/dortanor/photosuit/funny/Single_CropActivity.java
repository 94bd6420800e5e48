/*
 * Loads one photo, scales it so its longer side is 750 pixels and shows it in a CropImageView for
 * cropping and rotating. The photo comes from the URI in Single_Utils.selectedImageUri if one is
 * set, otherwise from a temp.jpg file. The result goes back through the static
 * Single_Utils.Cropbitmap field before the screen finishes. OK hands over the cropped region and
 * also saves it, while skip hands over the whole resized image. The view lookups in findById must
 * come after setContentView.
 */
package dortanor.photosuit.funny;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;

import dortanor.photosuit.util.Single_Utils;

import java.io.File;
import java.io.IOException;

public class Single_CropActivity extends Activity {

	CropImageView cropImageView;
	ImageView imgdummy, iv_Rotate, OK;
	ImageView skip;
	Bitmap finalBitmap;
	/**
	 * A fixed step passed to the crop view on every rotate tap; nothing here changes it.
	 */
	int degrees = 90;
	Bitmap bmp;
	ProgressDialog pd;
	int screenHeight, screenWidth;
	private File mFileTemp;
	Uri selectedImageUri;
	ImageView back;
	TextView tv;
	Boolean isFromMain = false;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The flag holds only while this screen lives; onDestroy clears it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.single_crop_view);

		// Must follow setContentView, because findById looks up views in the inflated layout and
		// wires the buttons.
		findById();

		DisplayMetrics dm = getApplicationContext().getResources()
				.getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		isFromMain = getIntent().getBooleanExtra("isFromMain", false);
		tv = (TextView) findViewById(R.id.title);

		// A URI left by the previous screen takes precedence; without one the image is expected in
		// temp.jpg.
		if (Single_Utils.selectedImageUri != null) {

			selectedImageUri = Single_Utils.selectedImageUri;

			try {

				bmp = Single_AdjustBitmap.getCorrectlyOrientedImage(
						getApplicationContext(), selectedImageUri, screenHeight);

				bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

			} catch (IOException e) {
				e.printStackTrace();
				// unreadable: back to the launcher, which opens nothing without a bitmap
				super.onCreate(savedInstanceState);
				finish();
				return;
			}

		} else {

			String state = Environment.getExternalStorageState();

			// temp.jpg is read from the external storage root when it is mounted, otherwise from
			// the app's private files directory.
			if (state.equals(Environment.MEDIA_MOUNTED))
				mFileTemp = new File(
						Environment.getExternalStorageDirectory(),
						"temp.jpg");
			else
				mFileTemp = new File(getFilesDir(),
						"temp.jpg");

			bmp = Single_AdjustBitmap.decodeFile(mFileTemp, screenHeight,
					screenWidth);
			// A failed decode ends the screen, but super.onCreate must still run before finish, as
			// on the other early exit.
			if (bmp == null) {
				super.onCreate(savedInstanceState);
				finish();
				return;
			}

			bmp = Single_AdjustBitmap.adjustImageOrientation(mFileTemp, bmp);

			bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
		}

		bmp = getResizedBitmap(bmp, 750);
		cropImageView.setImageBitmap(bmp);

		bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
		Log.d("tag", "selected height" + bmp.getHeight());
		Log.d("tag", "selected width" + bmp.getWidth());

		cropImageView.setImageBitmap(bmp);

		super.onCreate(savedInstanceState);
	}

	/**
	 * Keeps the aspect ratio and makes the longer side equal maxSize, so small images are enlarged
	 * too; a square image (ratio exactly 1) takes the else branch and comes out at maxSize by
	 * maxSize.
	 */
	public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
		int width = image.getWidth();
		int height = image.getHeight();

		float bitmapRatio = (float) width / height;
		// For 1500x1000 the ratio is 1.5, giving 750x500; for 600x1200 it is 0.5, giving 375x750;
		// the int cast truncates.
		if (bitmapRatio > 1) {
			width = maxSize;
			height = (int) (width / bitmapRatio);
		} else {
			height = maxSize;
			width = (int) (height * bitmapRatio);
		}
		return Bitmap.createScaledBitmap(image, width, height, true);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@SuppressLint("NewApi")
	void findById() {
		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		imgdummy = (ImageView) findViewById(R.id.mydumy);
		iv_Rotate = (ImageView) findViewById(R.id.iv_Rotate);
		skip = (ImageView) findViewById(R.id.skip);
		OK = (ImageView) findViewById(R.id.txtskip);
		back = (ImageView) findViewById(R.id.btnback);

		iv_Rotate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				iv_Rotate.setImageResource(R.drawable.single_rotatepress);
				cropImageView.rotateImage(degrees);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});

		OK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				iv_Rotate.setImageResource(R.drawable.single_rotateunpress);

				// The cropped bitmap is saved through Single_Utils and left in
				// Single_Utils.Cropbitmap for whatever reads it after this screen closes.
				finalBitmap = cropImageView.getCroppedImage();
				Single_Utils.saveBitmapImage(finalBitmap);
				Single_Utils.Cropbitmap = finalBitmap;

				finish();

			}
		});

		skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				iv_Rotate.setImageResource(R.drawable.single_rotateunpress);

				// Hands over the whole resized bmp with no crop applied.
				Single_Utils.Cropbitmap = bmp;

				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Dismisses any progress dialog still showing so it does not outlive the window.
		if (pd != null) {
			pd.dismiss();
		}

	}

	/**
	 * Reads the MediaStore DATA column from the first row for the given URI; the finally block
	 * closes the cursor whether the method returns or throws.
	 */
	public String getRealPathFromURI(Context context, Uri contentUri) {

		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null,
					null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
