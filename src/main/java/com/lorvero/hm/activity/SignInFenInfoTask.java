/*
 * Parses the reply to the today's-sign-in-info request and hands the result to SignInActivity.
 * SignedResponseHandler processes the bytes first. They are then decoded as JSON in the
 * application charset and mapped into a new FenTodayInfoDataXmlConfig, stored in the activity's
 * todayInfoData field. Message 1 on signInHandler means a result list exists, and message 2 means
 * it is missing.
 */
package com.lorvero.hm.activity;

import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.FenTodayInfoDataXmlConfig;

import org.json.JSONObject;

import yjc.toolkit.app.ToolkitApplication;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

class SignInFenInfoTask extends SignedResponseHandler {

    SignInFenInfoTask(SignInActivity signInActivity) {
        this.signInActivity = signInActivity;
    }

    /*
     * (non-Javadoc)
     * @see com.lorvero.hm.util.net.SignedResponseHandler#parseResult(byte[], app.toolkit.util.NetTask2,
     * yjc.toolkit.system.ResultListener, java.lang.Object)
     */
    @Override
    public Object parseResult(byte[] data, NetTask2 task, ResultListener resultListener,
            Object context) {
        // A null result from the base class skips parsing, so the handler gets no message.
        data = (byte[]) super.parseResult(data, task, resultListener, context);
        Message msg = new Message();
        if (data != null) {
            try {
                JSONObject jsonObj = JsonUtils.parseJsonBytes(data, ((HmApplication) ToolkitApplication
                        .getInstance()).getCharset());
                Logger.debug("======getLoginFenInfoPage jsonObj=======", "" + jsonObj);
                // todayInfoData must be set before message 1 is posted, because case 1 of
                // SignInHandler reads its first result entry.
                this.signInActivity.todayInfoData = new FenTodayInfoDataXmlConfig();
                ObjectSerializer.readFromJson(jsonObj, this.signInActivity.todayInfoData);
                // Only the presence of the list is checked here; its first entry is read later by
                // the handler.
                if (this.signInActivity.todayInfoData.getResult() != null) {
                    msg.what = 1;
                    this.signInActivity.signInHandler.sendMessage(msg);
                } else {
                    msg.what = 2;
                    this.signInActivity.signInHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                // Parse failures are printed only, and no message is sent.
                e.printStackTrace();
            }
        }
        // The context argument is returned unchanged.
        return context;
    }

    final SignInActivity signInActivity;

}
