/*
 * Declares the order-info, pay and account-check operations and the two payment platforms;
 * HmPayStub implements them as no-ops.
 */
package com.lorvero.hm.util.pay;

import android.app.Activity;

public interface HmPayI {
	public String getOrderInfo(String accountInfoJson);
	public void pay(Activity activity, String order, String sign, PayResultListener payResultListener);
    public boolean hasAlipayAccount();
	
	public enum PayPlatForm {
        AliPay,
        Winxin
	}
}
