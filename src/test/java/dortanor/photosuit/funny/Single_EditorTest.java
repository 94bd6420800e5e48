/*
 * Follows the photo from the frame chooser into the editor: the frame choice and its stored name,
 * sticker categories and picking, and saving the stacked result. Setup crops a 300x200 blue
 * gallery photo with skip, so every test starts on the frame chooser with a cut in
 * Single_Utils.Cropbitmap. The helpers open the editor for a frame position, open the sticker
 * grid, read its item paths and carry a sticker pick back as a result.
 */
package dortanor.photosuit.funny;

import static dortanor.photosuit.funny.Single_Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dortanor.photosuit.stickers.Single_HsItem;
import dortanor.photosuit.stickers.Single_StickerGridActivity;
import dortanor.photosuit.util.Single_Utils;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Single_EditorTest {

	Activity main;
	Single_FrameActivity frames;

	/** Launcher, gallery, crop skip: the frame chooser for a blue photo. */
	@Before
	public void setUp() throws Exception {
		main = launch();
		Single_CropActivity crop = cropFromGallery(main, picture(new File(main.getCacheDir(),
				"pick.jpg"), 300, 200, Color.BLUE, ExifInterface.ORIENTATION_NORMAL));
		click(crop, R.id.skip);
		// The crop screen's result, delivered to the launcher, starts the frame chooser.
		frames = open(Single_FrameActivity.class, returnTo(main, crop));
	}

	/**
	 * Taps the frame at a position, passed also as the item id, and opens whatever the chooser
	 * starts next.
	 */
	Single_PhotoEditorActivity editor(int frame) {
		((GridView) frames.findViewById(R.id.gridviewFrame)).performItemClick(null, frame, frame);
		return open(Single_PhotoEditorActivity.class, next(frames));
	}

	static Bitmap shown(ImageView view) {
		// Assumes the view holds a BitmapDrawable, as setImageBitmap gives.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	Single_StickerGridActivity stickers(Activity editor) {
		click(editor, R.id.btnSticker);
		return open(Single_StickerGridActivity.class, next(editor));
	}

	static String[] paths(Activity stickers) {
		GridView grid = (GridView) stickers.findViewById(R.id.gridView1);
		String[] paths = new String[grid.getAdapter().getCount()];
		for (int i = 0; i < paths.length; i++)
			paths[i] = ((Single_HsItem) grid.getAdapter().getItem(i)).path;
		return paths;
	}

	/** A tap on a sticker, its result handed back to the editor. */
	static void pick(Single_StickerGridActivity stickers, int position, Activity editor) {
		((GridView) stickers.findViewById(R.id.gridView1)).performItemClick(null, position, position);
		assertTrue(stickers.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
		returnTo(editor, stickers);
		// Runs the main looper so anything posted after the result has happened before the checks.
		idle();
	}

	@Test
	public void frameChooserListsTheSetFramesAndATapOpensTheEditorWithThatFrame() {
		GridView grid = (GridView) frames.findViewById(R.id.gridviewFrame);
		// The set asset folder holds three frames.
		assertEquals(3, grid.getAdapter().getCount());
		// laid out on the screen: the first row's two frames, each 440 px high
		assertEquals(2, grid.getChildCount());
		assertEquals(440, grid.getChildAt(1).getHeight());

		Single_PhotoEditorActivity editor = editor(1);

		// Tapping position 1 stores the name frame2.png both in the static iname and under
		// "position", which the editor reads to load an 80x60 frame.
		assertTrue(frames.isFinishing());
		assertEquals("frame2.png", Single_FrameActivity.iname);
		assertEquals("frame2.png", PreferenceManager.getDefaultSharedPreferences(editor)
				.getString("position", null));
		Bitmap frame = shown((ImageView) editor.findViewById(R.id.ivFrame));
		assertEquals(80, frame.getWidth());
		assertEquals(60, frame.getHeight());
		// The photo view holds the very bitmap the crop left, not a copy.
		assertSame(Single_Utils.Cropbitmap, shown((ImageView) editor.findViewById(R.id.ivPhoto)));
		click(editor, R.id.btnBack);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void eachCategoryListsItsOwnFolderAndATapPutsTheStickerOnThePhoto() throws Exception {
		Single_PhotoEditorActivity editor = editor(0);
		Single_StickerGridActivity stickers = stickers(editor);
		assertArrayEquals(new String[] { "assets://stickers/1_animal/animal1.png",
				"assets://stickers/1_animal/animal2.png" }, paths(stickers));

		int[] buttons = { R.id.btn_party, R.id.btn_emoji, R.id.btn_flower, R.id.btn_text, R.id.btn_animal };
		String[] folders = { "2_party/party", "3_emoji/emoji", "4_flower/flower", "5_text/text", "1_animal/animal" };
		// Ends on the animal button, so the last listing matches the one picked from.
		for (int i = 0; i < buttons.length; i++) {
			click(stickers, buttons[i]);
			assertArrayEquals(new String[] { "assets://stickers/" + folders[i] + "1.png",
					"assets://stickers/" + folders[i] + "2.png" }, paths(stickers));
		}

		pick(stickers, 1, editor);

		Bitmap sticker = Single_StickerGridActivity.bmp;
		// Position 1 is animal2.png, and the picked bitmap equals that asset decoded afresh.
		assertTrue(sticker.sameAs(BitmapFactory.decodeStream(
				editor.getAssets().open("stickers/1_animal/animal2.png"))));
		FrameLayout photo = (FrameLayout) editor.findViewById(R.id.flEditor);
		// The photo and frame views plus the one added sticker, which comes last.
		assertEquals(3, photo.getChildCount());
		assertSame(sticker, shown((ImageView) photo.getChildAt(2)));
	}

	@Test
	public void aLocalStickerFollowsTheAssetsAndSaveWritesPhotoFrameAndStickerThenOpensShare()
			throws Exception {
		// folderName is not handed in, so the first screen reads the local folder stickers/null
		File mine = picture(new File(main.getFilesDir(), "stickers/null/mine.png"), 40, 40,
				Color.RED, ExifInterface.ORIENTATION_NORMAL);
		Single_PhotoEditorActivity editor = editor(2);
		Single_StickerGridActivity stickers = stickers(editor);
		assertEquals("file://" + mine.getAbsolutePath(), paths(stickers)[2]);
		pick(stickers, 2, editor);
		assertEquals(40, Single_StickerGridActivity.bmp.getWidth());

		click(editor, R.id.btnSave);

		Intent share = next(editor);
		assertEquals(Single_ShareActivity.class.getName(), share.getComponent().getClassName());
		File saved = new File(share.getStringExtra("ImagePath"));
		// The save left exactly this one file in the creations folder.
		assertArrayEquals(new String[] { saved.getName() }, creations(main).list());
		Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
		FrameLayout photo = (FrameLayout) editor.findViewById(R.id.flEditor);
		// The saved picture is the editor layout drawn at its own size.
		assertEquals(photo.getWidth(), picture.getWidth());
		int middle = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
		// The red sticker sits at the layout's centre, since it was added with centre gravity.
		assertTrue(Color.red(middle) > 200 && Color.blue(middle) < 60);
		// frame3's green edge, and the blue photo inside it
		int corner = picture.getPixel(2, 2);
		assertTrue(Color.green(corner) > 130 && Color.red(corner) < 60 && Color.blue(corner) < 60);
		int inside = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 4);
		assertTrue(Color.blue(inside) > 200 && Color.red(inside) < 60);
	}
}
