package dortanor.photosuit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part: starts the activity that the manifest's launcher intent names,
 * as the phone's home screen does.
 */
public class Single_Launcher {

	public static ActivityController<? extends Activity> start() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// Taken from the manifest's launcher entry, so runs follow the manifest rather than a
		// named class.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(
				launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume; visible() attaches the window so views get laid
		// out and have sizes.
		return Robolectric.buildActivity(launcher, launch).setup().visible();
	}
}
