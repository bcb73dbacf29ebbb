/*
 * A row of dot ImageViews for pager position. initDots rebuilds the row with the first dot
 * selected, and setCurrentDot moves the selection. The selected dot is disabled and uses dot_r,
 * while every other dot is enabled and uses dot_d.
 */
package com.lorvero.hm.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvero.app.R;

public class PagerIndicatorView extends LinearLayout {

	private ImageView[] dots;
	private int currentIndex;
	
	@SuppressLint("NewApi")
	public PagerIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PagerIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PagerIndicatorView(Context context) {
		super(context);
	}
	
	/**
	 * Dots get ids 0 to size-1 and a fixed 24x24 px size with 4 px padding. With size 0 the array
	 * is empty and no dot is selected.
	 */
	public void initDots(int size) {
		removeAllViews();
		dots = new ImageView[size];
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setId(i);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(24,24));
			imageView.setPadding(4, 4, 4, 4);
			imageView.setImageResource(R.drawable.dot_d);
			dots[i] = imageView;
			dots[i].setEnabled(true);
			addView(imageView);
		}
		currentIndex = 0;
		if (size > 0) {
			dots[currentIndex].setEnabled(false);
			dots[currentIndex].setImageResource(R.drawable.dot_r);
		}
	}
	

	public void setCurrentDot(int position) {
		// initDots must run first, since dots is only created there. Example: with 5 dots,
		// position 5 or a repeat of the current index is ignored, while position 2 from 0 swaps
		// the two images.
		if (position < 0 || position > dots.length - 1
				|| currentIndex == position) {
			return;
		}
		dots[position].setEnabled(false);
		dots[currentIndex].setEnabled(true);
		
		dots[currentIndex].setImageResource(R.drawable.dot_d);
		dots[position].setImageResource(R.drawable.dot_r);
	
		currentIndex = position;
	}
	
	

}
