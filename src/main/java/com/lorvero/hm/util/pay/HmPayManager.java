/*
 * Drives one Alipay payment for an order code and reports the outcome to a PayResultListener.
 * startPay does one of two things: it asks the server for the payment string through
 * requestOrderInfo, answered by OrderInfoCallback or OrderInfoErrorCallback, or, when a string is
 * already held, it runs the SDK pay on a worker thread. Each asynchronous step posts a message to
 * handler on the main looper. There PayResultHandler maps SDK statuses through parseResultCode and
 * calls the listener. The runnables, callbacks and handler read and write the package-visible
 * fields directly.
 */
package com.lorvero.hm.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.util.pay.HmPayI.PayPlatForm;
import com.lorvero.hm.util.pay.alipay.SignUtils;
import com.lorvero.hm.xml.UserDataXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

public class HmPayManager {
    private static volatile HmPayManager instance = null;
    static final String TAG = "HmPayManager";

    Activity activity;
    PayResultListener payListener;
    String alipayInfo;

    /**
     * Message ids switched on by PayResultHandler: 17 is pay result, 18 is account check, and 20
     * (18 + 2) is order info.
     */
    static final int MSG_PAY_RESULT = 17;
    static final int MSG_ACCOUNT_CHECK = MSG_PAY_RESULT + 1;

    static final int MSG_ORDER_INFO = MSG_ACCOUNT_CHECK + 2;

    private String orderCode;

    /**
     * Bound to the main looper, so results posted from worker and network threads reach the
     * listener and the Activity's resources on the UI thread.
     */
    Handler handler = new PayResultHandler(this, Looper.getMainLooper());

    public HmPayManager(Activity activity, PayResultListener payListener) {
        this.activity = activity;
        this.payListener = payListener;
    }

    public void payByOrderCode(String orderCode) {
        this.orderCode = orderCode;
        // Clearing any earlier payment string makes startPay fetch a fresh one from the server for
        // this order.
        this.alipayInfo = null;
        startPay();
    }

    public void payOrder(String orderCode, String alipayInfo) {
        Logger.debug(TAG, " >>>>>>>> payOrder orderCode = " + orderCode + " alipayInfo = " + alipayInfo);
        this.orderCode = orderCode;
        this.alipayInfo = alipayInfo;
        startPay();
    }

    final void startPay() {
        // A blank or null order code makes the call do nothing, and the listener is never called.
        if (!StringHelper.isBlankOrNull(orderCode)) {
            // With no payment string, the server is asked first; PayResultHandler later stores the
            // returned extData in alipayInfo and calls startAlipayPay.
            if (StringHelper.isBlankOrNull(alipayInfo)) {
                requestOrderInfo(PayPlatForm.AliPay, orderCode);
            } else {
                startAlipayPay();
            }
        }
    }

    final void startAlipayPay() {
        Runnable payRunnable = new AlipayPayRunnable(this);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Both platforms share one table, and an unmatched or null status stays CODE_OTHER; e.g.
     * "6001" gives CODE_CANCEL (4100), while "1234" gives 4249.
     */
    int parseResultCode(String resultStatus, PayPlatForm platForm) {
        // 判断resultStatus 为非"9000"则代表可能支付失败
        // "9000"代表支付成功
        int result = PayResultListener.CODE_OTHER;

        switch (platForm) {
            case AliPay:
            case Winxin:
                if (TextUtils.equals(resultStatus, "9000")) {
                    result = PayResultListener.CODE_SUCCESS;
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    result = PayResultListener.CODE_PROCESSING;
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    result = PayResultListener.CODE_FAIL;
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    result = PayResultListener.CODE_CANCEL;
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    result = PayResultListener.CODE_NETWORK_ERROR;
                }
                break;
        }

        return result;
    }

    private void requestOrderInfo(final PayPlatForm platForm, String orderCode) {
        String url = ApiUrls.buildTokenApiUrl(activity, "wOrderFormPayPage&OF_CODE=" + orderCode, "");
        Logger.debug("==getOrderPayInfo url==", "" + url);

        JSONObject userConfigData = new JSONObject();
        // The request body is the JSON form of a user-data config that holds only the current
        // account's user.
        ArrayList<UserXmlConfig> userList = new ArrayList<UserXmlConfig>();
        AccountManager accountManager = AccountManager.getInstance();
        userList.add(accountManager.getCurrentUser());//当前用户
        UserDataXmlConfig userDataXmlConfig = new UserDataXmlConfig();
        userDataXmlConfig.setUsers(userList);
        ObjectSerializer.writeToJson(userConfigData, userDataXmlConfig);
        Logger.debug("==getOrderPayInfo userConfigData==", "" + userConfigData);

        OrderInfoCallback callback = new OrderInfoCallback(this);
        OrderInfoErrorCallback errorCallback = new OrderInfoErrorCallback(this);

        // A success is parsed by callback and a failure by errorCallback; both report back as
        // MSG_ORDER_INFO on handler.
        ApiRequest.postData(activity, url, userConfigData.toString().getBytes(), NetSettings.PRESET_B, errorCallback, null, callback, null);
    }

    private void startAccountCheck() {
        // A true answer reaches PayResultHandler, which calls startPay again; a false answer is
        // reported as CODE_NO_ACCOUNT.
        Runnable accountCheckRunnable = new AlipayAccountRunnable(this);
        Thread accountCheckThread = new Thread(accountCheckRunnable);
        accountCheckThread.start();
    }

    public String getSdkVersion(Activity activity) {
        PayTask payTask = new PayTask(activity);
        String version = payTask.getVersion();
        return version;
    }

    public static final String PARTNER = "";
    public static final String SELLER_ID = "";
    public static final String PRIVATE_KEY = "";
    public static final String PUBLIC_KEY = "";

    /**
     * create the order info. 创建订单信息
     */
    private String buildOrderParam(String subject, String body, String price) {

        // Builds key="value" pairs joined by & with a fresh trade number; subject, body and price
        // are inserted as given, without escaping quotes.
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";
        orderInfo += "&seller_id=" + "\"" + SELLER_ID + "\"";
        orderInfo += "&out_trade_no=" + "\"" + generateOutTradeNo() + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        orderInfo += "&notify_url=" + "\"http://notify.msp.hk/notify.htm\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    private String signOrder(String content) {
        return SignUtils.sign(content, PRIVATE_KEY);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        return "sign_type=" + "\"" + "RSA" + "\"";
    }

	/*
     * 获取商家订单号
	 */

    private String generateOutTradeNo() {

        // The month-to-second timestamp has 10 characters, a random int is appended and the result
        // is cut to 15, e.g. "0315142530" + "123456789" gives "031514253012345"; a negative int
        // puts a minus sign in the key.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }
}
