/*
 * Loads the user's available points for the order-check screen. The first result entry's message
 * is trimmed, defaulting to "0", parsed into availableScore and shown in scoreNowView; errors are
 * ignored.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.loader.ResultHandler;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;

class MallPointsCallback extends ResultHandler {
    final MallCheckOrderActivity checkOrderActivity;

    MallPointsCallback(MallCheckOrderActivity checkOrderActivity) {
        this.checkOrderActivity = checkOrderActivity;
    }

    @Override
    protected void onResult(Object data) {
        MessageXmlConfig messageXmlConfig = ((ResultDataXmlConfig) data).getResult().get(0);
        String score = StringHelper.trimOrDefault(messageXmlConfig.getMessage(), "0");
        // A non-numeric message throws NumberFormatException here, before the view text is set.
        checkOrderActivity.availableScore = Integer.parseInt(score);
        checkOrderActivity.scoreNowView.setText(score);
    }

    @Override
    protected void onError(int errorCode, String message) {

    }
}
