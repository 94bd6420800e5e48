/*
 * Drives the path from the launcher's gallery and camera buttons through the crop screen and back.
 * It checks what the crop leaves in Single_Utils.Cropbitmap for the skip and cut choices, rotation
 * by button and by EXIF tag, and saving of the cut. It also checks that back or an unreadable
 * picture opens nothing. The last test calls the sampling helpers directly.
 */
package dortanor.photosuit.funny;

import static dortanor.photosuit.funny.Single_Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dortanor.photosuit.util.Single_Utils;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Single_CropFlowTest {

	static final int NORMAL = ExifInterface.ORIENTATION_NORMAL;

	Activity main;

	@Before
	public void setUp() throws Exception {
		// The launcher opens the frames whenever a cut is present, so each test starts without
		// one.
		Single_Utils.Cropbitmap = null;
		main = launch();
	}

	@Test
	public void galleryPickThenOkSavesTheCutAndOpensTheFrames() throws Exception {
		Single_CropActivity crop = cropFromGallery(main,
				picture(new File(main.getCacheDir(), "pick.jpg"), 300, 200, Color.RED, NORMAL));
		assertTrue(crop.getIntent().getBooleanExtra("isFromMain", false));

		// txtskip makes a cut and also saves it, while skip in the next test hands on the whole
		// picture unsaved.
		click(crop, R.id.txtskip);

		assertTrue(crop.isFinishing());
		Bitmap cut = Single_Utils.Cropbitmap;
		// cut from the picture, resized to 750x500: inside it, and red
		assertTrue(cut.getWidth() < 750 && cut.getHeight() < 500);
		assertTrue(Color.red(cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2)) > 240);
		String[] saved = creations(main).list();
		assertEquals(1, saved.length);
		assertTrue(saved[0].endsWith(".jpg"));
		assertEquals(Single_FrameActivity.class.getName(),
				returnTo(main, crop).getComponent().getClassName());
	}

	@Test
	public void cameraPictureIsReadFromTempJpgAndSkipHandsOnTheWholePicture() throws Exception {
		click(main, R.id.btnCamera);
		Intent capture = next(main);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test host has no mounted external storage, so the launcher chose its files dir.
		assertEquals(new File(main.getFilesDir(), "temp.jpg").getPath(), output.getPath());
		picture(new File(output.getPath()), 300, 200, Color.BLUE, NORMAL);
		// The camera returns no data intent, and the launcher reads none for this request code.
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
		Single_CropActivity crop = open(Single_CropActivity.class, next(main));
		assertNull(Single_Utils.selectedImageUri);

		click(crop, R.id.skip);

		// 300x200 scaled to 750x500 keeps the 3:2 shape, so the whole picture fills it exactly.
		assertEquals(750, Single_Utils.Cropbitmap.getWidth());
		assertEquals(500, Single_Utils.Cropbitmap.getHeight());
		assertFalse(creations(main).exists());
		assertEquals(Single_FrameActivity.class.getName(),
				returnTo(main, crop).getComponent().getClassName());
	}

	@Test
	public void rotateTurnsThePictureBeforeTheCut() throws Exception {
		Single_CropActivity crop = cropFromGallery(main,
				picture(new File(main.getCacheDir(), "pick.jpg"), 300, 200, Color.RED, NORMAL));

		click(crop, R.id.iv_Rotate);
		click(crop, R.id.txtskip);

		// The picture is landscape, so a turned cut comes out taller than wide.
		assertTrue(Single_Utils.Cropbitmap.getHeight() > Single_Utils.Cropbitmap.getWidth());
	}

	@Test
	public void exifRotate90ComesOutUprightFromGalleryAndCamera() throws Exception {
		Single_CropActivity crop = cropFromGallery(main,
				picture(new File(main.getCacheDir(), "pick.jpg"), 300, 200, Color.RED,
						ExifInterface.ORIENTATION_ROTATE_90));
		click(crop, R.id.skip);
		// ROTATE_90 turns 300x200 upright to 200x300 before the crop, so the whole picture comes
		// out 500x750 rather than 750x500, from the gallery's Uri and from temp.jpg alike.
		assertEquals(500, Single_Utils.Cropbitmap.getWidth());
		assertEquals(750, Single_Utils.Cropbitmap.getHeight());
		returnTo(main, crop);
		next(main);

		click(main, R.id.btnCamera);
		Intent capture = next(main);
		picture(new File(main.getFilesDir(), "temp.jpg"), 300, 200, Color.BLUE,
				ExifInterface.ORIENTATION_ROTATE_90);
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
		crop = open(Single_CropActivity.class, next(main));
		click(crop, R.id.skip);
		assertEquals(500, Single_Utils.Cropbitmap.getWidth());
		assertEquals(750, Single_Utils.Cropbitmap.getHeight());
	}

	@Test
	public void backOnTheCropScreenOpensNothing() throws Exception {
		Single_CropActivity crop = cropFromGallery(main,
				picture(new File(main.getCacheDir(), "pick.jpg"), 300, 200, Color.RED, NORMAL));

		click(crop, R.id.btnback);

		assertTrue(crop.isFinishing());
		// Back leaves no cut, and the launcher's CROP branch then starts nothing.
		assertNull(Single_Utils.Cropbitmap);
		assertNull(returnTo(main, crop));
	}

	@Test
	public void aPictureThatCannotBeReadClosesTheCropScreenAndOpensNothing() throws Exception {
		// A missing file, then bytes that aren't an image: the crop screen finishes at once either
		// way.
		Single_CropActivity crop = cropFromGallery(main, new File(main.getCacheDir(), "gone.jpg"));
		assertTrue(crop.isFinishing());
		assertNull(returnTo(main, crop));

		File broken = new File(main.getCacheDir(), "broken.jpg");
		Files.write(broken.toPath(), "not a picture".getBytes());
		crop = cropFromGallery(main, broken);
		assertTrue(crop.isFinishing());
		assertNull(returnTo(main, crop));

		// the camera gave back OK but wrote no temp.jpg
		click(main, R.id.btnCamera);
		shadowOf(main).receiveResult(next(main), Activity.RESULT_OK, null);
		crop = open(Single_CropActivity.class, next(main));
		assertTrue(crop.isFinishing());
		assertNull(Single_Utils.Cropbitmap);
		assertNull(returnTo(main, crop));
	}

	@Test
	public void largePicturesAreDecodedSmallerButNotBelowTheScreen() throws Exception {
		File big = picture(new File(main.getCacheDir(), "big.jpg"), 2000, 1000, Color.RED, NORMAL);

		// 2000x1000 with maxSize 470 samples by 4, since 2000/8=250 would fall below 470, so the
		// longer side stays at 500.
		Bitmap read = Single_AdjustBitmap.getCorrectlyOrientedImage(main, Uri.fromFile(big), 470);
		assertEquals(500, read.getWidth());
		// With height 470 and width 320, only sample 2 keeps 1000/2=500 at or above 470, giving a
		// width of 1000. A 300x200 picture is under the limits and keeps sample 1.
		Bitmap decoded = Single_AdjustBitmap.decodeFile(big, 470, 320);
		assertEquals(1000, decoded.getWidth());
		assertEquals(300, Single_AdjustBitmap.decodeFile(
				picture(new File(main.getCacheDir(), "small.jpg"), 300, 200, Color.RED, NORMAL),
				470, 320).getWidth());
	}
}
