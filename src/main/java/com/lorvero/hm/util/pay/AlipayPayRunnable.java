/*
 * Runs the Alipay SDK pay call on a worker thread and hands the raw result string to the
 * main-looper handler as MSG_PAY_RESULT.
 */
package com.lorvero.hm.util.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.lorvero.hm.util.Logger;

class AlipayPayRunnable implements Runnable {

    final HmPayManager manager;

    AlipayPayRunnable(HmPayManager manager) {
        this.manager = manager;
    }

    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(manager.activity);
        // 调用支付接口，获取支付结果
        Message msg = new Message();
        // The field is read when the thread runs, not when the runnable is created, so its value
        // at that moment is the one paid.
        String result = alipay.pay(manager.alipayInfo);
        Logger.debug(HmPayManager.TAG, ">>>>> alipay result = " + result);

        msg.what = HmPayManager.MSG_PAY_RESULT;
        msg.obj = result;
        manager.handler.sendMessage(msg);
    }
};
