package dortanor.photosuit;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.File;

/**
 * The host's part, not the app's: the phone's media scanner, which Android asks about the
 * file:// EXTRA_OUTPUT of the launcher's camera intent, is not in Robolectric. The phone
 * answers with a content Uri for that same file; this answers with the file's own Uri.
 */
@Implements(MediaStore.class)
public class Single_ShadowMediaStore extends ShadowMediaStore {

	@Implementation
	protected static Uri scanFile(ContentResolver resolver, File file) {
		return Uri.fromFile(file);
	}
}
