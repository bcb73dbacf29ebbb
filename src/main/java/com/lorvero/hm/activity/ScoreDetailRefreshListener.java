/*
 * One refresh listener serves all three list views of the score detail screen and picks the list
 * by comparing references with refreshView. Pulling down resets that list's page counter to 0
 * before loading, so it starts again from the first page. Pulling up loads again with the counter
 * unchanged.
 */
package com.lorvero.hm.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ScoreDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ScoreDetailActivity activity;

    ScoreDetailRefreshListener(ScoreDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.scoreDetailListView == refreshView) {
            activity.scoreDetailPage = 0;
            activity.loadScoreDetail();

        } else if (activity.incomeListView == refreshView) {
            activity.incomePage = 0;
            activity.loadIncome();

        } else if (activity.empiricalValueListView == refreshView) {
            activity.empiricalValuePage = 0;
            activity.loadEmpiricalValue();

        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refreshView that matches none of the three list fields is ignored, both here and on
        // pull-down.
        if (activity.scoreDetailListView == refreshView) {
            activity.loadScoreDetail();

        } else if (activity.incomeListView == refreshView) {
            activity.loadIncome();


        } else if (activity.empiricalValueListView == refreshView) {
            activity.loadEmpiricalValue();

        }
    }
}
