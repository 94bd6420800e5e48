package dortanor.photosuit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start, not a test (a plain `mvn test` leaves it out): the host starts the
 * launcher activity, saves the screen to target/start.png and prints what it offers.
 */
@RunWith(RobolectricTestRunner.class)
public class Single_Start {

	@Test
	public void start() throws Exception {
		Activity activity = Single_Launcher.start().get();
		View decor = activity.getWindow().getDecorView();
		// Sized from the decor view, which has real dimensions only after visible().
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		// Relative to the working directory, so it lands in target/ only when run from the project
		// root.
		FileOutputStream out = new FileOutputStream("target/start.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		System.out.println(activity.getClass().getSimpleName()
				+ " saved to target/start.png; the screen offers:");
		print(decor);
	}

	private static void print(View view) {
		// Only text views on screen are printed; the walk is depth-first in child order.
		if (view instanceof TextView && view.isShown())
			System.out.println("  " + view.getClass().getSimpleName() + ": "
					+ ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
