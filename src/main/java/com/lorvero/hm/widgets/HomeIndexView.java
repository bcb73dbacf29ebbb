/*
 * Shows one guess item as a subtitle, a HomeIndexDigitalClock and a square image. On creation the
 * layout is inflated and the image sized to a third of the screen width minus 50 px. refreshView
 * reads the item at the given position, but only when the page holds at least four items. It then
 * fills the subtitle, passes the begin and end dates to the clock, loads the image with a
 * first-time fade-in and makes the whole item clickable. A clock listener reaches the clock only
 * if setClockListener was called before refreshView.
 */
package com.lorvero.hm.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.view.HomeIndexDigitalClock;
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

import yjc.toolkit.data.Page;

/**
 *        首页指数自定义View
 */
public class HomeIndexView extends LinearLayout {
	TextView tv_index_list;
	HomeIndexDigitalClock hdc_index_list;
	ImageView iv_index_list;
	private int position;
	private ImageLoader mImageLoader;
	Context mContext;
	private DisplayImageOptions options;
	private HomeIndexDigitalClock.TimeReachedListener mClockListener;
	private CallbackDataLoader<DayProductDetailXmlConfig> imagesData = null;
	DayProductDetailXmlConfig mdata;
	Page<DayProductDetailXmlConfig> data ;
	public HomeIndexView(Context context) {
		this(context, null);
	}

	public HomeIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
		init();

	}

	private void init() {
		setDrawingCacheEnabled(true);
		setAlwaysDrawnWithCacheEnabled(true);

		View indexPage = LayoutInflater.from(getContext()).inflate(
				R.layout.home_guess_view_item, null);
		// Kept in the view field so that refreshView can attach the click listener to the whole
		// inflated item.
		this.view =indexPage;
		tv_index_list = (TextView)indexPage.findViewById(R.id.tv_index_list);
		hdc_index_list = (HomeIndexDigitalClock)indexPage.findViewById(R.id.hdc_index_list);
		iv_index_list = (ImageView)indexPage.findViewById(R.id.iv_index_list);
		// getWidth(1, 3) returns (screen width minus 50) times 1/3; a 1080 px screen gives 1030/3,
		// truncated to 343 px per side.
		iv_index_list.setLayoutParams(new LayoutParams(getWidth(1, 3), getWidth(1, 3)));
		initDisplayOptions();
		addView(indexPage, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

	}
	View view;
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	public void refreshView(Page<DayProductDetailXmlConfig>mData,int position){
		// This reads item 0 before the size check below, so an empty item list throws here.
		Logger.debug("=====HomeIndexView=====", mData.getItems().get(0).getFilePath());
		this.data = mData;
		//至少有四条数据时才刷新
		if (mData.getItems().size()>=4) {
			// The listener is handed over only if setClockListener ran before this refresh; a
			// later setter call does not reach the clock.
			if(mClockListener !=null){
				Logger.debug("====HomeIndexView=====", "1111111");
				hdc_index_list.setClockListener(mClockListener);
				
			}
			this.position =position;
			// The position must be within the item list, or this call throws.
			mdata = mData.getItems().get(position);
			tv_index_list.setText(mdata.getDplSubTitle());
			hdc_index_list.setStartTime(mdata.getBeginDate());
			hdc_index_list.setEndTime(mdata.getEndDate());
			mImageLoader.displayImage(mdata.getFilePath(),iv_index_list , options, animateFirstListener);
			// The listener receives this view, so it can read the stored position and item.
			view.setOnClickListener(new IndexGuessClickListener(this));
		}
		
	}
	
	
	private void initDisplayOptions() {
		// Same placeholder and cache choices as the clock banner, expressed with the builder's
		// older method names.
		options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.coupon_bg)
			.showImageForEmptyUri(R.drawable.coupon_bg)
			.showImageOnFail(R.drawable.coupon_bg)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(2))
			.build();
		mImageLoader = ImageLoader.getInstance();
		StorageUtils.getCacheDirectory(mContext);

	}
	 private int getWidth(int a,float b){
			// Needs mContext to be an Activity; any other context makes the cast below throw
			// ClassCastException.
			DisplayMetrics dm = new DisplayMetrics();  
	        //取得窗口属性 
	    	((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
	        //窗口的宽度 
	        int screenWidth = dm.widthPixels-50; 
	        // a is converted to float before dividing, so 1/3 yields a fraction instead of integer
	        // 0.
	        return (int) (screenWidth * (a/b));
		}
	 /*
		为 ImageView 添加渐现效果
	*/
	    private ImageLoadingListener animateFirstListener = new IndexFadeInImageListener();

		public static class IndexFadeInImageListener extends
				SimpleImageLoadingListener {

			/**
			 * A separate static list from the clock banner's, so the same URI can fade in once in
			 * each view type.
			 */
			public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					ImageView imageView = (ImageView) view;
					boolean firstDisplay = !displayedImages.contains(imageUri);
					if (firstDisplay) {
						FadeInBitmapDisplayer.animate(imageView, 500);
						displayedImages.add(imageUri);
					}
				}
			}
		}



		public HomeIndexDigitalClock.TimeReachedListener getClockListener() {
			return mClockListener;
		}



		public void setClockListener(HomeIndexDigitalClock.TimeReachedListener mClockListener) {
			this.mClockListener = mClockListener;
		}

}
