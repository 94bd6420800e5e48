/*
 * Starts the pick, crop and frame flow from three buttons. Both the gallery and the camera result
 * lead to the crop screen, which is started for a result. Its result opens the frame chooser only
 * when a cut was left in Single_Utils.Cropbitmap, the static that also carries the picked Uri
 * between screens.
 */
package dortanor.photosuit.funny;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import dortanor.photosuit.util.Single_Utils;

import java.io.File;

/**
 * 
 * The launcher: pick a photo from the gallery or the camera, crop it, then
 * choose a frame; or open my creations
 * 
 */
public class Single_MainActivity extends Activity {

	/**
	 * Request codes that tell onActivityResult which screen returned.
	 */
	static final int PICK_GALLERY = 1;
	static final int PICK_CAMERA = 2;
	static final int CROP = 3;

	Button btnGallery, btnCamera, btnMyCreation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_activity_main);

		btnGallery = (Button) findViewById(R.id.btnGallery);
		btnCamera = (Button) findViewById(R.id.btnCamera);
		btnMyCreation = (Button) findViewById(R.id.btnMyCreation);

		btnGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_GALLERY);
			}
		});

		btnCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the place Single_CropActivity reads temp.jpg from
				File mFileTemp;
				// Falls back to the app's files dir when external storage isn't mounted, and that
				// is where the tests find temp.jpg.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED))
					mFileTemp = new File(
							Environment.getExternalStorageDirectory(), "temp.jpg");
				else
					mFileTemp = new File(getFilesDir(), "temp.jpg");

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
				startActivityForResult(intent, PICK_CAMERA);
			}
		});

		btnMyCreation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Single_MainActivity.this,
						Single_My_CreationActivity.class));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The crop screen's result code is not checked; only whether it left a cut decides, so
		// backing out of it opens nothing.
		if (requestCode == CROP) {
			if (Single_Utils.Cropbitmap != null)
				startActivity(new Intent(this, Single_FrameActivity.class));
			return;
		}
		if (resultCode != RESULT_OK)
			return;

		// Only the gallery result carries data; the camera leaves null here and writes temp.jpg
		// instead. Clearing the old cut keeps a previous one from opening the frames after a back.
		Single_Utils.selectedImageUri = requestCode == PICK_GALLERY ? data
				.getData() : null;
		Single_Utils.Cropbitmap = null;

		Intent intent = new Intent(this, Single_CropActivity.class);
		intent.putExtra("isFromMain", true);
		startActivityForResult(intent, CROP);
	}
}
