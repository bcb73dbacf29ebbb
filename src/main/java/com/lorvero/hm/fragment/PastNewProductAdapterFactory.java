/*
 * Supplies the grid adapter for PastNewProductFragment. createAdapter delegates to
 * createVirtualAdapter, which builds a new PastNewProductAdapter from the given context and data
 * source.
 */
package com.lorvero.hm.fragment;

import android.content.Context;

import com.lorvero.hm.adapter.PastNewProductAdapter;

import yjc.toolkit.data.BaseListAdapter;
import yjc.toolkit.data.DataSource;
import yjc.toolkit.data.ListAdapterFactory;
import yjc.toolkit.data.VirtualListAdapter;

class PastNewProductAdapterFactory implements ListAdapterFactory {
	final PastNewProductFragment fragment;

	PastNewProductAdapterFactory(PastNewProductFragment pastNewProductFragment) {
		fragment = pastNewProductFragment;
	}

	@Override
	public BaseListAdapter createAdapter(
			Context paramContext, DataSource paramDataSource) {
		// Each call creates a separate virtual adapter instance; none is cached.
		return createVirtualAdapter(paramContext, paramDataSource);
	}

	public VirtualListAdapter createVirtualAdapter(Context paramContext,
			DataSource<?> paramDataSource) {
		return new PastNewProductAdapter(paramContext, paramDataSource);
	}
}
