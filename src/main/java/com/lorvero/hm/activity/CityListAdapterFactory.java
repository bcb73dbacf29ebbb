/*
 * Supplies the city list with its row adapter. Both factory methods end in a new
 * CityWebListAdapter built over the given context and data source, and createAdapter just
 * delegates to createAdapter2, so either entry point gives the same adapter.
 */
package com.lorvero.hm.activity;

import android.content.Context;

import com.lorvero.hm.adapter.CityWebListAdapter;

import yjc.toolkit.data.BaseListAdapter;
import yjc.toolkit.data.DataSource;
import yjc.toolkit.data.ListAdapterFactory;
import yjc.toolkit.data.VirtualListAdapter;

class CityListAdapterFactory implements ListAdapterFactory {
	
	final CityListActivity activity;

	CityListAdapterFactory(CityListActivity activity) {
		this.activity = activity;
	}

	public BaseListAdapter createAdapter(Context context, DataSource dataSource) {
		return createAdapter2(context, dataSource);
	}

	public VirtualListAdapter createAdapter2(Context context, DataSource<?> dataSource) {
		return new CityWebListAdapter(context, dataSource);
	}

}
