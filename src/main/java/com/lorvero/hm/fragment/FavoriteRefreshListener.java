/*
 * Sends both pull directions of the favorites grid to the fragment's loadProducts.
 */
package com.lorvero.hm.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FavoriteRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView>
{
	FavoriteRefreshListener(FavoriteFragment outerThis)
	{
		fragment = outerThis;
	}

	final FavoriteFragment fragment;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
	{
		// Pulling down resets the page size to 30 first, while pulling up reloads with whatever
		// size the fragment holds.
		fragment.pageSize = 30;
		fragment.loadProducts(fragment.getActivity());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
	{
		fragment.loadProducts(fragment.getActivity());
	}
}
