/*
 * Error path for the empirical-value list request of ScoreDetailActivity. It shows a short
 * network-error toast and ends that list's pull-to-refresh state so the spinner does not keep
 * running. The code and data arguments are not used, and the list contents and page counter are
 * left untouched.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.xml.ScoreDetailXmlConfig;

class ScoreDetailInErrorCallback implements StatusListener<ScoreDetailXmlConfig> {

    ScoreDetailInErrorCallback(ScoreDetailActivity scoreDetailActivity) {
        this.scoreDetailActivity = scoreDetailActivity;
    }

    /*
     * (non-Javadoc)
     * @see com.lorvero.app.request.StatusListener#onStatus(java.lang.Object, int,
     * java.lang.Object)
     */
    @Override
    public void onStatus(Object sender, int code, Object data) {
        Toast.makeText(this.scoreDetailActivity.getBaseContext(), this.scoreDetailActivity
                .getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        this.scoreDetailActivity.empiricalValueListView.onRefreshComplete();
    }

    final ScoreDetailActivity scoreDetailActivity;

}
