/*
 * Turns the signed reply of the server-time request into a Date and reports it to
 * ServerTimeFetcher's handler. The body is read as text in the pattern yyyy-MM-dd HH:mm:ss, stored
 * in the fetcher's serverTime and placed in the message bundle. A null body or a parse failure
 * posts errorMsgWhat instead.
 */
package com.lorvero.hm.pager.data;

import android.os.Bundle;
import android.os.Message;

import app.toolkit.util.NetTask2;
import com.lorvero.hm.util.net.SignedResponseHandler;
import yjc.toolkit.system.ResultListener;

import java.text.SimpleDateFormat;

class ServerTimeCallback extends SignedResponseHandler {
    final ServerTimeFetcher owner;
    private final int errorMsgWhat;
    private final int timeReadyMsgWhat;

    ServerTimeCallback(ServerTimeFetcher owner, int timeReadyMsgWhat, int errorMsgWhat) {
        super();
        this.owner = owner;
        this.timeReadyMsgWhat = timeReadyMsgWhat;
        this.errorMsgWhat = errorMsgWhat;
    }

    @Override
    public Object decode(byte[] rawData, NetTask2 task, ResultListener listener, Object additionalData) {
        byte[] ret = (byte[]) super.decode(rawData, task, listener, additionalData);

        Message msg = new Message();
        try {
            if(ret != null) {
                // Decoded with the platform default charset. SimpleDateFormat uses the device's
                // default time zone, and text that does not begin with the pattern throws
                // ParseException.
                String result = new String(ret);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                owner.serverTime = sdf.parse(result);
        
                msg.what = timeReadyMsgWhat;
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.lorvero.hm.intent.extra.serverTime", owner.serverTime);
                msg.setData(bundle);
                owner.handler.sendMessage(msg);
            } else {
                msg.what = errorMsgWhat;
                owner.handler.sendMessage(msg);
            }
        } catch(Exception e) {
            e.printStackTrace();
            msg.what = errorMsgWhat;
            owner.handler.sendMessage(msg);
        }

        return ret;
    }
}
