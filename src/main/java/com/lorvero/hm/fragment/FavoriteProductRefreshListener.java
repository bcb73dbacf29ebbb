/*
 * On a pull gesture, rebuilds the favorite product adapter and ends the refresh indicator right
 * away, without waiting for data.
 */
package com.lorvero.hm.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FavoriteProductRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView>
{
	FavoriteProductRefreshListener(FavoriteProductFragment outerThis)
	{
		fragment = outerThis;
	}

	final FavoriteProductFragment fragment;

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView)
	{
		fragment.initAdapter();
		fragment.gridView.onRefreshComplete();
	}
}
