/*
 * Shows the user's integral on the score detail screen. The first result entry's message goes
 * through trimOrDefault with "0" as the fallback and is formatted into the
 * check_in_usercenter_integral string. Errors change nothing.
 */
package com.lorvero.hm.activity;

import com.lorvero.app.R;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;
import com.lorvero.hm.util.net.loader.ResultHandler;

class ScoreDetailIntegralCallback extends ResultHandler {

    final ScoreDetailActivity activity;

    ScoreDetailIntegralCallback(ScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(Object result) {
        ResultDataXmlConfig data = (ResultDataXmlConfig) result;
        // Expects a non-empty result list; a null or empty one throws here.
        MessageXmlConfig config = data.getResult().get(0);
        String integral = StringHelper.trimOrDefault(config.getMessage(), "0");
        activity.integralView.setText(activity.getString(R.string.check_in_usercenter_integral, integral));
    }

    @Override
    protected void onError(int errorCode, String message) {
    }

}
