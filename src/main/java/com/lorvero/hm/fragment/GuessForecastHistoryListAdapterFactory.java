/*
 * Supplies the adapter for the forecast history list. createAdapter delegates to
 * createVirtualAdapter, which wraps the given context and data source in a new
 * GuessForecastHistoryListAdapter.
 */
package com.lorvero.hm.fragment;

import android.content.Context;

import com.lorvero.hm.adapter.GuessForecastHistoryListAdapter;

import yjc.toolkit.data.BaseListAdapter;
import yjc.toolkit.data.DataSource;
import yjc.toolkit.data.ListAdapterFactory;
import yjc.toolkit.data.VirtualListAdapter;

class GuessForecastHistoryListAdapterFactory implements ListAdapterFactory {
	final GuessForecastHistoryListFragment fragment;

	GuessForecastHistoryListAdapterFactory(
			GuessForecastHistoryListFragment guessForecastHistoryListFragment) {
		fragment = guessForecastHistoryListFragment;
	}

	@Override
	public BaseListAdapter createAdapter(Context paramContext,
			DataSource paramDataSource) {
		// Every call therefore builds a fresh virtual adapter instead of reusing an earlier one.
		return createVirtualAdapter(paramContext, paramDataSource);
	}

	public VirtualListAdapter createVirtualAdapter(Context paramContext,
			DataSource<?> paramDataSource) {
		return new GuessForecastHistoryListAdapter(paramContext,
				paramDataSource);
	}
}
