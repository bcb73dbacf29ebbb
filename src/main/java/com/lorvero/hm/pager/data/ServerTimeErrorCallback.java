/*
 * Reports a failed server-time request to the fetcher's handler as errorMsgWhat with no data.
 * ServerTimeCallback sends the same what for an unreadable body, so the handler cannot tell the
 * two apart.
 */
package com.lorvero.hm.pager.data;

import android.os.Message;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class ServerTimeErrorCallback extends NetCallbackAdapter {
    final ServerTimeFetcher owner;
    private final int errorMsgWhat;

    ServerTimeErrorCallback(ServerTimeFetcher owner, int errorMsgWhat) {
        super();
        this.owner = owner;
        this.errorMsgWhat = errorMsgWhat;
    }

    @Override
    public void onError(int code, Exception error, Object additionalData) {
        Message msg = new Message();
        msg.what = errorMsgWhat;
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onEvent(Object event, Object data) {
    }
}
