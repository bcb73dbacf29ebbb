/*
 * Adapter base that draws each position either as a placeholder row, a small spinner beside a
 * waiting message, when getItem returns LOADING_ITEM, or as a row the subclass creates with
 * createItemView and fills with bindItemView. Subclasses supply getCount and getItem. getView
 * creates a row only when no recycled view is offered.
 */
package yjc.toolkit.data;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class BaseListAdapter extends BaseAdapter {

	/**
	 * Compared by identity, so only this exact object marks a placeholder position.
	 */
	public static final Object LOADING_ITEM = new Object();

	protected BaseListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Builds a new row on every call and ignores its arguments; the 10 and 5 margins are raw
	 * pixels.
	 */
	protected View createLoadingView(int position, View convertView, ViewGroup parent) {

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 5, 10, 5);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;

		ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		linearLayout.addView(progressBar, layoutParams);

		TextView textView = new TextView(context);
		textView.setText("正在加载数据，请稍候...");
		linearLayout.addView(textView, layoutParams);

		return linearLayout;
	}

	public final Context getContext() {
		return context;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// -1 is Android's ignore type, so placeholder rows are not recycled; all data rows share
		// type 1.
		return getItem(position) == LOADING_ITEM ? -1 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		Object item = getItem(position);
		if (convertView == null) {
			if (item == LOADING_ITEM) {
				convertView = createLoadingView(position, convertView, parent);
				return convertView;
			}

			Context context = getContext();
			convertView = createItemView(context, item, parent);
		}

		// Binding runs for new and recycled rows alike, so bindItemView must reset every field a
		// previous item may have set.
		if (item != LOADING_ITEM) {
			Context context = getContext();
			bindItemView(convertView, context, item, position);
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Two types keep the data type 1 inside the valid range 0 to 1.
		return 2;
	}

	protected abstract View createItemView(Context context, Object item, ViewGroup parent);

	protected abstract void bindItemView(View view, Context context, Object item, int position);

	private final Context context;
}
