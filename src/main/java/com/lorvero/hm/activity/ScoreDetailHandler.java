/*
 * Main-thread handler of ScoreDetailActivity that redraws one of its three lists after a data
 * callback posts a message. Code 16 refreshes the score-detail list, 17 the empirical-value list
 * and 18 the income list. Each case notifies the adapter and ends that list's refresh. Other codes
 * are ignored.
 */
package com.lorvero.hm.activity;

import android.os.Handler;
import android.os.Message;

class ScoreDetailHandler extends Handler {

    ScoreDetailHandler(ScoreDetailActivity scoreDetailActivity) {
        this.scoreDetailActivity = scoreDetailActivity;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 16:
            this.scoreDetailActivity.scoreDetailAdapter.notifyDataSetChanged();
            this.scoreDetailActivity.scoreDetailListView.onRefreshComplete();
            break;
        case 17:
            this.scoreDetailActivity.empiricalValueAdapter.notifyDataSetChanged();
            this.scoreDetailActivity.empiricalValueListView.onRefreshComplete();
            break;
        case 18:
            this.scoreDetailActivity.incomeAdapter.notifyDataSetChanged();
            this.scoreDetailActivity.incomeListView.onRefreshComplete();
            break;
        }
    }

    final ScoreDetailActivity scoreDetailActivity;

}
