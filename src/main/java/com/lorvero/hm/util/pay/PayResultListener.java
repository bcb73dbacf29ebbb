/*
 * Reports one payment outcome as a code, a display message and optional data.
 */
package com.lorvero.hm.util.pay;

public interface PayResultListener {
	/**
	 * The codes run 4097 to 4101, then 4249 for other, and 4353 and 4354 for order-info error and
	 * no account.
	 */
	public static final int CODE_SUCCESS = 4096+1;
	public static final int CODE_PROCESSING = CODE_SUCCESS+1;
	public static final int CODE_FAIL = CODE_PROCESSING+1;
	public static final int CODE_CANCEL = CODE_FAIL+1;
	public static final int CODE_NETWORK_ERROR = CODE_CANCEL+1;
	public static final int CODE_OTHER = 4249;
    public static final int CODE_ORDER_INFO_ERROR = 4353;
    public static final int CODE_NO_ACCOUNT = CODE_ORDER_INFO_ERROR + 1;
	
    public void onPayResult(int resultCode, String message, Object data);
}
