// Stand-in for Alipay's PayTask: billing, so every payment answers unpaid (6001, cancelled) and no account is held, unless a test sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

	private static String nextAnswer;

	public PayTask(Activity activity) {
	}

	/** Answers in the form resultStatus={code};memo={text};result={text}. */
	public String pay(String orderInfo) {
		synchronized (PayTask.class) {
			// orderInfo is ignored; Alipay's PayTask pays that order.
			String answer = nextAnswer != null ? nextAnswer : CANCELLED;
			nextAnswer = null;
			return answer;
		}
	}

	/** No Alipay account is held on this device. */
	public boolean checkAccountIfExist() {
		return false;
	}

	public String getVersion() {
		return "stand-in";
	}

	/** For tests: the next pay call answers with these instead of a cancel. */
	public static void answerNextPay(String resultStatus, String memo, String result) {
		synchronized (PayTask.class) {
			nextAnswer = "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
		}
	}
}
