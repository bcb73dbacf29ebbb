/*
 * Shows a list of mall images, one full-width row per MallImageXmlConfig, loading each picture
 * through the shared Universal Image Loader instance. The constructor builds the display options
 * once: the same placeholder drawable for loading, for an empty URI and for failure, with memory
 * and disk caching. For each row, getView adds a display-size query plus a trailing "C" to the
 * file path and sends completion to FadeInImageListener. That listener fades a bitmap in only the
 * first time its URI finishes loading.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvero.app.R;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.ScreenUtil;
import com.lorvero.hm.xml.MallImageXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MallImageAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	ArrayList<HashMap<String, Object>> dataList;
	private ArrayList<MallImageXmlConfig> images;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	private ImageHolder holder;

	public MallImageAdapter(Context context,ArrayList<MallImageXmlConfig> images) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.images = images;
		initImageLoader();
	}
	/**
	 * Must run before any getView call, because getView uses displayOptions and imageLoader.
	 * getInstance() returns the library's singleton, and this method does not configure it.
	 */
	private void initImageLoader() {
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.coupon_bg).showImageForEmptyUri(R.drawable.coupon_bg).showImageOnFail(R.drawable.coupon_bg)
		.cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();	
		imageLoader = ImageLoader.getInstance();
		File cacheDir = StorageUtils.getCacheDirectory(context);
		File reserveCacheDir = new File("/mnt/sdcard", "hmm");
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int i) {
		return images.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup g) {
		// Recomputed for every row. If the size param is X, the requested URL becomes the file
		// path followed by "?XC".
		String t = new GetDisplaySize(context).getSizeParam();
		t = "?" + t;
		if (v == null) {
			v = inflater.inflate(R.layout.mall_image_list_item, null);
			holder = new ImageHolder();
			holder.image = (ImageView) v.findViewById(R.id.iv_mall_image);
			v.setTag(holder);
		} else {
			holder = (ImageHolder) v.getTag();
		}
		imageLoader.displayImage(images.get(i).getImFilepath() + t+ "C",holder.image , displayOptions, loadingListener);
		// Row height is 84% of the screen width, and the int cast truncates it. On a
		// 1080-pixel-wide screen, 1080 × 0.84 = 907.2 gives 907 pixels, while the width fills the
		// parent.
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenWidth(context) * 0.84));
		holder.image.setLayoutParams(layoutparams);
		return v;
	}

	class ImageHolder {
		ImageView image;
	}
	private ImageLoadingListener loadingListener = new FadeInImageListener();
	/**
	 * loadedUris is static and synchronized, so every adapter instance and loader thread shares
	 * it, and it grows by one entry per distinct URI. A URI already in the list is shown without
	 * animation, so rows that are recycled during scrolling do not fade in again.
	 */
	public static class FadeInImageListener extends SimpleImageLoadingListener {

		public static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			Logger.debug(">>>>>image", ("imageUri = " + imageUri));
			// A null bitmap skips the animation and leaves the URI unrecorded, so a later
			// successful load of the same URI still fades in.
			if (null != loadedImage) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				}
			}
			
		}
	}
}
