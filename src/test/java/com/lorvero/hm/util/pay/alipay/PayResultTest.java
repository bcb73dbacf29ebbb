package com.lorvero.hm.util.pay.alipay;

import static org.junit.Assert.assertEquals;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;

/** The status the mall's payment result is decided on, read from the string PayTask.pay returns. */
public class PayResultTest {
	@Test
	public void readsResultStatusFromThePayAnswer() {
		assertEquals("6001", new PayResult(new PayTask(null).pay("")).resultStatus);

		PayTask.answerNextPay("9000", "done", "success=\"true\"&sign={x}");
		assertEquals("9000", new PayResult(new PayTask(null).pay("")).resultStatus);

		assertEquals(null, new PayResult("memo={}").resultStatus);
	}
}
