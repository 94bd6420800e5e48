package dortanor.photosuit.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Single_Utils {

	/**
	 * Static, so the launcher, crop, frame and editor screens share one selected Uri and one cut.
	 */
	public static Uri selectedImageUri;
	public static Bitmap Cropbitmap;

	// the folder Single_My_CreationActivity lists: external storage / the app_name string
	static final String FOLDER_NAME = "Photo Suit";

	/**
	 * Saves the bitmap as a JPEG under a new name into the creations folder
	 * and returns the saved file's path.
	 */
	public static String saveBitmapImage(Bitmap bitmap) {
		File directory = new File(Environment.getExternalStorageDirectory(),
				FOLDER_NAME);
		if (!directory.exists())
			directory.mkdirs();

		// The name is the current millis, bumped by one while taken, so saves in the same
		// millisecond do not overwrite: Photo_1000.jpg taken gives Photo_1001.jpg.
		long time = System.currentTimeMillis();
		File file;
		while ((file = new File(directory, "Photo_" + time + ".jpg")).exists())
			time++;

		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getPath();
	}
}
