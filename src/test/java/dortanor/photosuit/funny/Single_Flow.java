package dortanor.photosuit.funny;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;

import dortanor.photosuit.Single_Launcher;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The tests' part of the host: it writes the pictures that the gallery and the
 * camera would, and hands each started activity's intent and result on.
 */
public class Single_Flow {

	static Activity launch() throws Exception {
		return Single_Launcher.start().get();
	}

	/** A JPEG (a PNG for a .png name) of one colour, with an EXIF orientation when one is given. */
	static File picture(File file, int width, int height, int color, int orientation)
			throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawColor(color);
		// Creates nested folders such as stickers/null.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		// The tag is written after compress, which writes none. NORMAL is left untagged, and
		// readers then default to ORIENTATION_NORMAL.
		if (orientation != ExifInterface.ORIENTATION_NORMAL) {
			ExifInterface exif = new ExifInterface(file.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + orientation);
			exif.saveAttributes();
		}
		return file;
	}

	static <T extends Activity> T open(Class<T> activity, Intent intent) {
		T started = Robolectric.buildActivity(activity, intent).setup().visible().get();
		idle();
		return started;
	}

	static void idle() {
		// Runs posted and delayed main-looper work up to 100 ms, so screens settle before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static Intent next(Activity activity) {
		// Pops one started intent per call and gives null when none is left, so an unread intent
		// shifts later calls.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The launcher's gallery button, the picked picture handed back, and the crop screen it opens. */
	static Single_CropActivity cropFromGallery(Activity main, File picture) {
		click(main, R.id.btnGallery);
		Intent pick = next(main);
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		return open(Single_CropActivity.class, next(main));
	}

	/** The finished activity's result handed back to the one that started it; what that one starts then. */
	static Intent returnTo(Activity caller, Activity finished) {
		// The finished activity's own intent is the one the caller started, so it finds that
		// call's request code.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		return next(caller);
	}

	static File creations(Activity activity) {
		return new File(Environment.getExternalStorageDirectory(),
				activity.getString(R.string.app_name));
	}
}
