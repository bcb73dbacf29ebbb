/*
 * Feeds the home page's guess preview: at most three rows taken from a CallbackDataLoader of
 * day-product configs. Each row shows a fixed title and an image loaded from the item's file path,
 * with the display-size query and a trailing "C". Its own static listener fades each URI in only
 * on the first completed load, keeping a list separate from the other adapters' lists.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HomeGuessListAdapter extends BaseAdapter {

	/**
	 * The data source; only get(position) and size() are used, and the caller owns its contents.
	 */
	private CallbackDataLoader<? extends DayProductDetailXmlConfig> items;

	/**
	 * Overwritten on each getView call with the item for that row.
	 */
	private DayProductDetailXmlConfig config;

	private ImageLoadingListener loadingListener = new LoadedImageListener();

	private ImageLoader imageLoader;

	private DisplayImageOptions displayOptions;

	private Context context;

	private LayoutInflater inflater;
	private ViewHolder holder;

	public HomeGuessListAdapter(Context context, CallbackDataLoader<? extends DayProductDetailXmlConfig> items) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;

		initOptions();
	}

	/**
	 * Uses coupon_bg for the stub, an empty URI and a failure, caches in memory and on disk, and
	 * rounds corners with radius 2. It runs from the constructor, before any row is built.
	 */
	private void initOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.coupon_bg)
				.showImageForEmptyUri(R.drawable.coupon_bg).showImageOnFail(R.drawable.coupon_bg).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(2)).build();
		displayOptions = options;
		imageLoader = ImageLoader.getInstance();
		File cacheDir = StorageUtils.getCacheDirectory(context);
		File haitaoRoot = new File("/mnt/sdcard", "hmm");

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_guess_view_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_index_list);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_index_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Items come straight from the loader, so getCount must not report more rows than it
		// holds.
		config = items.get(position);

		// Every row gets the same title text, whatever its item.
		holder.titleText.setText("手表");
		String dispScreenDpi = "?" + new GetDisplaySize(context).getSizeParam();

		Logger.debug("====mDataList.get(position).getFilePath()=====", config.getFilePath() + "");

		// With size parameter P the URL is path + "?" + P + "C", so the "C" ends up joined to P's
		// value.
		imageLoader.displayImage(config.getFilePath() + dispScreenDpi + "C", holder.imageView, displayOptions,
				this.loadingListener);
		return convertView;
	}

	@Override
	public int getCount() {
		Logger.debug("====HomeGuessListAdapter======", items.size() + "");
		// At most three rows, and never more than the loader holds.
		return Math.min(3, items.size());
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Row ids are simply positions.
	 */
	@Override
	public long getItemId(int id) {
		return id;
	}

	class ViewHolder {
		ImageView imageView;
		TextView titleText;
	}

	// IMAGE LOADER
	public static class LoadedImageListener extends SimpleImageLoadingListener {
		/**
		 * This list belongs to this class alone, so a URI faded in by another adapter still fades
		 * here the first time.
		 */
		public static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = ((ImageView) view);
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
}
