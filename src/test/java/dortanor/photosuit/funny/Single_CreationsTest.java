/*
 * Checks the my creations screen: which files in the creations folder it lists and in what order,
 * what an absent or unlistable folder gives, and that a tap leads to the share screen and its
 * chooser. Each test starts on the launcher and writes its pictures straight into the folder that
 * Single_Flow.creations names.
 */
package dortanor.photosuit.funny;

import static dortanor.photosuit.funny.Single_Flow.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Single_CreationsTest {

	Activity main;

	@Before
	public void setUp() throws Exception {
		main = launch();
	}

	/** The launcher's my creations button; the folder is read in the task's own thread, here at once. */
	Single_My_CreationActivity openCreations() {
		click(main, R.id.btnMyCreation);
		// The folder listing runs in an AsyncTask; running it inline makes the grid complete by
		// the time the screen is opened and idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return open(Single_My_CreationActivity.class, next(main));
	}

	static ListAdapter grid(Activity creations) {
		return ((GridView) creations.findViewById(R.id.lvImageList)).getAdapter();
	}

	/**
	 * A 30x20 green JPEG, so the share screen's width can be checked against 30.
	 */
	File saved(String name) throws Exception {
		return picture(new File(creations(main), name), 30, 20, Color.GREEN,
				ExifInterface.ORIENTATION_NORMAL);
	}

	@Test
	public void listsTheSavedJpgsNewestFirstAndNothingElse() throws Exception {
		File older = saved("Photo_1000.jpg");
		File newer = saved("Photo_2000.jpg");
		new File(creations(main), "notes.txt").createNewFile();

		ListAdapter grid = grid(openCreations());

		// The expected order follows the names, Photo_2000 before Photo_1000, and notes.txt is
		// left out because it is not a jpg.
		assertEquals(2, grid.getCount());
		assertEquals(newer.getPath(), grid.getItem(0));
		assertEquals(older.getPath(), grid.getItem(1));
	}

	@Test
	public void withNoCreationsFolderOrOneThatCannotBeListedTheGridIsEmpty() throws Exception {
		// First with no folder at all.
		assertEquals(0, grid(openCreations()).getCount());

		// a file where the folder would be: it exists, but list() gives null
		creations(main).createNewFile();
		assertEquals(0, grid(openCreations()).getCount());
	}

	@Test
	public void aTapOpensTheShareScreenWhoseButtonSendsTheFileThroughTheChooser() throws Exception {
		File picture = saved("Photo_1000.jpg");
		Single_My_CreationActivity creations = openCreations();
		GridView grid = (GridView) creations.findViewById(R.id.lvImageList);

		// the thumbnail in the grid's own laid-out first row
		grid.getChildAt(0).findViewById(R.id.ivImageThumb).performClick();

		Intent open = next(creations);
		assertEquals(picture.getPath(), open.getStringExtra("ImagePath"));
		Single_ShareActivity share = open(Single_ShareActivity.class, open);
		// The share screen decodes the file at full size, so its drawable is 30 px wide.
		assertEquals(30, ((ImageView) share.findViewById(R.id.ivShare)).getDrawable().getIntrinsicWidth());
		click(share, R.id.btnShare);
		Intent chooser = next(share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
		click(share, R.id.btnBack);
		assertTrue(share.isFinishing());
	}
}
