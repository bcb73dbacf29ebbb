package com.lorvero.hm.util.pay;

import com.lorvero.hm.util.net.NetCallbackAdapter;

/**
 * Network errors and events are ignored, so a failed request never reaches the listener.
 */
class OrderInfoErrorCallback extends NetCallbackAdapter {

    final HmPayManager manager;

    OrderInfoErrorCallback(HmPayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, Exception e, Object attachment) {
    }

    @Override
    public void onEvent(Object eventId, Object eventObj) {
    }
}
