package com.lorvero.hm.view;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the real-time panel down reloads its banner and its guess tiles; the panel ends the
 * refresh when the guess times have come back.
 */
class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	final IndexGuessView guessView;

	PullToRefreshListener(IndexGuessView guessView) {
		this.guessView = guessView;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The banner of home page position 3 reloads along with the guess times. The panel ends
		// the refresh once the times come back.
		guessView.adImagePagerView.loadData(3);
		guessView.getGuessTime();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Pulling up loads nothing, so the refresh ends at once.
		guessView.onRefreshComplete();
	}
}
