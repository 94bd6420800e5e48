package dortanor.photosuit;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.TreeSet;

/**
 * The host's part, not the app's: Robolectric 4.18.1 lists the files nested in an
 * asset folder as "dir/file", where a phone lists the folder's own names. This
 * gives the phone's answer, which Single_StickerGridActivity's list("stickers") needs.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class Single_ShadowAssetList extends ShadowArscAssetManager14 {

	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		// A null listing passes through unchanged.
		String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
		if (names == null)
			return null;
		// "1_animal/animal1.png" and "1_animal/animal2.png" both give "1_animal"; the TreeSet
		// keeps one of each, sorted.
		TreeSet<String> own = new TreeSet<String>();
		for (String name : names)
			own.add(name.split("/")[0]);
		return own.toArray(new String[0]);
	}
}
