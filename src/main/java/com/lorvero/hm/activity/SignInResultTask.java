/*
 * Parses the reply to the sign-in request and hands it to SignInActivity. SignedResponseHandler
 * processes the bytes first. They are then decoded as JSON in the application charset and mapped
 * into a new ResultDataXmlConfig, stored in the activity's resultData field. Message 3 on
 * signInHandler means a result list is present, and message 4 means it is missing.
 */
package com.lorvero.hm.activity;

import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.ResultDataXmlConfig;

import org.json.JSONObject;

import yjc.toolkit.app.ToolkitApplication;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

class SignInResultTask extends SignedResponseHandler {

    SignInResultTask(SignInActivity signInActivity) {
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
        // A null result from the base class skips parsing, and no message reaches the handler.
        data = (byte[]) super.parseResult(data, task, resultListener, context);
        Message msg = new Message();
        if (data != null) {
            try {
                JSONObject jsonObj = JsonUtils.parseJsonBytes(data, ((HmApplication) ToolkitApplication
                        .getInstance()).getCharset());
                Logger.debug("======getLoginFenInfoPage jsonObj=======", "" + jsonObj);
                // resultData is set before code 3 is posted, because case 3 of SignInHandler reads
                // its first entry.
                this.signInActivity.resultData = new ResultDataXmlConfig();
                ObjectSerializer.readFromJson(jsonObj, this.signInActivity.resultData);
                // Only the list's presence is checked; success or failure is decided by the
                // handler from the entry's code.
                if (this.signInActivity.resultData.getResult() != null) {
                    msg.what = 3;
                    this.signInActivity.signInHandler.sendMessage(msg);
                } else {
                    msg.what = 4;
                    this.signInActivity.signInHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                // A decoding failure is only printed, so neither code 3 nor code 4 is sent.
                e.printStackTrace();
            }
        }
        // Returns the context argument, not the parsed result.
        return context;
    }

    final SignInActivity signInActivity;
}
