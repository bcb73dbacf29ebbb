/*
 * Endless banner pager for recommendations. With more than one config it reports Integer.MAX_VALUE
 * pages and maps each index back into the list with a modulo, so swiping never reaches an end;
 * with one or no configs it is an ordinary pager. Each page is a new full-size ImageView that the
 * ImageLoader fills and whose clicks go to an ImagePagerClickListener holding this adapter and the
 * config.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvero.app.R;
import com.lorvero.hm.xml.RecommendXmlConfig;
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

public class ImagePagerAdapter extends PagerAdapter {

	Context context;

	private List<RecommendXmlConfig> configs;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private ImageLoadingListener loadingListener = new LoadedImageListener();

	public ImagePagerAdapter(Context c, List<RecommendXmlConfig> configs) {

		this.context = c;
		this.configs = configs;

		initOptions();
	}

	@Override
	public int getCount() {

		// For example, 3 configs give Integer.MAX_VALUE pages while a single config gives exactly
		// 1.
		return configs.size() > 1 ? Integer.MAX_VALUE : configs.size();
	}

	/**
	 * The true number of configs, for callers that need it instead of the inflated page count.
	 */
	public int getRealCount() {
		return configs.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its ImageView, so a view matches only the object it was
		// returned as.
		return view == (View) object;
	}

	@Override
	public Object instantiateItem(View container, int index) {

		int position = index;
		// Indexes past the end wrap around. For example, with 3 configs index 7 maps to 7 % 3 = 1.
		if (position >= configs.size()) {
			position = position % configs.size();
		}

		RecommendXmlConfig config = configs.get(position);

		ImageView imageView = new ImageView(this.context);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		// FIT_XY stretches the image to fill the page, regardless of its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.displayImage(config.getFilePath(), imageView, displayOptions, this.loadingListener);
		imageView.setOnClickListener(new ImagePagerClickListener(this, config));
		if (((ViewPager) container).getChildCount() == configs.size()) {
			((ViewPager) container).removeView(imageView);
		}
		((ViewPager) container).addView(imageView);
		return imageView;
	}

	/**
	 * Removes the ImageView that instantiateItem returned for this page.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);
	}

	/**
	 * Uses coupon_bg for the stub, an empty URI and a failure, caches in memory and on disk, and
	 * rounds corners with radius 2.
	 */
	private void initOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.coupon_bg)
				.showImageForEmptyUri(R.drawable.coupon_bg).showImageOnFail(R.drawable.coupon_bg).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(2)).build();
		displayOptions = options;
		imageLoader = ImageLoader.getInstance();
		File cacheDir = StorageUtils.getCacheDirectory(context);
	}

	// IMAGE LOADER
	public static class LoadedImageListener extends SimpleImageLoadingListener {
		/**
		 * Shared by every instance of this listener class and never cleared here, so each URI
		 * fades in once per process.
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
