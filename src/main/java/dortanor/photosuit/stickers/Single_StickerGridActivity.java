/*
 * Shows a grid of sticker images and returns the one the user taps. Each category button fills the
 * shared list with images from one asset subfolder under "stickers", then adds image files from a
 * directory in app storage. Tapping a cell decodes the image into the static bmp field, sets
 * RESULT_OK and finishes. Asset entries come first in list, so a grid position below names.length
 * also indexes names. names and list must therefore always be rebuilt together.
 */
package dortanor.photosuit.stickers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import dortanor.photosuit.funny.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Single_StickerGridActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	/**
	 * Holds the chosen sticker for the caller, since setResult sends RESULT_OK with no data
	 * intent.
	 */
	public static Bitmap bmp;
	GridView gridView;
	ImageAdapter adapter;
	Typeface typefaceTitle;
	TextView textViewTitle;
	/**
	 * Set to the last tapped grid position.
	 */
	int pos = 0;
	ImageView apply,animal,emoji,flower,party,text,btn_presanimal,btn_presemoji,btn_presflower,
			  btn_presParty,btn_presText;
	/**
	 * Backs the grid adapter: asset URIs first, then file URIs. It is cleared and refilled on each
	 * category switch.
	 */
	ArrayList<Single_HsItem> list= new ArrayList<Single_HsItem>();
	ArrayList<Single_HsItem> list2= new ArrayList<Single_HsItem>();
	ArrayList<Single_HsItem> list3= new ArrayList<Single_HsItem>();
	ImageView back;
	/**
	 * Read from the "folderName" intent extra; names a subdirectory of the app files dir that
	 * holds extra stickers.
	 */
	String  folderName;
	/**
	 * folders holds the subfolder names of the "stickers" asset folder. Buttons choose a category
	 * by index into it, so the mapping follows the order AssetManager.list returns. names holds
	 * the full asset paths of the category now shown, aligned with the start of list.
	 */
	String[] folders,names;
	DisplayImageOptions optsFull,optsThumb;
	private ImageLoader imageLoader;
    DisplayMetrics metrics;
    int width,screenWidth, screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Keeps the display awake while this activity is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.single_lay_sticker_grid);
		metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
		Intent intent = getIntent();
		try {
			// An IOException leaves folders null.
			folders=getAssets().list("stickers");
		} catch (IOException e) {}
		folderName = intent.getStringExtra("folderName");
		back = (ImageView) findViewById(R.id.btnBack);
		animal=(ImageView) findViewById(R.id.btn_animal);
		emoji=(ImageView) findViewById(R.id.btn_emoji);
		flower=(ImageView) findViewById(R.id.btn_flower);
		party=(ImageView) findViewById(R.id.btn_party);
		text=(ImageView) findViewById(R.id.btn_text);
		btn_presanimal=(ImageView) findViewById(R.id.btn_presanimal);
		btn_presemoji=(ImageView) findViewById(R.id.btn_presemoji);
		btn_presflower=(ImageView) findViewById(R.id.btn_presflower);
		btn_presParty=(ImageView) findViewById(R.id.btn_presParty);
		btn_presText=(ImageView) findViewById(R.id.btn_presText);
		apply = (ImageView) findViewById(R.id.btnApply);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewTitle.setTypeface(typefaceTitle);
		apply.setOnClickListener(this);
		animal.setOnClickListener(this);
		emoji.setOnClickListener(this);
		flower.setOnClickListener(this);
		party.setOnClickListener(this);
		text.setOnClickListener(this);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	    
		// Starts on folders[0], the same asset category the animal button loads. Adding assets
		// before files keeps list and names aligned by position.
		list.clear();
		names =getNames("stickers/"+folders[0]);
		for (String name : names) {
			list.add(new Single_HsItem("assets://" + name, true));
		}
		// Creates the sticker directory if needed, so listFiles runs on an existing directory. Its
		// files are added after the assets.
		File root = new File(getFilesDir() + "/stickers/" + folderName);
		if (!root.exists()) root.mkdirs();
		File[] files = root.listFiles();
		for (File file : files) {
			list.add(new Single_HsItem("file://" + file.getAbsolutePath(), true));
		}
		// The loader singleton must be configured before the adapter's getView asks it to display
		// anything.
		initImageLoader();
		imageLoader = ImageLoader.getInstance();
		gridView = (GridView) findViewById(R.id.gridView1);
		adapter = new ImageAdapter(Single_StickerGridActivity.this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Finishes without calling setResult, so the caller gets the default RESULT_CANCELED.
		finish();
	}
	
	private String[] getNames(String folder) {
		String[] list = null;
		try {
			list = getAssets().list(folder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < list.length; i++) {
			list[i] = folder + "/" + list[i];
		}
		return list;
	}
	
	/**
	 * optsFull loads at native size (ImageScaleType.NONE). optsThumb scales to the target view's
	 * size. Both cache on disk and decode to ARGB_4444, which uses two bytes per pixel. optsThumb
	 * is also set as the loader default, and a WeakMemoryCache lets the memory cache release
	 * bitmaps under memory pressure.
	 */
	private void initImageLoader() {
		optsFull = new DisplayImageOptions.Builder()
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.NONE)
		.showImageOnLoading(0)
		.bitmapConfig(Bitmap.Config.ARGB_4444)
		.build();
		
		optsThumb= new DisplayImageOptions.Builder()
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.ARGB_4444)
		.build();
		
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this)
		.defaultDisplayImageOptions(optsThumb)
		.memoryCache(new WeakMemoryCache());
		
		ImageLoaderConfiguration config = builder.build();
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * Adapter over the outer list, so refilling list and calling notifyDataSetChanged refreshes
	 * the grid.
	 */
	private class ImageAdapter extends BaseAdapter {
		
		private LayoutInflater inflater=null;
		public Activity activity;
		int width;
		public ImageAdapter(Activity a) {
			activity=a;
			inflater = LayoutInflater.from(activity);
			// Replaces the inflater from the line above with the activity's own inflater.
			inflater = activity.getLayoutInflater();
			DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
			int screen_width = displayMetrics.widthPixels;
			// Four cells per screen width. On a 1080-pixel-wide screen each cell is 270×270.
			width=screen_width/4;
		}
		
		public int getCount() {
			return list.size();
		}
		
		public Object getItem(int position) {
			return list.get(position);
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Uses the ViewHolder pattern. A recycled convertView keeps its holder in the view tag, so
		 * inflation and findViewById happen only for new cells.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){
		    	holder = new ViewHolder();
		        convertView = inflater.inflate(R.layout.single_sub_sticker_img_raw, null);
		        // AbsListView.LayoutParams is the params type a GridView child needs, making every
		        // cell a square width×width.
		        convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
		        holder.ll_border=(LinearLayout)convertView.findViewById(R.id.ll_border);
		        holder.iv = (ImageView) convertView.findViewById(R.id.ivpip_tiny);
		        holder.iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		        convertView.setTag(holder);
		    }
			else holder = (ViewHolder) convertView.getTag();
		    Single_HsItem item = list.get(position);
		    // The options choose native-size loading or view-sized loading for the item.
		    if(item.isAvailable) imageLoader.displayImage(item.path, holder.iv,optsFull);
		    else imageLoader.displayImage(item.path, holder.iv,optsThumb);
		    return convertView;
		}
		public class ViewHolder {
			LinearLayout ll_border;
			ImageView iv ;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes list, which matches what the adapter displayed.
		Single_HsItem item = list.get(position);
		pos = position;
		adapter.notifyDataSetChanged();
		if (item.isAvailable) {
			try {
				// For an asset item the position also indexes names. With 10 asset names, position
				// 12 makes names[12] throw ArrayIndexOutOfBoundsException, which sends control to
				// the catch block.
				bmp = BitmapFactory.decodeStream(getAssets().open(names[position]));
			} catch (Exception e) {
				// Items past the asset names are local files
				bmp = BitmapFactory.decodeFile(item.path.replace("file://", ""));
			}
			setResult(RESULT_OK);
			finish();
			// Sets the closing animation, with 0 meaning no enter animation for the screen
			// underneath.
			overridePendingTransition(0, com.example.fotoeditor.R.anim.dialog_close);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if(v==animal){
			btn_presanimal.setVisibility(View.VISIBLE);
			btn_presemoji.setVisibility(View.GONE);
			btn_presflower.setVisibility(View.GONE);
			btn_presParty.setVisibility(View.GONE);
			btn_presText.setVisibility(View.GONE);
			// list is cleared first so the new assets start at position 0, in step with the new
			// names.
			list.clear();
			names = getNames("stickers/"+folders[0]);
			for (String name : names) {
				list.add(new Single_HsItem("assets://" + name, true));
			}
			File root = new File(getFilesDir() + "/Stickers/" + folderName);
			if (!root.exists()) 	 root.mkdirs();
			File[] files = root.listFiles();
			for (File file : files) {
				list.add(new Single_HsItem("file://" + file.getAbsolutePath(), true));
			}
			initImageLoader();
			imageLoader = ImageLoader.getInstance();
			gridView = (GridView) findViewById(R.id.gridView1);
			adapter = new ImageAdapter(Single_StickerGridActivity.this);
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged(); 
			
		}
		else if(v==emoji){
			btn_presanimal.setVisibility(View.GONE);
			btn_presemoji.setVisibility(View.VISIBLE);
			btn_presflower.setVisibility(View.GONE);
			btn_presParty.setVisibility(View.GONE);
			btn_presText.setVisibility(View.GONE);
			list.clear();
			// The emoji category is asset folder index 2.
			names = getNames("stickers/"+folders[2]);
			for (String name : names) {
				list.add(new Single_HsItem("assets://" + name, true));
			}
			File root = new File(getFilesDir() + "/Stickers/" + folderName);
			if (!root.exists()) 	 root.mkdirs();
			File[] files = root.listFiles();
			for (File file : files) {
				list.add(new Single_HsItem("file://" + file.getAbsolutePath(), true));
			}
			initImageLoader();
			imageLoader = ImageLoader.getInstance();
			gridView = (GridView) findViewById(R.id.gridView1);
			adapter = new ImageAdapter(Single_StickerGridActivity.this);
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged(); 
		}
		else if(v==flower){
			btn_presanimal.setVisibility(View.GONE);
			btn_presemoji.setVisibility(View.GONE);
			btn_presflower.setVisibility(View.VISIBLE);
			btn_presParty.setVisibility(View.GONE);
			btn_presText.setVisibility(View.GONE);
			list.clear();
			// The flower category reads asset folder index 3. Its extra files come from the
			// directory named by folders[2], not by folderName.
			names = getNames("stickers/"+folders[3]);
			for (String name : names) {
				list.add(new Single_HsItem("assets://" + name, true));
			}
			File root = new File(getFilesDir() + "/Stickers/" + folders[2]);
			if (!root.exists()) 	 root.mkdirs();
			File[] files = root.listFiles();
			for (File file : files) {
				list.add(new Single_HsItem("file://" + file.getAbsolutePath(), true));
			}
			initImageLoader();
			imageLoader = ImageLoader.getInstance();
			gridView = (GridView) findViewById(R.id.gridView1);
			adapter = new ImageAdapter(Single_StickerGridActivity.this);
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		else if(v==party){
			btn_presanimal.setVisibility(View.GONE);
			btn_presemoji.setVisibility(View.GONE);
			btn_presflower.setVisibility(View.GONE);
			btn_presParty.setVisibility(View.VISIBLE);
			btn_presText.setVisibility(View.GONE);
			list.clear();
			// The party category reads asset folder index 1.
			names = getNames("stickers/"+folders[1]);
			for (String name : names) {
				list.add(new Single_HsItem("assets://" + name, true));
			}
			File root = new File(getFilesDir() + "/Stickers/" + folders[2]);
			if (!root.exists()) 	 root.mkdirs();
			File[] files = root.listFiles();
			for (File file : files) {
				list.add(new Single_HsItem("file://" + file.getAbsolutePath(), true));
			}
			initImageLoader();
			imageLoader = ImageLoader.getInstance();
			gridView = (GridView) findViewById(R.id.gridView1);
			adapter = new ImageAdapter(Single_StickerGridActivity.this);
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		else if(v==text){
			btn_presanimal.setVisibility(View.GONE);
			btn_presemoji.setVisibility(View.GONE);
			btn_presflower.setVisibility(View.GONE);
			btn_presParty.setVisibility(View.GONE);
			btn_presText.setVisibility(View.VISIBLE);
			list.clear();
			// The text category reads asset folder index 4. An array with fewer than five asset
			// subfolders would throw here.
			names = getNames("stickers/"+folders[4]);
			for (String name : names) {
				list.add(new Single_HsItem("assets://" + name, true));
			}
			File root = new File(getFilesDir() + "/Stickers/" + folders[2]);
			if (!root.exists()) 	 root.mkdirs();
			File[] files = root.listFiles();
			for (File file : files) {
				list.add(new Single_HsItem("file://" + file.getAbsolutePath(), true));
			}
			initImageLoader();
			imageLoader = ImageLoader.getInstance();
			gridView = (GridView) findViewById(R.id.gridView1);
			adapter = new ImageAdapter(Single_StickerGridActivity.this);
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	
}
