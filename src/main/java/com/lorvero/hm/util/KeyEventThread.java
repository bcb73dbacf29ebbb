/*
 * Thread that, when run, sends a synchronous Back key press and release through Instrumentation.
 */
package com.lorvero.hm.util;

import android.app.Instrumentation;
import android.view.KeyEvent;

class KeyEventThread extends Thread {
	@Override
	public void run() {
		// 模拟按返回键
		Instrumentation inst = new Instrumentation();
		inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
	}
}
