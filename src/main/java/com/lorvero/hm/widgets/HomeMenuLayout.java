/*
 * Horizontal row of menu images built from a page of RecommendXmlConfig, through BannerView's init
 * and refreshUI hooks. refreshUI removes all children and adds one equal-width ImageView per item,
 * in list order. Each image is tagged with its config so that onClick can pass that config to
 * ServerActionParser, using the context as an Activity. The gap between images comes from a
 * dimension resource, converted to whole pixels by getDecimal.
 */
package com.lorvero.hm.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvero.app.R;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.ServerActionParser;
import com.lorvero.hm.xml.RecommendXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

import yjc.toolkit.data.Page;

public class HomeMenuLayout extends BannerView implements View.OnClickListener {
	ImageLoader mImageLoader;
	DisplayImageOptions options;
	View mView;
	int margin;
	
	public HomeMenuLayout(Context context) {
		super(context, null);
	}

	public HomeMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void init() {
		setDrawingCacheEnabled(true);
		setAlwaysDrawnWithCacheEnabled(true);
		setOrientation(HORIZONTAL);
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.coupon_bg)
		.showImageForEmptyUri(R.drawable.coupon_bg)
		.showImageOnFail(R.drawable.coupon_bg)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
		mImageLoader = ImageLoader.getInstance();
		// The margin dimension is rounded and truncated to whole pixels, and the result is used as
		// the gap between images.
		margin =getDecimal(0, getResources().getDimension(R.dimen.home_menu_bar_margin));
		Logger.debug("<<<<<<<<<HomeMenuLayout<<<<<<<<<<<<<<<", "<<<<<<<<<margin = "+margin);
	}
	
	@Override
	protected void refreshUI(Object object) {
		// An unchecked cast: passing anything other than a Page throws ClassCastException, while
		// null skips the rebuild.
		Page<RecommendXmlConfig> config = (Page<RecommendXmlConfig>) object;
		if (config != null && config.getItems() != null) {
			removeAllViews();//移除VIEW
			RecommendXmlConfig mCXmlConfig;
			int mIndex = config.getTotal();
			Logger.debug("====mIndex=======", mIndex+"");
			List<RecommendXmlConfig> list = config.getItems();
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					mCXmlConfig = list.get(i);
					ImageView img = new ImageView(getContext());
					img.setTag(mCXmlConfig);
					img.setScaleType(ImageView.ScaleType.FIT_XY);
					mImageLoader.displayImage(mCXmlConfig.getFilePath(), img, options);
					img.setOnClickListener(this);
					
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = Gravity.CENTER;
					layoutParams.weight = 1;
					// Splits the row width evenly after the gaps. With a 1000 px width, 3 items
					// and a 20 px margin, the width is (1000-40)/3 = 320 and the height is
					// 320*72/224 = 102. Before layout getWidth returns 0, so the sizes are
					// computed from 0.
					int layoutWidth = (getWidth()-(list.size()-1)*margin)/list.size();
					layoutParams.height = (layoutWidth)*(72)/224;
					
					layoutParams.width = layoutWidth;
					// Only images after the first get a left margin, so the gaps fall between
					// images and not at the row's edge.
					if (i>0) {
						layoutParams.leftMargin = margin;
					}
					// Inserting at index i keeps the children in the same order as the list.
					addView(img, i, layoutParams);
				}
			} 
		}
		invalidate();
	}
	
	@Override
	public void onClick(View view) {
		RecommendXmlConfig mXmlConfig = (RecommendXmlConfig) view.getTag();
		// Needs the view's context to be an Activity, and every child must carry a
		// RecommendXmlConfig tag set in refreshUI.
		ServerActionParser.runConfigAction((Activity) getContext(), mXmlConfig);
		
	}
	
	/**
	 * NaN returns 0. Otherwise the exact binary value is rounded to two decimals with mode 4
	 * (ROUND_HALF_UP) and then truncated to int, so 12.999 becomes 13.00 and then 13, and 12.6
	 * becomes 12. An infinite value makes the BigDecimal constructor throw NumberFormatException.
	 */
	public static int getDecimal(int digit,double value)
	{
		if (Double.isNaN(value))
			return 0;
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(2,4);
		return (int) bd.doubleValue();
	}
}
