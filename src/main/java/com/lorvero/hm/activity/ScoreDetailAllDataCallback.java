/*
 * Merges one page of score-detail records into the first list of ScoreDetailActivity, using the
 * activity's shared data list, adapter, list view and page counter. Page 0 replaces the list and
 * later pages append to it. A full page keeps pull-up loading on and advances the counter. A short
 * page leaves only pull-down refresh. Message 16 then asks ScoreDetailHandler to redraw once more.
 */
package com.lorvero.hm.activity;

import com.lorvero.app.request.DataCallback;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.ScoreDetailXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import yjc.toolkit.data.Page;

class ScoreDetailAllDataCallback implements DataCallback<ScoreDetailXmlConfig> {

    ScoreDetailAllDataCallback(ScoreDetailActivity scoreDetailActivity) {
        this.scoreDetailActivity = scoreDetailActivity;
    }

    /*
     * (non-Javadoc)
     * @see com.lorvero.app.request.DataCallback#onData(java.lang.Object, yjc.toolkit.data.Page)
     */
    @Override
    public void onData(Object sender, Page<ScoreDetailXmlConfig> data) {
        Logger.debug("ScoreDetailActivity", "mDataCompleteAllList");
        // Page 0 is a fresh load, so the old rows are dropped before the new ones are added.
        if (this.scoreDetailActivity.scoreDetailPage == 0) {
            this.scoreDetailActivity.scoreDetailData.clear();
        }
        if (data != null && data.getItems() != null) {
            this.scoreDetailActivity.scoreDetailData.addAll(data.getItems());
            // Fewer than 20 items marks the last page. For example, 7 items turn pull-up off and
            // leave the counter unchanged.
            if (data.getItems().size() < 20) {
                Logger.debug("=====data.getList().size()=======", data.getItems().size() + "");
                this.scoreDetailActivity.scoreDetailAdapter.notifyDataSetChanged();
                this.scoreDetailActivity.scoreDetailListView.onRefreshComplete();
                this.scoreDetailActivity.scoreDetailListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                this.scoreDetailActivity.scoreDetailAdapter.notifyDataSetChanged();
                this.scoreDetailActivity.scoreDetailListView.onRefreshComplete();
                this.scoreDetailActivity.scoreDetailListView.setMode(PullToRefreshBase.Mode.BOTH);
                // Only a full page of 20 moves the counter on, so the next request asks for the
                // following page.
                this.scoreDetailActivity.scoreDetailPage++;
            }
        }
        // This is sent even when data or its items are null, so the handler still ends the refresh
        // spinner.
        this.scoreDetailActivity.handler.sendEmptyMessage(16);
    }

    final ScoreDetailActivity scoreDetailActivity;

}
