/*
 * Merges one page of records into the empirical-value list of ScoreDetailActivity, updating its
 * shared data list, adapter, list view and empiricalValuePage counter. Page 0 replaces earlier
 * rows, and later pages append. A full page keeps loading in both directions and advances the
 * counter. Message 17 then has ScoreDetailHandler refresh this list again.
 */
package com.lorvero.hm.activity;

import com.lorvero.app.request.DataCallback;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.ScoreDetailXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import yjc.toolkit.data.Page;

class ScoreDetailInDataCallback implements DataCallback<ScoreDetailXmlConfig> {

    ScoreDetailInDataCallback(ScoreDetailActivity scoreDetailActivity) {
        this.scoreDetailActivity = scoreDetailActivity;
    }

    /*
     * (non-Javadoc)
     * @see com.lorvero.app.request.DataCallback#onData(java.lang.Object, yjc.toolkit.data.Page)
     */
    @Override
    public void onData(Object sender, Page<ScoreDetailXmlConfig> data) {
        Logger.debug("ScoreDetailActivity", "mDataCompleteInList");
        // A counter of 0 means a first or pulled-down load, so the old rows are cleared first.
        if (this.scoreDetailActivity.empiricalValuePage == 0) {
            this.scoreDetailActivity.empiricalValueData.clear();
        }
        if (data != null && data.getItems() != null) {
            this.scoreDetailActivity.empiricalValueData.addAll(data.getItems());
            // A page below 20 items, such as 12, is treated as the end, so only pull-down refresh
            // remains.
            if (data.getItems().size() < 20) {
                this.scoreDetailActivity.empiricalValueAdapter.notifyDataSetChanged();
                this.scoreDetailActivity.empiricalValueListView.onRefreshComplete();
                this.scoreDetailActivity.empiricalValueListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                this.scoreDetailActivity.empiricalValueAdapter.notifyDataSetChanged();
                this.scoreDetailActivity.empiricalValueListView.onRefreshComplete();
                this.scoreDetailActivity.empiricalValueListView.setMode(PullToRefreshBase.Mode.BOTH);
                // The counter advances only after a full page, so the next pull-up fetches the
                // following page.
                this.scoreDetailActivity.empiricalValuePage++;
            }
        }
        // Posted even when no items arrived, so the refresh indicator is still ended by the
        // handler.
        this.scoreDetailActivity.handler.sendEmptyMessage(17);
    }

    final ScoreDetailActivity scoreDetailActivity;

}
