/*
 * Static helpers that pass each request style straight to NetHelper, except the two post methods,
 * which rework the body and the URL first. postData and postDataSimple run the same steps in the
 * same order. First, a SignedResponseHandler decoder is marked as signed. Next, the body is
 * encoded with DataCodec and packed for transfer. Last, a sign parameter computed from the encoded
 * bytes is appended to the URL. They differ only in that postData logs both URLs and passes a
 * result listener on.
 */
package com.lorvero.hm.util.net;

import android.app.Activity;
import android.content.Context;

import com.lorvero.hm.util.DataCodec;
import com.lorvero.hm.util.Logger;

import yjc.toolkit.system.Decoder;
import yjc.toolkit.system.ErrorListener;
import yjc.toolkit.system.ValueCallback;
import app.toolkit.util.DownloadCallback;
import app.toolkit.util.DownloadTask;
import app.toolkit.util.NetHelper;
import app.toolkit.util.NetSettings;
import app.toolkit.util.NetTask2;

public final class ApiRequest {
	/**
	 * Returns whatever NetHelper.postForBytes yields for the URI and parameter string; nothing is
	 * changed here.
	 */
	public static byte[] encryptParams(String uri, String params) {
		return NetHelper.postForBytes(uri, params);
	}
	
	public static void sendRequest(Context context, String uri, ErrorListener callback) {
		NetHelper.fetchUri(context, uri, callback);
	}
	
	public static void sendRequestWithSettings(Context context, String uri, NetSettings settings, ErrorListener callback) {
		NetHelper.fetchUriWithSettings(context, uri, settings, callback);
	}
	
	/**
	 * InterfaceTester and CommonRequestHelper both use this path; CommonRequestHelper passes the
	 * object to be filled from the reply as context2.
	 */
	public static void sendRequestWithDecoder(Context context, String uri, NetSettings settings, ErrorListener errListener, ValueCallback resultListener, Decoder decoder, Object context2) {
        NetHelper.fetchUriWithParser(context,uri, settings, errListener, resultListener, decoder, context2);
	}
	
	public static void sendRequestWithParser(Context context, String uri, NetSettings settings, ErrorListener errListener, ValueCallback resultListener, Object context2) {
        NetHelper.fetchUriWithCallbacks(context,uri, settings, errListener, resultListener, context2);
	}

	public static String buildUrl(NetTask2 task) {
        return NetHelper.getResultText(task);
	}
	
	public static final void startRequestActivity(Activity context, Class<? extends DownloadTask> taskClass, NetSettings settings) {
		NetHelper.startDownload(context, taskClass, settings);
	}
	
	public static final void startRequestActivityWithCallback(
			Activity context, Class<? extends DownloadTask> taskClass,
			NetSettings cfg,
			Class<? extends DownloadCallback> callbackActivity) {
		NetHelper.startDownloadWithActivity(context, taskClass, cfg, callbackActivity);
	}
	
	/**
	 * Encodes the body, appends its signature to the URL and posts it.
	 */
	public static void postData(Context context, String urlStr, byte[] data,
			NetSettings settings, 
			ErrorListener callback, ValueCallback resultListener, Decoder decoder, Object context2) {
		
		Logger.debug("<<<<<<<<postDataToUri ====","request uri = " +urlStr );
		
		// Setting the flag makes the decoder verify and strip the signature at the head of the
		// reply; any other decoder type, or null, is passed on untouched.
		if (decoder instanceof SignedResponseHandler) {
			((SignedResponseHandler)decoder).setSigned(true);
		}
		// bseData is kept apart because the sign is computed over these encoded bytes, not over
		// the packed bytes sent as the body.
		byte[] bseData = DataCodec.encodeBytes(data);
		data = DataCodec.packTransferData(bseData);
		//add sign
		if(!urlStr.contains("?")){
			urlStr = urlStr + "?";
		}else{
			if(!urlStr.endsWith("&")){
				urlStr = urlStr + "&";
			}
		}
		String key = DataCodec.signData(bseData);
		urlStr = urlStr + "sign="+key+"&";
		Logger.debug("<<<<<<<<postDataToUri ====","Encrypt uri = " + urlStr);
		
		NetHelper.postUri(context, urlStr, data, settings, callback, resultListener, decoder, context2);
	}
	
	/**
	 * Encodes the body, appends its signature to the URL and posts it.
	 */
	public static void postDataSimple(Context context, String urlStr, byte[] data,
			NetSettings settings, 
			ErrorListener callback, Decoder decoder, Object context2) {
		if (decoder instanceof SignedResponseHandler) {
			((SignedResponseHandler)decoder).setSigned(true);
		}
		// Same encode, pack and sign steps as postData, but with no logging and no result
		// listener.
		byte[] bseData = DataCodec.encodeBytes(data);
		data = DataCodec.packTransferData(bseData);
		//add sign
		if(!urlStr.contains("?")){
			urlStr = urlStr + "?";
		}else{
			if(!urlStr.endsWith("&")){
				urlStr = urlStr + "&";
			}
		}
		String key = DataCodec.signData(bseData);
		urlStr = urlStr + "sign="+key+"&";
		NetHelper.postUriSimple(context, urlStr, data, settings, callback, decoder, context2);
	}
}
