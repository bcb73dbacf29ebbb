/*
 * BaseListAdapter that forwards count and item lookups to a DataSource, so a LOADING_ITEM from the
 * source shows as a placeholder row, while subclasses still build and bind rows.
 */
package yjc.toolkit.data;

import android.content.Context;

public abstract class VirtualListAdapter extends BaseListAdapter {

	protected VirtualListAdapter(Context context, DataSource<?> dataSource) {
		super(context);
		this.dataSource = dataSource;
	}

	@Override
	public int getCount() {
		return dataSource.getCount();
	}

	@Override
	public Object getItem(int position) {
		return dataSource.getItem(position);
	}

	private final DataSource<?> dataSource;
}
