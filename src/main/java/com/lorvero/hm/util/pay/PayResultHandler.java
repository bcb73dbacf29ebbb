/*
 * Receives each asynchronous step of a payment on the main looper and turns it into either a
 * PayResultListener call or the next step. Pay results are mapped to a code and a localized
 * message. An account-check answer either restarts startPay or reports CODE_NO_ACCOUNT. An
 * order-info answer either launches the SDK pay with the returned extData or reports
 * CODE_ORDER_INFO_ERROR.
 */
package com.lorvero.hm.util.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvero.app.R;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.pay.HmPayI.PayPlatForm;
import com.lorvero.hm.util.pay.alipay.PayResult;

class PayResultHandler extends Handler {

    final HmPayManager manager;

    PayResultHandler(HmPayManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HmPayManager.MSG_PAY_RESULT:
                // PayResult parses the SDK's raw result string, and its resultStatus is fed to
                // parseResultCode using the AliPay table.
                PayResult payResult = new PayResult((String) msg.obj);

                String resultStatus = payResult.resultStatus;
                String resultMsg = "";
                // 判断resultStatus 为非"9000"则代表可能支付失败
                // "9000"代表支付成功
                int result = manager.parseResultCode(resultStatus, PayPlatForm.AliPay);
                resultMsg = manager.activity.getResources().getString(R.string.pay_result_msg_other);
                switch (result) {
                    case PayResultListener.CODE_SUCCESS:
                        resultMsg = manager.activity.getResources().getString(R.string.pay_result_msg_success);
                        break;
                    case PayResultListener.CODE_PROCESSING:
                        resultMsg = manager.activity.getResources().getString(R.string.pay_result_msg_processing);
                        break;
                    case PayResultListener.CODE_FAIL:
                        resultMsg = manager.activity.getResources().getString(R.string.pay_result_msg_fail);
                        break;
                    case PayResultListener.CODE_CANCEL:
                        resultMsg = manager.activity.getResources().getString(R.string.pay_result_msg_cancel);
                        break;
                    case PayResultListener.CODE_NETWORK_ERROR:
                        resultMsg = manager.activity.getResources().getString(R.string.pay_result_msg_network_error);
                        break;
                    case PayResultListener.CODE_OTHER:
                        resultMsg = manager.activity.getResources().getString(R.string.pay_result_msg_other);
                        break;
                }

                // The listener is optional; with none set, the result is dropped. The data
                // argument carries the parsed PayResult.
                if (manager.payListener != null) {
                    manager.payListener.onPayResult(result, resultMsg, payResult);
                }
                break;
            case HmPayManager.MSG_ACCOUNT_CHECK:
                boolean hasAccount = (Boolean) msg.obj;
                if (hasAccount) {
                    // startPay reads the stored orderCode and alipayInfo again, so it either
                    // fetches order info or pays, depending on whether a payment string is already
                    // held.
                    manager.startPay();

                } else {
                    Logger.debug(HmPayManager.TAG, ">>>>> alipay no alipay account  !!! ");

                    if (manager.payListener != null) {
                        // No-account reports carry null data, unlike pay results.
                        manager.payListener.onPayResult(PayResultListener.CODE_NO_ACCOUNT,
                                manager.activity.getResources().getString(R.string.pay_result_msg_no_alipay_account),
                                null);
                    }
                }

                break;
            case HmPayManager.MSG_ORDER_INFO:
                Bundle data = msg.getData();
                String message = data.getString("message");
                String extData = data.getString("extData");
                Logger.debug(HmPayManager.TAG, ">>>>>> GET_ORDER_PAY_INFO result code = " + msg.arg1 + " , extData = " + extData);
                // Code 1 takes the success branch: extData becomes the SDK payment string, and pay
                // starts directly rather than through startPay, so no second order-info request is
                // made.
                if (msg.arg1 == 1) {
                    manager.alipayInfo = extData;
                    manager.startAlipayPay();

                } else {
                    // Any other code reports the server or network message with null data; this
                    // includes 0 from OrderInfoErrorCallback, which never sets arg1.
                    if (manager.payListener != null) {
                        manager.payListener.onPayResult(PayResultListener.CODE_ORDER_INFO_ERROR,
                                message,
                                null);
                    }
                }
                break;
        }
    }
}
