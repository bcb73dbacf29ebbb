/*
 * Asks the Alipay SDK on a worker thread whether an Alipay account exists, then posts the boolean
 * to the manager's main-looper handler as MSG_ACCOUNT_CHECK, where true calls startPay.
 */
package com.lorvero.hm.util.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayAccountRunnable implements Runnable {

    final HmPayManager manager;

    AlipayAccountRunnable(HmPayManager manager) {
        this.manager = manager;
    }

    public void run() {
        boolean hasAccount = new PayTask(manager.activity).checkAccountIfExist();
        Message msg = new Message();
        msg.what = HmPayManager.MSG_ACCOUNT_CHECK;
        msg.obj = hasAccount;
        manager.handler.sendMessage(msg);
    }

}
