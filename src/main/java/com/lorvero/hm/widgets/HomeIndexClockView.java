/*
 * Countdown banner for one item of a page. refreshView picks the item and measures the time to its
 * begin date, or else to its end date, using the device clock plus the application's stored sync
 * value. It labels the countdown, then posts a one-second Handler tick that decrements time and
 * renders it into day, hour, minute and second fields. It also loads the item's image, fading it
 * in the first time a URI is shown. Ticking follows window attachment: detaching removes the
 * pending tick, and reattaching resumes it when an item is set and time remains.
 */
package com.lorvero.hm.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.ScreenUtil;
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
 *        首页常显倒计时View 
 */
public class HomeIndexClockView extends LinearLayout {
	TextView tv_guess_index_to ;
	HomeIndexDigitalClock mclock;
	private TextView tv_day;
	private TextView tv_hour;
	private TextView tv_minute;
	private TextView tv_second;
	Handler handler = new Handler();
	long currentTime;
	private ImageView mimage;
	private ImageLoader mImageLoader;
	Context mContext;
	private DisplayImageOptions options;
	private CallbackDataLoader<DayProductDetailXmlConfig> imagesData = null;
	DayProductDetailXmlConfig mdata;
	ClockListener mClockListener;
	/**
	 * Seconds still to count down; the tick stops once it reaches 0.
	 */
	long time = 1;
	private long startTime;
	private long endTime;
	/**
	 * Seconds from the synced now to the item's begin date, truncated; negative once it has begun.
	 */
	private int toStartTime;
	int toEndTime;
	
	public HomeIndexClockView(Context context) {
		this(context, null);
	}

	public HomeIndexClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();

	}

	private void init() {
		setDrawingCacheEnabled(true);
		setAlwaysDrawnWithCacheEnabled(true);
		
		View indexPage = LayoutInflater.from(getContext()).inflate(
				R.layout.home_index_clock, null);
		tv_guess_index_to = (TextView) indexPage.findViewById(R.id.tv_guess_index_to);
		tv_day = (TextView) indexPage.findViewById(R.id.tv_day);
		tv_hour = (TextView) indexPage.findViewById(R.id.tv_hour);
		tv_minute = (TextView) indexPage.findViewById(R.id.tv_minute);
		tv_second = (TextView) indexPage.findViewById(R.id.tv_second);
		initDisplayOptions();
		addView(indexPage, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing before posting ensures repeated attach calls never leave two ticks running,
		// which would count twice as fast.
		handler.removeCallbacks(runnable);
		if (mdata != null && time > 0) {
			handler.postDelayed(runnable, 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(runnable);
		super.onDetachedFromWindow();
	}
	
	
	public void refreshView(ImageView image,Page<DayProductDetailXmlConfig> data,int position){
		this.mimage = image;
		// The position must be a valid index into the page's items, or this call throws.
		Logger.debug("======HomeIndexClockView=======", data.getItems().get(position).getEndDate()+"");
		mdata = data.getItems().get(position);
		image.setOnClickListener(new ClockClickListener(this));
		handler.removeCallbacks(runnable);
		startTime = mdata.getBeginDate().getTime();
		endTime = mdata.getEndDate().getTime();
		// The application's stored sync value is added to the device clock, acting as an offset so
		// countdowns follow the synced time.
		currentTime = HmApplication.getHmApplication().getLastSyncTime()+System.currentTimeMillis();
		// Millisecond difference divided by 1000 and truncated toward zero; a begin date 90,500 ms
		// away gives 90 seconds.
		toStartTime = (int) ((startTime - currentTime)/1000);
		toEndTime = (int) ((endTime - currentTime)/1000);
		
		Logger.debug("===HomeIndexClockView  toStartTime====", toStartTime+"");
		// Before the begin date it counts to the start, between the dates it counts to the end,
		// and afterwards it shows zeros. With toStartTime -5 and toEndTime 120, the end label is
		// shown and time becomes 120.
		if (toStartTime>0) {
			time = toStartTime;
			Logger.debug("===HomeIndexClockView  time====", time+"");
			tv_guess_index_to.setText(getResources().getString(R.string.guess_index_to));
			handler.postDelayed(runnable, 1000);
		}else if (toEndTime>0) {
			time = toEndTime;
			tv_guess_index_to.setText(getResources().getString(R.string.guess_index_end));
			handler.postDelayed(runnable, 1000);
		}else {
			// Setting time to 0 keeps a later reattach from restarting the tick.
			time = 0;
			formatLongToTimeStr(0L);
		}
		mImageLoader.displayImage(mdata.getDplFilePath(), image,options,animateFirstListener);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtil.calcViewWidthPx(image, 240, 608f));
		image.setLayoutParams(layoutParams);
		
	}

	 /**
	  * Splits a second count into days, hours, minutes and seconds, padding values under 10 with a
	  * leading zero. For example, 90061 gives second 1, minute 1501, hour 25 and then day 1,
	  * displayed as 01 01 01 01. Days of 10 or more print in full, such as 123. A negative input
	  * matches none of the branches, so the fields keep their old text. The long is narrowed with
	  * intValue, and a null argument throws.
	  */
	 public void formatLongToTimeStr( Long l) {  
	        int day = 0;
	        int hour = 0;  
	        int minute = 0;  
	        int second = 0;  
	        second = l.intValue() ;  
	        if (second >= 60) {  
	            minute = second / 60;         //取整  
	            second = second % 60;         //取余  
	        }  
	        if (minute >= 60) {  
	            hour = minute / 60;  
	            minute = minute % 60;  
	        }  
	        if (hour >= 24 ) {
	        	day = hour / 24;
	        	hour = hour % 24 ;
	        }
	        if(day==0){
	        	tv_day.setText("00");
	        }else if(day>0&&day<10){
				tv_day.setText("0"+day);
			}else if(day>=10){
				tv_day.setText(""+day);
			}
	        if(hour==0){
	        	tv_hour.setText("00");
	        }else if(hour>0&&hour<10){
				tv_hour.setText("0"+hour);
			}else if(hour>=10){
				tv_hour.setText(""+hour);
			}
	        if(minute==0){
	        	tv_minute.setText("00");
	        }else if(minute>0&&minute<10){
				tv_minute.setText("0"+minute);
			}else if(minute>=10){
				tv_minute.setText(""+minute);
			}
			if(second==0){
	        	tv_second.setText("00");
	        }else if(second>0&&second<10){
				tv_second.setText("0"+second);
			}else if(second>=10){
				tv_second.setText(""+second);
			}
	    }  
	 
	 public interface ClockListener{
		 void onClockFinished();
	 }
	 
	 private void initDisplayOptions() {
			// Shows coupon_bg while loading, for an empty URI and on failure; caches in memory and
			// on disk and rounds corners by 2 px.
			options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.coupon_bg)
				.showImageForEmptyUri(R.drawable.coupon_bg)
				.showImageOnFail(R.drawable.coupon_bg)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(2))
				.build();
			mImageLoader = ImageLoader.getInstance();
			StorageUtils.getCacheDirectory(mContext);

		}
	 /*
		为 ImageView 添加渐现效果
	*/
	 private ImageLoadingListener animateFirstListener = new ClockFadeInImageListener();

		public static class ClockFadeInImageListener extends
				SimpleImageLoadingListener {

			/**
			 * Static, so it is shared by every instance of this class for the whole process; an
			 * image URI fades in only on its first load anywhere.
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
	 /**
	  * 每秒递减倒计时并刷新显示
	  */
	  Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			// Counts down to 0 and then stops reposting; starting from 3, it renders 2, 1 and 0,
			// and the next tick ends the loop.
			if(time>0){
				time = time - 1;
				formatLongToTimeStr(time);
				handler.postDelayed(this, 1000);
			}
		}
	  };


	public void setfClockListener(ClockListener fClockListener) {
		this.mClockListener = fClockListener;
	}
	  
}
