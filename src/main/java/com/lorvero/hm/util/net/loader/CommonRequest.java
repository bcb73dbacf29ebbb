/*
 * Contract for starting a request to a URL whose outcome is delivered to the given ResultHandler.
 */
package com.lorvero.hm.util.net.loader;

import android.content.Context;

public interface CommonRequest {
	void request(Context context, ResultHandler resultHandler, String url, Object param);
}
