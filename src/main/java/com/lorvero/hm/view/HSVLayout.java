/*
 * Lays out an adapter's items in a horizontal row, creating every item view at once. Each item is
 * wired to a HorizontalItemClickListener given this layout, the item's position and its id.
 * refresh clears the row and rebuilds it from a new adapter.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class HSVLayout extends LinearLayout {
	AdapterView.OnItemClickListener onItemClickListener;
	private BaseAdapter adapter;
	View view;
	private int mMaxTabWidth;
	private Context mContext;

	public HSVLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// 加入LinearLayout的水平方向
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public HSVLayout(Context context) {
		super(context);
		mContext = context;
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * 初始化适配器
	 */
	public void setAdapter(BaseAdapter adapter) {
		// Does not remove existing children, so a second call appends another set; refresh clears
		// them first.
		this.adapter = adapter;
		for (int i = 0; i < adapter.getCount(); i++) {
			{
				// No convertView or parent is passed, so every item view is created fresh; the
				// view field ends up holding only the last one.
				view = adapter.getView(i, null, null);
				final int position = i;
				final long id = adapter.getItemId(i);
				view.setOnClickListener(new HorizontalItemClickListener(this,
						position, id));
				// Example for the width rule below: on a 1080-pixel-wide row, 5 items each get 432
				// pixels, while 8 items at density 3.0 each get 150 pixels.
				view.setPadding(0, 0, 0, 0);
				// With fewer than 7 items, each child gets 40% of the current width, or of the
				// screen width before layout; otherwise each child gets a fixed 50dp.
				if (adapter.getCount() < 7)
					addView(view, new LinearLayout.LayoutParams((int) (View.MeasureSpec
							.getSize(getWidth() > 0 ? getWidth() : mContext.getResources()
									.getDisplayMetrics().widthPixels) * 0.4f), LayoutParams.FILL_PARENT));
				else
					addView(view, new LinearLayout.LayoutParams(
							(int) (50 * mContext.getResources()
									.getDisplayMetrics().density),
							LayoutParams.FILL_PARENT));
			}
		}
	}

	public void setOnItemClickListener(
			AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void refresh(BaseAdapter adapter) {
		removeAllViews();
		setAdapter(adapter);
	}
}
