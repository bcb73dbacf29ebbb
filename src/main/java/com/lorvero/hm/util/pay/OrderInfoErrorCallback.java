package com.lorvero.hm.util.pay;

import android.os.Message;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

/**
 * A failed order-info request reaches the listener as an order-info error with the network error
 * text; events are ignored.
 */
class OrderInfoErrorCallback extends NetCallbackAdapter {

    final HmPayManager manager;

    OrderInfoErrorCallback(HmPayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, Exception e, Object attachment) {
        Message msg = manager.handler.obtainMessage(HmPayManager.MSG_ORDER_INFO);
        msg.getData().putString("message", manager.activity.getString(R.string.pay_result_msg_network_error));
        msg.sendToTarget();
    }

    @Override
    public void onEvent(Object eventId, Object eventObj) {
    }
}
