/*
 * Supplies the adapter for the favorite product grid. createAdapter delegates to
 * createVirtualAdapter, so both return a FavoriteProductAdapter built over the given data source.
 */
package com.lorvero.hm.fragment;

import android.content.Context;

import com.lorvero.hm.adapter.FavoriteProductAdapter;

import yjc.toolkit.data.BaseListAdapter;
import yjc.toolkit.data.DataSource;
import yjc.toolkit.data.ListAdapterFactory;
import yjc.toolkit.data.VirtualListAdapter;

class FavoriteProductAdapterFactory implements ListAdapterFactory
{
	FavoriteProductAdapterFactory(FavoriteProductFragment outerThis)
	{
		fragment = outerThis;
	}

	final FavoriteProductFragment fragment;

	@Override
	public BaseListAdapter createAdapter(Context context, DataSource dataSource)
	{
		return createVirtualAdapter(context, dataSource);
	}

	public VirtualListAdapter createVirtualAdapter(Context context, DataSource<?> dataSource)
	{
		return new FavoriteProductAdapter(context, dataSource);
	}
}
