/*
 * Fetches the home-page guess data from the ReqHomeGuessIndexPage API and shows one product image
 * in the given ImageView with Universal Image Loader. The response handler reads imageLoader,
 * displayOptions, loadingListener and imageView back from this object. It also writes the parsed
 * list into productList. The constructor therefore sets all of these up before it calls load.
 */
package com.lorvero.hm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.R;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.sys.QueryBuilder;
import com.lorvero.hm.xml.DayProductDetailListXmlConfig;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.toolkit.util.NetSettings;

/**
 * 处理首页猜你喜欢获取单个商品信息
 */
public class HomeGuessLoader {
	ImageLoadingListener loadingListener;
	/**
	 * Set by HomeGuessResponseHandler when a response decodes; null until then.
	 */
	DayProductDetailListXmlConfig productList;
	private CallbackDataLoader<DayProductDetailXmlConfig> loader = null;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	ImageView imageView;
	private int pageOffset;
	
	private Context context;
	public HomeGuessLoader(Context context,ImageView mImageView) {
		this.context = context;
		loadingListener= new FadeInImageListener();
		this.imageView=mImageView;
		// Must run before load so the options and image loader exist by the time the response
		// handler uses them.
		initDisplayOptions();
		load();
	}

	public void load() {
		// loading data.
		String url = ApiUrls.buildTokenApiUrl(context, "ReqHomeGuessIndexPage", "");
		Logger.debug("======GetIndexPageData url=======", url + "");
		HomeGuessResponseHandler responseHandler = new HomeGuessResponseHandler(this);
		HomeGuessErrorHandler errorHandler = new HomeGuessErrorHandler(this);
		// Uses default network settings; the response is decoded by responseHandler, and
		// errorHandler receives failures.
		ApiRequest.sendRequestWithDecoder(context, url, NetSettings.DEFAULT, errorHandler, null, responseHandler, null);
	}

	/**
	 * 构建请求参数（条件 RE_STATUS = 1）。
	 * 
	 * @return
	 */
	public byte[] buildRequestBody() {
		QueryBuilder qb = new QueryBuilder();
		qb.addQuery("RE_STATUS", "=", "1");
		return qb.toBytes();
	}
	
	
	private void initDisplayOptions() {
		// The same drawable stands in while loading, for an empty URI and on failure. Images are
		// cached in memory and on disc and drawn with 2-pixel rounded corners.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.coupon_bg) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.coupon_bg) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.coupon_bg) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(2)) // 圆角矩形
				.build();

		// Uses the library's process-wide singleton rather than a new loader.
		imageLoader = ImageLoader.getInstance();
		StorageUtils.getCacheDirectory(context);

	}
	
	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading; later loads of
	 * that URI show without animation.
	 */
	public static class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so one record of shown URIs is shared by every listener
		 * instance for the life of the process, and entries are only added.
		 */
		public static final List<String> shownUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedBitmap) {
			if (loadedBitmap!= null) {
				ImageView imageView = (ImageView) view;
				// contains scans the linked list, so each check gets slower as more URIs are
				// recorded.
				boolean firstDisplay = !shownUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownUrls.add(imageUri);
				}
			}
		}
	}
}
