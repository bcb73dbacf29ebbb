/*
 * Error path for the first score-detail list request. It shows a short network-error toast and
 * ends that list's pull-to-refresh state so the spinner stops. The status code and data are
 * ignored, and the stored rows and the page counter stay as they were.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.xml.ScoreDetailXmlConfig;

class ScoreDetailAllErrorCallback implements StatusListener<ScoreDetailXmlConfig> {

    ScoreDetailAllErrorCallback(ScoreDetailActivity scoreDetailActivity) {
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
        this.scoreDetailActivity.scoreDetailListView.onRefreshComplete();
    }

    final ScoreDetailActivity scoreDetailActivity;

}
