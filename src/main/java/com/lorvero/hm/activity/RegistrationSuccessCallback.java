/*
 * Processes the registration reply and, on success, signs the user in locally. The decoded JSON is
 * mapped into ActivityRegistrationDataXmlConfig. Result code 1 stores the token from extDate,
 * copies the first returned user into a new UserXmlConfig with this device's details, marks the
 * account logged in, saves the user with the password in the local database, and then posts what
 * 1. Any other code posts what 2 with the server message.
 */
package com.lorvero.hm.activity;

import android.os.Bundle;
import android.os.Message;

import com.lorvero.hm.sqlite.HmAppDbHelper;
import com.lorvero.hm.sqlite.HmDataAccessor;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.PrefUtil;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.xml.ActivityRegistrationDataXmlConfig;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.ObjectSerializer;
import com.lorvero.hm.util.net.SignedResponseHandler;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.NetTask2;

import org.json.JSONObject;

class RegistrationSuccessCallback extends SignedResponseHandler {

    final RegistrationActivity activity;
    /**
     * Password typed at registration. It is set on the returned user record written to the
     * database, not on the in-memory current user.
     */
    private final String password;

    RegistrationSuccessCallback(RegistrationActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public Object parseResult(byte[] bytes, NetTask2 task, ResultListener listener,
                              Object extra) {

        byte[] jsonByte = (byte[]) super.parseResult(bytes, task, listener, extra);
        // Filled only on the success path, which returns jsonObj instead, so the user returned at
        // the end never has any fields set here.
        UserXmlConfig user = new UserXmlConfig();
        Message message = new Message();
        if (jsonByte != null) {
            try {
                JSONObject jsonObj = JsonUtils.parseJsonBytes(jsonByte,
                        ((HmApplication) HmApplication.getInstance()).getCharset());
                Logger.debug("------注册成功返回JSON------------", "" + jsonObj.toString());
                ActivityRegistrationDataXmlConfig registrationData = new ActivityRegistrationDataXmlConfig();

                HmDataAccessor accessor = new HmDataAccessor(UserXmlConfig.class);

                ObjectSerializer.deserialize(jsonObj, registrationData);
                if (registrationData.getResult() != null) {
                    MessageXmlConfig messageConfig = registrationData.getResult().get(0);
                    if (messageConfig.getCode() == 1) {
                        // Trimming and then the blank check stop a missing or whitespace-only
                        // token from replacing the stored one.
                        String token = StringHelper.trimOrEmpty(messageConfig.getExtDate());
                        if (!StringHelper.isBlankOrNull(token)) {
                            PrefUtil.setToken(activity.getApplicationContext(), token);
                        }
                        Logger.debug("<<<<<< registration", "<<<<<<<<<<token received");
                        if (registrationData.getUsers() != null) {
                            // Only the first user is used. Account fields come from it, while
                            // device id, model, platform and OS version come from the application.
                            UserXmlConfig newUser = registrationData.getUsers().get(0);
                            user.setId(newUser.getId());
                            user.setNickName(newUser.getNickName());
                            user.setLoginName(newUser.getLoginName());
                            user.setRegDate(newUser.getRegDate());
                            user.setIntegral(newUser.getIntegral());
                            user.setDegree(newUser.getDegree());
                            user.setSex(newUser.getSex());
                            user.setGuid(newUser.getGuid());
                            user.setDeviceId(HmApplication.getHmApplication().getDeviceUuid());
                            user.setDeviceName(HmApplication.getHmApplication().getDeviceModel());
                            user.setOs(HmApplication.getHmApplication().getPlatform());
                            user.setOsVer(HmApplication.getHmApplication().getOsVersion());
                            user.setMobile(newUser.getMobile());
                            user.setBirthDay(newUser.getBirthDay());
                            user.setThirdPlatForm(newUser.getThirdPlatForm());
                            user.setExpire(System.currentTimeMillis());

                            user.setExpire(System.currentTimeMillis());

                            // 记录用户的登录方式
                            PrefUtil.putString(activity, "loginType", "normalLogin");

                            // Login state is set before the database write, so a failure in that
                            // write still leaves the account marked logged in, and no message is
                            // sent.
                            AccountManager.getInstance().setLoggedIn(true);
                            AccountManager.getInstance().setCurrentUser(user);

                            if (accessor != null) {
                                // createTable is called before each replaceOne so the write has a
                                // table to go to; replaceOne stores newUser, which carries the
                                // password.
                                accessor.createTable(HmAppDbHelper.getInstance(activity));
                                newUser.setPassword(password);
                                accessor.replaceOne(HmAppDbHelper.getInstance(activity),
                                        newUser);
                            }
                        }

                        message.what = 1;
                        activity.registrationHandler.sendMessage(message);
                        // Success returns the parsed JSON object, while the other paths return the
                        // user object.
                        return jsonObj;
                    } else {
                        message.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", messageConfig.getMessage());
                        message.setData(bundle);
                        activity.registrationHandler.sendMessage(message);
                    }
                }
            } catch (Exception e) {
                // An exception is only logged; no message reaches registrationHandler, so the
                // screen gets no reply.
                e.printStackTrace();
            }

        }
        return user;
    }
}
