/*
 * Pull-to-refresh listener for the index scroll view. Pulling down reruns the activity's title-bar
 * initialisation. Pulling up loads nothing and ends the refresh indicator at once via
 * onRefreshComplete.
 */
package com.lorvero.hm.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class IndexGuessRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final IndexGuessActivity owner;

    IndexGuessRefreshListener(IndexGuessActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        owner.initTitleBar();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        owner.scrollView.onRefreshComplete();
    }
}
