/*
 * No-op HmPayI: getOrderInfo returns null, pay does nothing and hasAlipayAccount reports false.
 */
package com.lorvero.hm.util.pay;

import android.app.Activity;

public class HmPayStub implements HmPayI {

	@Override
	public String getOrderInfo(String accountInfoJson) {
		
		return null;
	}

	@Override
	public void pay(Activity activity, String order, String sign, PayResultListener payResultListener){
		
	}
	
    @Override
    public boolean hasAlipayAccount(){
    	return false;
    }
}
