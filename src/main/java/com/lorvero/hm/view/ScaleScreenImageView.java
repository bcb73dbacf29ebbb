/*
 * Resizes itself so that a new bitmap fills the view's current width at the bitmap's aspect ratio,
 * and reports the resulting height once to its ListLinearLayout parent.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 通过监听 图片更改，改变自身高度来实现图片按屏幕等比缩放
 * 
 */
public class ScaleScreenImageView extends ImageView {
	private boolean hasCompture;
	ListLinearLayout mParent;
	int mPosition;

	public ScaleScreenImageView(Context context, ListLinearLayout parent, int position) {
		super(context);
		mParent = parent;
		mPosition = position;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Resizing happens only after layout has given the view a width. For example, a 360 x 200
		// bitmap in a 720 px view gives ratio 2 and a height of 400.
		if (getWidth() > 0) {
			int parentWidth = getWidth();
			int bitmapWidth = bm.getWidth();
			int bitmapHeight = bm.getHeight();
			float aspectRatio = parentWidth / (float) bitmapWidth;
			int imgHeight = (int) (bitmapHeight * aspectRatio);
			ViewGroup.LayoutParams params = getLayoutParams();
			params.height = imgHeight;
			params.width = getWidth();
			setLayoutParams(params);
			setMeasuredDimension(params.width, params.height);
			// The parent is notified only on the first resize that has a non-null parent.
			if (!hasCompture) {
				if (mParent != null) {
					mParent.omChildReComptured(this, mPosition, imgHeight);
					hasCompture = true;
				}
			}
		}
		super.setImageBitmap(bm);
	}
}
