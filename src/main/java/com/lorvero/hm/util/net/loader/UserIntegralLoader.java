/*
 * Requests the wGetUserIntegralPage endpoint through a token URL. The reply fills a new
 * ResultDataXmlConfig, which reaches the handler only if its first message code is 1.
 */
package com.lorvero.hm.util.net.loader;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.ResultDataXmlConfig;

public class UserIntegralLoader extends CommonRequestHelper {

	public void loadIntegralPage(Context context,ResultHandler resultHandler){
        final String pageStr = "wGetUserIntegralPage";
        String url = ApiUrls.buildTokenApiUrl(context,pageStr, "");
        request(context, resultHandler, url, new ResultDataXmlConfig());
	}
}
