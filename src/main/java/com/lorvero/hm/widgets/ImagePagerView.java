/*
 * Stacks a ChildViewPager under a row of indicator dots pinned to the bottom centre, and keeps the
 * dots in step with the selected page. Each Init overload installs an adapter, routes single taps
 * back through this view, sizes the dots to the page count and then calls autoShow. onPageSelected
 * folds the position back into the real item count for an ImagePagerAdapter, then moves the dot
 * and forwards the folded position to the external listener. Auto-advance posts a runnable on a
 * Handler after autoInterval, and only when setAuto(true) was called before Init, resume or
 * attach; detaching removes the pending post.
 */
package com.lorvero.hm.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.ImagePagerAdapter;
import com.lorvero.hm.adapter.ProductImagePagerAdapter;
import com.lorvero.hm.view.ChildViewPager;
import com.lorvero.hm.xml.ProductImageXmlConfig;
import com.lorvero.hm.xml.RecommendXmlConfig;

import java.util.List;

public class ImagePagerView extends FrameLayout implements ViewPager.OnPageChangeListener,ChildViewPager.OnSingleTouchListener{

	protected ChildViewPager pager = null;
	public PagerIndicatorView pagerIndicator = null;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private PagerAdapter pAdapter;

	public ImagePagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}

	private void Init() {
		// The pager fills the frame and is added first, so the indicator layout added after it
		// draws on top.
		pager = new ChildViewPager(getContext());
		LayoutParams l = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		pager.setLayoutParams(l);
		pager.setBackgroundColor(getResources().getColor(R.color.white));
		pager.setOnPageChangeListener(this);
		addView(pager);
		

		// A full-size vertical wrapper with bottom gravity is what pins the dot row to the bottom
		// centre over the pager.
		LinearLayout layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams l_image = new LinearLayout.LayoutParams(new LayoutParams( LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		l_image.gravity= Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL;
		layout.setLayoutParams(l_image);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		layout.setGravity(Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL);
		layout.setPadding(0, 0, 0, 0);
		
		pagerIndicator = new PagerIndicatorView(getContext());
		pagerIndicator.setLayoutParams(l_image);
		pagerIndicator.setGravity(Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL);
		// The 10px bottom padding lifts the dots off the lower edge.
		pagerIndicator.setPadding(0, 0, 0, 10);

		pagerIndicator.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(pagerIndicator);
		addView(layout);

	}

	/**
	 * The list must be non-null here because size() is called on it, unlike the product overload,
	 * which skips a null list.
	 */
	public void Init(List<RecommendXmlConfig> rcmdConfigList) {

		pAdapter = new ImagePagerAdapter(pager.getContext(),rcmdConfigList);
		pager.setAdapter(pAdapter);
		pager.setOnSingleTouchListener(this);

		pagerIndicator.initDots(rcmdConfigList.size());
		autoShow();
	}
	
	
	public void Init(Context context,List<ProductImageXmlConfig> list) {
		if (list != null) {
			pAdapter=new ProductImagePagerAdapter(pager.getContext(), list);
			pager.setAdapter(pAdapter);
			pager.setOnSingleTouchListener(this);
			pagerIndicator.initDots(list.size());
			autoShow();
		}
	}

	public void Init(PagerAdapter pAdapter) {
		this.pAdapter=pAdapter;
		pager.setAdapter(pAdapter);
		pager.setOnSingleTouchListener(this);
		pagerIndicator.initDots(pAdapter.getCount());
		autoShow();
	}
	
	
	
	/**
	 * Re-attaches the adapter kept from the last Init; before any Init it does nothing.
	 */
	public void resume(){
		if (pAdapter!=null) {			
			pager.setAdapter(pAdapter);
			pager.setOnSingleTouchListener(this);
			autoShow();
		}
	}

	public final ViewPager.OnPageChangeListener getPageChangeListener() {
		return pageChangeListener;
	}

	public final void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		
		// Example: with a real count of 4, position 6 becomes 6 % 4 = 2, so dot 2 lights and the
		// listener receives 2. Positions below the real count, and those from any other adapter
		// type, pass through unchanged.
		if (pAdapter instanceof ImagePagerAdapter&&position>=((ImagePagerAdapter)pAdapter).getRealCount()) {
			position=position%((ImagePagerAdapter)pAdapter).getRealCount();
		}
	
		if (pagerIndicator != null)
			pagerIndicator.setCurrentDot(position);
		if (pageChangeListener != null)
			pageChangeListener.onPageSelected(position);
	}


	//定时器
	Handler handler = new Handler();
	Runnable runnable = new PagerAutoScrollRunnable(this);
	/**
	 * Removing before posting keeps at most one pending runnable, so it fires autoInterval ms
	 * (5000 by default) after the latest call.
	 */
	public void autoShow() {
		if (isAuto) {
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, autoInterval);
		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Auto-advance resumes only once an adapter has been set by an Init call.
		if (pAdapter != null) autoShow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Dropping the pending post stops the runnable from firing while the view is off screen.
		handler.removeCallbacks(runnable);
		super.onDetachedFromWindow();
	}

	private boolean isAuto = false;
	int autoInterval = 5000;//自动播放间隔
	public final boolean isAuto() {
		return isAuto;
	}

	public final void setAuto(boolean isAuto) {
		// Only stores the flag; it takes effect at the next autoShow from Init, resume or attach.
		this.isAuto = isAuto;
	}

	@Override
	public void onSingleTouch() {
		// Taps from the pager reach the listener given to setSingleListener, and are dropped when
		// none is set.
		if (singleListener!=null) {
			singleListener.onSingleTouch();
		}
	}

	private ChildViewPager.OnSingleTouchListener singleListener=null;
	public final ChildViewPager.OnSingleTouchListener getSingleListener() {
		return singleListener;
	}

	public final void setSingleListener(ChildViewPager.OnSingleTouchListener singleListener) {
		this.singleListener = singleListener;
	}

	public final int getCurrentItem() {
		return pager.getCurrentItem();
	}

}
