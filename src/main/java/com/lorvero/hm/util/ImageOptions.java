/*
 * Supplies shared Universal Image Loader display options and a listener that fades images in on
 * first display and clears caches when memory runs out. The options use one placeholder drawable
 * for loading, an empty URI and failure. They cache in memory and on disc, and decode with integer
 * downsampling into RGB_565 bitmaps.
 */
package com.lorvero.hm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lorvero.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageOptions {
	public static DisplayImageOptions createDefaultOptions(Context context) {
		// RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, so a 100x100 image needs 20,000
		// bytes instead of 40,000.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.coupon_bg) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.coupon_bg) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.coupon_bg) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)// 设置图片以如何的编码方式显示
				.build();

		return options;
	}

	public static class ErrorLoggingListener extends SimpleImageLoadingListener {

		/**
		 * Static synchronized list shared by all listener instances; a URI is added after its
		 * first successful load.
		 */
		public static final List<String> shownUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String s, View view, Bitmap bitmap) {
			if (bitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownUrls.contains(s);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownUrls.add(s);
				}
			}
		}

		@Override
		public void onLoadingFailed(String s, View view, FailReason failReason) {
			super.onLoadingFailed(s, view, failReason);
			// Only OUT_OF_MEMORY triggers extra work, clearing both the memory and disc caches;
			// other failure types get just the base handling.
			switch (failReason.getType()) {
			case OUT_OF_MEMORY:// 内存不足
				Logger.debug("", "---------OUT_OF_MEMORY---- 内存不足------------------------");
				ImageLoader.getInstance().clearMemoryCache();
				ImageLoader.getInstance().clearDiscCache();
				break;
			default:
				break;
			}
		}
	}
}
