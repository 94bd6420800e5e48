/*
 * Shows the JPEG named by the ImagePath extra and offers it through a system chooser as an
 * ACTION_SEND with a file Uri; back just finishes.
 */
package dortanor.photosuit.funny;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;

/**
 * 
 * Shows a saved picture and shares it
 * 
 */
public class Single_ShareActivity extends Activity {

	ImageView ivShare;
	Button btnShare, btnBack;
	String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_activity_share);

		ivShare = (ImageView) findViewById(R.id.ivShare);
		btnShare = (Button) findViewById(R.id.btnShare);
		btnBack = (Button) findViewById(R.id.btnBack);

		imagePath = getIntent().getStringExtra("ImagePath");
		// Decoded at full size with no sampling; the path is kept for the share button.
		ivShare.setImageBitmap(BitmapFactory.decodeFile(imagePath));

		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chooser title comes from the share string, and the stream is the same file
				// shown above, typed image/jpeg.
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM,
						Uri.fromFile(new File(imagePath)));
				startActivity(Intent.createChooser(share,
						getString(R.string.share)));
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
