/*
 * Requests the server clock from the ReqTimePage endpoint and reports it as messages on the given
 * handler. ServerTimeCallback handles a reply and ServerTimeErrorCallback a failure.
 */
package com.lorvero.hm.pager.data;

import android.content.Context;
import android.os.Handler;

import app.toolkit.util.NetSettings;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.net.ApiRequest;

import java.util.Date;

/**
 * Class for retrieving server time.
 */
public class ServerTimeFetcher {
    private Context context;
    Handler handler;
    /**
     * Null until a reply is parsed; ServerTimeCallback writes it before the timeReadyMsgWhat
     * message is sent.
     */
    Date serverTime;

    public ServerTimeFetcher(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void requestServerTime(int timeReadyMsgWhat, int errorMsgWhat) {
        String url = ApiUrls.buildTokenApiUrl(context, "ReqTimePage", "");
        ServerTimeCallback callback = new ServerTimeCallback(this, timeReadyMsgWhat, errorMsgWhat);
        ServerTimeErrorCallback errorCallback = new ServerTimeErrorCallback(this, errorMsgWhat);
        ApiRequest.sendRequestWithDecoder(context, url, NetSettings.DEFAULT, errorCallback, null, callback, null );
    }
}
