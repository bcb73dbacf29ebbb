/*
 * Decodes the third-party login response, saves the session and profile, and reports the outcome
 * to the login activity's resultHandler. The parent decode yields body bytes, which are parsed as
 * JSON with the application charset and filled into ActivityLoginDataXmlConfig. On code 1 the
 * token is stored and the first returned user is copied onto the activity's userConfig with this
 * device's details. Key fields also go to preferences, AccountManager is marked logged in, the
 * user is written to the local database and message 3 is sent. Other codes and parse failures send
 * message 4 with a message text.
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
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.ActivityLoginDataXmlConfig;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;
import yjc.toolkit.system.ResultListener;

import org.json.JSONObject;

class ThirdLoginCallback extends SignedResponseHandler {
    final LoginActivity loginActivity;
    /**
     * Profile object passed at construction; only its file path is read, for the ImFileField
     * preference.
     */
    private final UserXmlConfig userConfig;

    ThirdLoginCallback(LoginActivity loginActivity, UserXmlConfig userConfig) {
        this.loginActivity = loginActivity;
        this.userConfig = userConfig;
    }

    @Override
    public Object decode(byte[] raw, NetTask2 task, ResultListener listener, Object decode) {
        byte[] output = (byte[]) super.decode(raw, task, listener, decode);
        Message msg = new Message();
        if (output != null) {
            String body = new String(output);
            if (output != null) {
                try {
                    JSONObject jsonObj = JsonUtils.parseJsonBytes(output,
                            ((HmApplication) HmApplication.getInstance()).getCharset());
                    Logger.debug("", "=ThirdLogin==jsonObj===" + jsonObj);
                    ActivityLoginDataXmlConfig data = new ActivityLoginDataXmlConfig();
                    ObjectSerializer.fill(jsonObj, data);

                    // Only the first result entry is read; a present but empty list throws, and
                    // the catch below reports it as a failure.
                    if (data.getResult() != null) {
                        MessageXmlConfig messageXmlConfig = data.getResult().get(0);
                        if (messageXmlConfig.getCode() == 1) {
                            // A null or blank extDate leaves any previously stored token in place.
                            String extDate = StringHelper.trimOrEmpty(messageXmlConfig.getExtDate());
                            if (!StringHelper.isBlankOrNull(extDate)) {
                                PrefUtil.setToken(loginActivity.getApplicationContext(), extDate);
                            }
                            Logger.debug("<<<<<<ThridLogin ", "<<<<<<<<<<token = ***");

                            // Without a users list the login still counts as successful: message 3
                            // is sent, but no profile, preferences or account state is updated.
                            if (data.getUsers() != null) {
                                UserXmlConfig userXmlConfig = data.getUsers().get(0);
                                // Fields are copied one by one onto the activity's existing
                                // userConfig rather than replacing it, so any field not listed
                                // keeps its previous value.
                                loginActivity.userConfig.setId(userXmlConfig.getId());
                                loginActivity.userConfig.setNickName(userXmlConfig.getNickName());
                                loginActivity.userConfig.setLoginName(userXmlConfig.getLoginName());
                                loginActivity.userConfig.setRegDate(userXmlConfig.getRegDate());
                                loginActivity.userConfig.setIntegral(userXmlConfig.getIntegral());
                                loginActivity.userConfig.setDegree(userXmlConfig.getDegree());
                                loginActivity.userConfig.setSex(userXmlConfig.getSex());
                                loginActivity.userConfig.setGuid(userXmlConfig.getGuid());
                                loginActivity.userConfig.setMobile(userXmlConfig.getMobile());
                                loginActivity.userConfig.setAddr(userXmlConfig.getAddr());
                                loginActivity.userConfig.setFilePath(userXmlConfig.getFilePath());
                                loginActivity.userConfig.setBirthDay(userXmlConfig.getBirthDay());
                                loginActivity.userConfig.setThirdPlatForm(userXmlConfig.getThirdPlatForm());

                                // Device id, model, platform and OS version come from the running
                                // application, not from the server response.
                                loginActivity.userConfig.setDeviceId(HmApplication.getHmApplication().getDeviceUuid());
                                loginActivity.userConfig.setDeviceName(HmApplication.getHmApplication().getDeviceModel());
                                loginActivity.userConfig.setOs(HmApplication.getHmApplication().getPlatform());
                                loginActivity.userConfig.setOsVer(HmApplication.getHmApplication().getOsVersion());

                                // The expire field is set to the current time in milliseconds.
                                loginActivity.userConfig.setExpire(System.currentTimeMillis());
                                loginActivity.userConfig.setExpire(System.currentTimeMillis());
                                PrefUtil.putString(loginActivity, "nickName", userXmlConfig.getNickName());
                                PrefUtil.putString(loginActivity, "sex", userXmlConfig.getSex());
                                PrefUtil.putString(loginActivity, "addr", userXmlConfig.getAddr());
                                // The image path preference is taken from the constructor's
                                // userConfig, while the other preferences come from the server's
                                // user entry.
                                PrefUtil.putString(loginActivity, "ImFileField", userConfig.getFilePath());
                                PrefUtil.putString(loginActivity, "status", String.valueOf(userXmlConfig.getStatus()));
                                PrefUtil.putString(loginActivity, "loginType", "thirdLogin");
                                // Login state and current user are set only when a users list came
                                // back, the flag first and then the updated activity userConfig.
                                AccountManager.getInstance().setLoggedIn(true);
                                AccountManager.getInstance().setCurrentUser(loginActivity.userConfig);

                                // createTable is called before each insert, and the whole database
                                // step is skipped when the activity has no userDao.
                                if(loginActivity.userDao != null){
                                    loginActivity.userDao.createTable(HmAppDbHelper.getInstance(loginActivity));
                                    loginActivity.userDao.insertOne(HmAppDbHelper.getInstance(loginActivity), userXmlConfig);
                                }
                            }
                            msg.what = 3;
                            loginActivity.resultHandler.sendMessage(msg);
                            // Only on success does the parsed JSON replace the returned decode
                            // value; on failure the argument is returned unchanged.
                            decode = jsonObj;
                        } else {
                            msg.what = 4;
                            Bundle bundle = new Bundle();
                            bundle.putString("message", messageXmlConfig.getMessage());
                            msg.setData(bundle);
                            loginActivity.resultHandler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message failMsg = new Message();
                    failMsg.what = 4;
                    // The failure message carries an empty text, so the handler receives message 4
                    // in the same shape as a server-side rejection.
                    failMsg.getData().putString("message", "");
                    loginActivity.resultHandler.sendMessage(failMsg);
                }
            }
        }
        return decode;
    }
}
