/*
 * Lists the frame images under assets/set, shows them in a grid through Universal Image Loader,
 * and opens Single_PhotoEditorActivity when one is tapped. The tap stores two values under the
 * "name" and "position" keys in the default shared preferences and sets the static iname. It then
 * closes this screen and shows an interstitial ad if one has finished loading. The loader must be
 * initialised and imageUrls filled before the grid's adapter binds any cell.
 */
package dortanor.photosuit.funny;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.IOException;

/**
 * 
 * This Activity will load assets frames
 * 
 */
public class Single_FrameActivity extends Activity {

	ImageView imageViewBack;
	GridView gridviewFrame;
	ImageLoader imageLoader;

	/**
	 * Set on each tap to the chosen frame's bare file name; as a static field it outlives this
	 * screen.
	 */
	public static String iname;
	String[] imageUrls;
	DisplayImageOptions options;
	InterstitialAd entryInterstitialAd;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_activity_frame);

		// Loading starts at once; the ad is shown only if it is ready when the user leaves,
		// otherwise nothing is shown and nothing waits.
		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);

		AdView banAdView = (AdView) findViewById(R.id.adView);
		AdRequest adrequestbann = new AdRequest.Builder().build();
		banAdView.loadAd(adrequestbann);

		// Must run before the adapter asks the loader to display anything.
		initImageLoader();

		gridviewFrame = (GridView) findViewById(R.id.gridviewFrame);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);

		prefs = PreferenceManager.getDefaultSharedPreferences(Single_FrameActivity.this);
		edit = prefs.edit();

		// Per-cell options: a placeholder while loading, for an empty URI and on failure; RGB_565
		// uses two bytes per pixel and has no alpha.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.single_ic_empty)
				.showImageForEmptyUri(R.drawable.single_ic_empty)
				.showImageOnFail(R.drawable.single_ic_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// imageUrls must be filled before the adapter is set, because the adapter reads its length
		// and entries.
		try {
			imageUrls = getImage();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// back button
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				finish();

				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
				}
			}
		});

		// load image into grid
		gridviewFrame.setAdapter(new ImageAdapter(Single_FrameActivity.this));

		gridviewFrame.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For example, tapping position 3 stores "s3" under "name"; "position" gets the
				// bare file name.
				edit.putString("name", "s" + position);
				String imagename = imageUrls[position];
				iname = imagename.substring(imagename.lastIndexOf("/") + 1);
				edit.putString("position", iname);
				// commit writes synchronously, so both values are stored before the editor screen
				// starts.
				edit.commit();

				Intent intentCreation = new Intent(getApplicationContext(),
						Single_PhotoEditorActivity.class);

				startActivity(intentCreation);

				// Finishing takes this picker off the back stack; the ad, if ready, shows after
				// the editor has been launched.
				finish();

				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
				}
			}
		});
	}

	/**
	 * this method will load assets images
	 * 
	 */
	private String[] getImage() throws IOException {
		String[] files = getAssets().list("set");
		for (int i = 0; i < files.length; i++) {
			files[i] = "assets://set/" + files[i];
		}
		return files;

	}

	/**
	 * Configures the shared ImageLoader singleton with a weak-reference memory cache and default
	 * options for memory and disk caching, RGB_565 and a 400 ms fade-in.
	 */
	private void initImageLoader() {

		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(defaultOptions).build();

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	/**
	 * 
	 * This adapter will load assets frames
	 * 
	 */

	public class ImageAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		public Activity activity;
		int width;

		public ImageAdapter(Activity activity) {
			this.activity = activity;
			inflater = LayoutInflater.from(activity);
			inflater = activity.getLayoutInflater();
			DisplayMetrics displayMetrics = activity.getResources()
					.getDisplayMetrics();
			int screen_width = displayMetrics.widthPixels;
			// Half the screen width in pixels; each cell container is this minus 30 wide and 440
			// tall, so a 1080-pixel screen gives 510 by 440.
			width = screen_width / 2;
		}

		@Override
		public int getCount() {
			return imageUrls.length;
		}

		@Override
		public Object getItem(int position) {
			return imageUrls.length;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder;

			// A recycled row already carries its ViewHolder as its tag, so only new rows are
			// inflated and sized.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.single_raw_item, null);
				holder.linear = (LinearLayout) convertView
						.findViewById(R.id.linear);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.image);

				holder.linear.setLayoutParams(new LinearLayout.LayoutParams(
						width - 30, 440));

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// Runs on every bind, recycled or not, so a reused cell loads the image for its new
			// position.
			imageLoader.displayImage(imageUrls[position], holder.imageView,
					options);

			Log.d("adapterlog", imageUrls[position]);

			return convertView;
		}

		public class ViewHolder {
			ImageView imageView;
			LinearLayout linear;
		}
	}

}
