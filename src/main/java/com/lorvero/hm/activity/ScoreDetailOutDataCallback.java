/*
 * Merges one page of records into the income list of ScoreDetailActivity, updating its shared
 * incomeData, adapter, list view and incomePage counter. Page 0 replaces the list and later pages
 * append to it. A full page keeps pull-up loading available and advances the counter. Message 18
 * then has ScoreDetailHandler refresh the income list again.
 */
package com.lorvero.hm.activity;

import com.lorvero.app.request.DataCallback;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.ScoreDetailXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import yjc.toolkit.data.Page;

class ScoreDetailOutDataCallback implements DataCallback<ScoreDetailXmlConfig> {

    ScoreDetailOutDataCallback(ScoreDetailActivity scoreDetailActivity) {
        this.scoreDetailActivity = scoreDetailActivity;
    }

    /*
     * (non-Javadoc)
     * @see com.lorvero.app.request.DataCallback#onData(java.lang.Object, yjc.toolkit.data.Page)
     */
    @Override
    public void onData(Object sender, Page<ScoreDetailXmlConfig> data) {
        Logger.debug("ScoreDetailActivity", "mDataCompleteOutList");
        // On page 0 the earlier income rows are discarded so a reload does not duplicate them.
        if (this.scoreDetailActivity.incomePage == 0) {
            this.scoreDetailActivity.incomeData.clear();
        }
        if (data != null && data.getItems() != null) {
            this.scoreDetailActivity.incomeData.addAll(data.getItems());
            // A short page, such as 5 items, ends paging: pull-up is disabled and incomePage is
            // not advanced.
            if (data.getItems().size() < 20) {
                this.scoreDetailActivity.incomeAdapter.notifyDataSetChanged();
                this.scoreDetailActivity.incomeListView.onRefreshComplete();
                this.scoreDetailActivity.incomeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                this.scoreDetailActivity.incomeAdapter.notifyDataSetChanged();
                this.scoreDetailActivity.incomeListView.onRefreshComplete();
                this.scoreDetailActivity.incomeListView.setMode(PullToRefreshBase.Mode.BOTH);
                // Only a full page of 20 moves the counter to the next page.
                this.scoreDetailActivity.incomePage++;
            }
        }
        // Always posted, including for null data, so the handler still stops the refresh.
        this.scoreDetailActivity.handler.sendEmptyMessage(18);
    }

    final ScoreDetailActivity scoreDetailActivity;

}
