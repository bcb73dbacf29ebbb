/*
 * Sends a user's price guess for one product round to the ReqDayGuess2Page endpoint. The round,
 * temporarily set to the guessed price, and the current user with device details are wrapped in a
 * GuessNewDataXmlConfig, serialised to JSON and posted. Results reach the caller only as messages
 * on the handler given here, through GuessConfirmCallback, which also uses the context to open the
 * database.
 */
package com.lorvero.hm.pager.data;

import android.content.Context;
import android.os.Handler;

import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.lorvero.hm.xml.DayProductRoundDetailXmlConfig;
import com.lorvero.hm.xml.GuessNewDataXmlConfig;
import com.lorvero.hm.xml.TodayGuessTimeData;
import com.lorvero.hm.xml.UserXmlConfig;

import java.util.ArrayList;

import org.json.JSONObject;

public class GuessSubmitter {
    Context context;
    Handler handler;

    public GuessSubmitter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void submitGuess(float newPrice, DayProductDetailXmlConfig detail, TodayGuessTimeData todayGuessTimeData,
            DayProductRoundDetailXmlConfig round, int successMsgWhat, int newMsgWhat, int errorMsgWhat) {
        final String url = ApiUrls.buildTokenApiUrl(context, "ReqDayGuess2Page", "");
        final JSONObject json = new JSONObject();
        GuessNewDataXmlConfig data = new GuessNewDataXmlConfig();
        ArrayList<DayProductRoundDetailXmlConfig> list = new ArrayList<DayProductRoundDetailXmlConfig>();
        // Keep the round's current price. The JSON must carry the guess, and GuessConfirmCallback
        // puts this saved value back when it decodes the reply, so until then the caller's round
        // shows the guessed price.
        float tempNewPrice = round.getNewPrice();
        round.setNewPrice(newPrice);
        list.add(round);
        data.setProductInfoItems(list);
        ArrayList<UserXmlConfig> user = new ArrayList<UserXmlConfig>();
        UserXmlConfig tempUser = AccountManager.getInstance().getCurrentUser();
        tempUser.setPassword("123");
        tempUser.setDeviceId(HmApplication.getHmApplication().getDeviceUuid());
        tempUser.setDeviceName(HmApplication.getHmApplication().getDeviceModel());
        tempUser.setOs(HmApplication.getHmApplication().getPlatform());
        tempUser.setOsVer(HmApplication.getHmApplication().getOsVersion());
        user.add(tempUser);
        data.setUsers(user);

        ObjectSerializer.toJson(json, data);
        Logger.debug("", "===请求JSON1111111111111111=" + json.toString());
        // round is passed both as the copy whose price is restored and as the product whose id is
        // recorded.
        GuessConfirmCallback confirmCallback = new GuessConfirmCallback(this, round, tempNewPrice, round,
                successMsgWhat, newMsgWhat, errorMsgWhat);
        GuessNoOpCallback noOpCallback = new GuessNoOpCallback(this);
        // Errors go to a no-op callback, so a failed request sends nothing to the handler.
        ApiRequest.postData(context, url, json.toString().getBytes(), NetSettings.DEFAULT, noOpCallback, null,
                confirmCallback, null);
    }
}
