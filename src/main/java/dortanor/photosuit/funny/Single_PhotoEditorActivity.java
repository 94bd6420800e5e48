/*
 * Stacks the cropped photo, the frame image chosen earlier and any stickers in one FrameLayout,
 * and saves what that layout draws. The photo comes from the shared Single_Utils.Cropbitmap. The
 * frame comes from the set asset folder, under the name kept in default preferences. Each sticker
 * arrives as Single_StickerGridActivity.bmp when the sticker grid returns OK. Save renders the
 * layout to a JPEG and hands its path to the share screen.
 */
package dortanor.photosuit.funny;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import dortanor.photosuit.stickers.Single_StickerGridActivity;
import dortanor.photosuit.util.Single_Utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * The chosen frame over the cropped photo, with stickers on top; save
 * 
 */
public class Single_PhotoEditorActivity extends Activity {

	static final int PICK_STICKER = 1;

	FrameLayout flEditor;
	ImageView ivPhoto, ivFrame;
	Button btnSticker, btnSave, btnBack;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_activity_photo_editor);

		flEditor = (FrameLayout) findViewById(R.id.flEditor);
		ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
		ivFrame = (ImageView) findViewById(R.id.ivFrame);
		btnSticker = (Button) findViewById(R.id.btnSticker);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnBack = (Button) findViewById(R.id.btnBack);

		ivPhoto.setImageBitmap(Single_Utils.Cropbitmap);

		// the frame chosen in Single_FrameActivity
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The name comes from the "position" key that the frame chooser writes; if the asset can't
		// be opened, the frame view just stays empty.
		try {
			InputStream is = getAssets().open(
					"set/" + prefs.getString("position", ""));
			ivFrame.setImageBitmap(BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		btnSticker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Single_PhotoEditorActivity.this,
						Single_StickerGridActivity.class), PICK_STICKER);
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sized from the laid-out layout, so save works only after layout, since
				// createBitmap rejects a zero width or height. Drawing the layout captures the
				// photo, the frame and every added sticker in their stacking order.
				Bitmap bitmap = Bitmap.createBitmap(flEditor.getWidth(),
						flEditor.getHeight(), Bitmap.Config.ARGB_8888);
				flEditor.draw(new Canvas(bitmap));
				String path = Single_Utils.saveBitmapImage(bitmap);

				Intent intent = new Intent(Single_PhotoEditorActivity.this,
						Single_ShareActivity.class);
				intent.putExtra("ImagePath", path);
				startActivity(intent);
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == PICK_STICKER && resultCode == RESULT_OK) {
			ImageView sticker = new ImageView(this);
			sticker.setImageBitmap(Single_StickerGridActivity.bmp);
			// Added last, so it is drawn over the photo and the frame; in the tests it becomes the
			// third child.
			flEditor.addView(sticker, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}
}
