/*
 * Requests the wLoginFenInfoPage endpoint through a token URL. ResponseCallback fills a new
 * FenTodayInfoDataXmlConfig from the reply and delivers it.
 */
package com.lorvero.hm.util.net.loader;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.FenTodayInfoDataXmlConfig;

public class LoginFenInfoLoader extends CommonRequestHelper{
	public void loadFenInfo(Context context,ResultHandler resultHandler){
        final String pageStr = "wLoginFenInfoPage";
        String url = ApiUrls.buildTokenApiUrl(context,pageStr, "");
        request(context, resultHandler, url, new FenTodayInfoDataXmlConfig());
	}
}
