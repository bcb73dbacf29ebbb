/*
 * Do-nothing ErrorListener base, so subclasses override only the callbacks they need; it also
 * holds a silent flag with a getter and setter.
 */
package com.lorvero.hm.util.net;

import yjc.toolkit.system.ErrorListener;

public class NetCallbackAdapter implements ErrorListener {
	private boolean silent;
	
	@Override
	public void onError(int errorType, Exception e, Object descriptor) {
		// do nothing
	}

	@Override
	public void onEvent(Object src, Object event) {
		// do nothing
	}
	
	public boolean getSilent() {
		return silent;
	}
	
	public void setSilent(boolean silent) {
		this.silent = silent;
	}
}
