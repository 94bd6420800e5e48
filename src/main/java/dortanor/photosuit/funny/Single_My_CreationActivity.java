/*
 * Shows the jpg files found in a folder named after the app at the root of external storage, in a
 * grid. An AsyncTask scans the folder and fills imgList off the main thread, and its onPostExecute
 * then builds Single_MyCreationAdapter over that list on the main thread. Leaving the screen
 * through the back icon or the back key shows an interstitial ad if one has loaded.
 */
package dortanor.photosuit.funny;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Single_My_CreationActivity extends Activity {

	ImageView imageViewBack;
	GridView lvImageList;

	InterstitialAd entryInterstitialAd;
	TextView textViewTitle;
	ImageLoader imgLoader;

	/**
	 * Filled on the background thread, then copied by the adapter on the main thread; it is
	 * cleared before each scan.
	 */
	ArrayList<String> imgList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_activity_my__creation);

		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);

		AdView banAdView = (AdView) findViewById(R.id.adView);
		AdRequest adrequestbann = new AdRequest.Builder().build();
		banAdView.loadAd(adrequestbann);

		initImageLoader();

		imgList.clear();
		// The scan starts before lvImageList is looked up, but onPostExecute runs on the main
		// thread only after onCreate returns, so the view is assigned by then.
		new loadCursordata().execute();

		lvImageList = (GridView) findViewById(R.id.lvImageList);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);

		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();

				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
				}
			}
		});

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		if (entryInterstitialAd.isLoaded()) {
			entryInterstitialAd.show();
		}
	}

	/*
	 * 
	 * Initialize ImageLoader and cache files
	 */
	private void initImageLoader() {

		imgLoader = ImageLoader.getInstance();
		DisplayImageOptions displayOptions;
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.resetViewBeforeLoading(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(displayOptions).build();
		imgLoader.init(config);
	}

	/*
	 * 
	 * Load jpg images from the app-named folder on external storage into GridView
	 */
	class loadCursordata extends AsyncTask<Void, Void, Boolean> {

		Single_MyCreationAdapter imageadapter;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {

			String path = Environment.getExternalStorageDirectory().getPath()
					+ "/" + getResources().getString(R.string.app_name);

			File directory = new File(path);

			if (directory.exists()) {
				String[] fileList = directory.list();
				// File.list yields null on an I/O error or when the path is not a directory.
				if (fileList == null)
					return false;

				for (String file : fileList) {
					File imageFile = new File(directory.getPath() + "/" + file);

					// A case-sensitive suffix test: "a.jpg" passes, but "a.JPG" and "a.png" do
					// not.
					if (imageFile.getName().endsWith("jpg")) {
						imgList.add(imageFile.getPath());
						// Sorted again after each add, in reverse string order of the whole path,
						// e.g. "img_2.jpg" comes before "img_10.jpg" because '2' is greater than
						// '1'.
						Collections.sort(imgList, Collections.reverseOrder());
					}
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The Boolean result is not checked, so a missing or unreadable folder gives an empty
			// grid.
			imageadapter = new Single_MyCreationAdapter(
					Single_My_CreationActivity.this, imgList, imgLoader);
			lvImageList.setAdapter(imageadapter);
		}
	}
}
