/*
 * Parses the signed reply to a login request and reports to the LoginActivity's resultHandler.
 * After the base class processes the bytes, the JSON fills an ActivityLoginDataXmlConfig. A first
 * message with code 1 counts as success: the token is saved and, when users are present, the first
 * user's profile is copied into userConfig. That user is marked logged in on AccountManager and
 * stored through userDao. Success sends 1. Any other code sends 2 with the server text, and
 * exceptions send 2 with an empty text.
 */
package com.lorvero.hm.activity;

import android.os.Bundle;
import android.os.Message;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;
import com.lorvero.hm.sqlite.HmAppDbHelper;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.PrefUtil;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.xml.ActivityLoginDataXmlConfig;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;
import com.lorvero.hm.util.net.SignedResponseHandler;
import yjc.toolkit.system.ResultListener;

import org.json.JSONObject;

class LoginResponseHandler extends SignedResponseHandler {
    final LoginActivity owner;
    private final String password;

    LoginResponseHandler(LoginActivity owner, String password) {
        this.password = password;
        this.owner = owner;
    }

    @Override
    public Object parseResult(byte[] urlData, NetTask2 context,
            ResultListener resultListener, Object object) {
        // Only the superclass result is parsed. A null return sends nothing and returns the
        // incoming object.
        urlData = (byte[]) super.parseResult(urlData, context,
                resultListener, object);

        Message message = new Message();
        JSONObject json = null;
        try {
            if (urlData != null) {
                json = JsonUtils.parseJsonBytes(urlData,
                        ((HmApplication) HmApplication.getInstance()).getCharset());

                ActivityLoginDataXmlConfig retResult = new ActivityLoginDataXmlConfig();
                ObjectSerializer.fromJson(json, retResult);

                if (retResult.getResult() != null) {
                    MessageXmlConfig msg = retResult.getResult().get(0);
                    if (msg.getCode() == 1) {
                        // The token is read from the message's ext date field and trimmed. A blank
                        // token is not written, so preferences keep whatever token they already
                        // held.
                        String token = StringHelper.trimOrEmpty(msg.getExtDate());
                        if (!StringHelper.isBlankOrNull(token)) {
                            PrefUtil.setToken(owner.getApplicationContext(), token);
                        }
                        Logger.debug("<<<<<<user Login ", "<<<<<<<<<<token received");
                        // Without a users list the reply still produces message 1, but no profile
                        // is copied and AccountManager is left untouched here.
                        if (retResult.getUsers() != null) {
                            UserXmlConfig user = retResult.getUsers()
                                    .get(0);

                            // Profile fields come from the first returned user, while device id,
                            // model, platform and OS version come from the application. Expire is
                            // stamped with the current time in milliseconds.
                            owner.userConfig.setId(user.getId());
                            owner.userConfig.setNickName(user.getNickName());
                            owner.userConfig.setLoginName(user.getLoginName());
                            owner.userConfig.setRegDate(user.getRegDate());
                            owner.userConfig.setIntegral(user.getIntegral());
                            owner.userConfig.setDegree(user.getDegree());
                            owner.userConfig.setSex(user.getSex());
                            owner.userConfig.setGuid(user.getGuid());
                            owner.userConfig.setFilePath(user.getFilePath());

                            owner.userConfig.setDeviceId(HmApplication.getHmApplication().getDeviceUuid());
                            owner.userConfig.setMobile(user.getMobile());
                            owner.userConfig.setDeviceName(HmApplication.getHmApplication().getDeviceModel());
                            owner.userConfig.setOs(HmApplication.getHmApplication().getPlatform());
                            owner.userConfig.setOsVer(HmApplication.getHmApplication().getOsVersion());
                            owner.userConfig.setBirthDay(user.getBirthDay());
                            owner.userConfig.setThirdPlatForm(user.getThirdPlatForm());
                            owner.userConfig.setExpire(System.currentTimeMillis());

                            // Stores loginType "normalLogin" in preferences, in the activity's
                            // context.
                            PrefUtil.putString(owner, "loginType",
                                    "normalLogin");

                            AccountManager.getInstance().setLoggedIn(true);
                            // AccountManager receives the same userConfig object the activity
                            // holds, so later changes to it are seen through both.
                            AccountManager.getInstance().setCurrentUser(owner.userConfig);

                            // With no userDao the user is not kept locally. Otherwise createTable
                            // runs before replaceOne writes the first user.
                            if (owner.userDao != null) {
                                owner.userDao.createTable(HmAppDbHelper.getInstance(owner));
                                user.setPassword(password);
                                owner.userDao.replaceOne(HmAppDbHelper.getInstance(owner), user);
                            }
                        }
                        message.what = 1;
                        owner.resultHandler.sendMessage(message);
                        // On success the parsed JSON becomes the return value; every other path
                        // returns the incoming object.
                        object = json;
                    } else {
                        // A non-1 code sends 2 with the server message. A missing result list
                        // sends no message at all.
                        message.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", msg.getMessage());
                        message.setData(bundle);
                        owner.resultHandler.sendMessage(message);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in parsing or storage is still reported to the activity as message 2,
            // with an empty "message" string.
            Message failMsg = new Message();
            failMsg.what = 2;
            failMsg.getData().putString("message", "");
            owner.resultHandler.sendMessage(failMsg);
        }
        return object;
    }
}
