package dortanor.photosuit.funny;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class Single_MyCreationAdapter extends BaseAdapter {

	private final Context mContext;
	private LayoutInflater inflater;
	/**
	 * A private copy filled in the constructor; later changes to the caller's list are not seen
	 * here, and remove changes only this copy.
	 */
	ArrayList<String> data = new ArrayList<String>();
	String id, bucket;
	int height, width = 0;

	ImageLoader imageLoader;

	public Single_MyCreationAdapter(Context c, ArrayList<String> imgList,
			ImageLoader imgloader) {
		mContext = c;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		data.addAll(imgList);

		imageLoader = imgloader;

		DisplayMetrics displayMetrics = mContext.getResources()
				.getDisplayMetrics();
		int screen_width = displayMetrics.widthPixels;
		width = screen_width / 2;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	void remove(int pos) {
		data.remove(pos);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v;
		// A fresh row is inflated on every call and convertView is ignored, so no recycled holder
		// state carries over.
		v = inflater.inflate(R.layout.single_main_row_image_listadapter, null);

		ViewHolder holder = new ViewHolder();

		holder.ivThumb = (ImageView) v.findViewById(R.id.ivImageThumb);
		holder.flThumbContainer = (LinearLayout) v
				.findViewById(R.id.flThumbContainer);

		// Container is half the screen width minus 30 by 440 pixels, e.g. 510 by 440 on a
		// 1080-pixel screen.
		holder.flThumbContainer.setLayoutParams(new LinearLayout.LayoutParams(
				width - 30, 440));

		v.setTag(holder);

		final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.color.trans)
				.showImageForEmptyUri(R.color.trans).cacheInMemory()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.delayBeforeLoading(100)
				.displayer(new SimpleBitmapDisplayer()).build();

		String imgpath = Uri.parse("file://" + data.get(position))
				.toString();

		imageLoader.displayImage(imgpath, holder.ivThumb);

		holder.ivThumb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(mContext, Single_ShareActivity.class);
				intent.putExtra("ImagePath", data.get(position));
				mContext.startActivity(intent);
			}
		});
		return v;
	}

	private class ViewHolder {
		ImageView ivThumb;
		LinearLayout flThumbContainer;
	}
}
