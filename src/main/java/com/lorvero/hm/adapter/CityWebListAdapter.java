/*
 * Binds city names from a DataSource into a virtual list through the toolkit base class, which
 * receives the context and the source. createItemView inflates a row and stores a CityViewHolder
 * in its tag. bindItemView reads that tag, so each row it binds must come from createItemView.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.xml.CodeTableXmlConfig;

import yjc.toolkit.data.DataSource;
import yjc.toolkit.data.VirtualListAdapter;

public final class CityWebListAdapter extends VirtualListAdapter {

	private final LayoutInflater inflater;

	public CityWebListAdapter(Context ctx, DataSource<?> dataSource) {
		super(ctx, dataSource);
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	protected void bindItemView(View rowView, Context context, Object item, int position) {
		CityViewHolder holder = (CityViewHolder) rowView.getTag();
		CodeTableXmlConfig city = (CodeTableXmlConfig) item;
		// A null item leaves the row's previous text unchanged.
		if (city != null) {
			holder.nameText.setText(city.getCodeName());
		}
	}

	@Override
	protected View createItemView(Context context, Object item, ViewGroup parent) {
		View rowView = inflater.inflate(R.layout.city_list_item, null);

		CityViewHolder holder = new CityViewHolder();
		holder.nameText = (TextView) rowView.findViewById(R.id.citylistItemText);
		rowView.setTag(holder);
		return rowView;
	}

	class CityViewHolder {
		TextView nameText;
	}

}
