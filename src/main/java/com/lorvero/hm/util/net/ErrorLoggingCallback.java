/*
 * Error listener used by InterfaceTester; it logs the error type under the shared tag, prints the
 * stack trace and ignores events.
 */
package com.lorvero.hm.util.net;

import com.lorvero.hm.util.Logger;

class ErrorLoggingCallback extends NetCallbackAdapter {
	
	@Override
	public void onError(int errorType, Exception e, Object descriptor) {
		Logger.debug(InterfaceTester.TAG, "<<<<<< onError  = " + errorType);
		e.printStackTrace();
	}

	@Override
	public void onEvent(Object src, Object event) {
		// do nothing
	}
	
}
