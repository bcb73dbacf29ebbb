/*
 * Builds request URLs for the app's server and converts strings and bitmaps to Base64. The URL
 * builders take the host from the HmApplication singleton and the login token from PrefUtil.
 * buildSearchUrl, buildSelfMallOrderListUrl and appendTokenParam add the token only when
 * AccountManager reports a logged-in user, but buildTokenApiUrl always adds it. ensureQueryEnding
 * picks the separator before the token is appended.
 */
package com.lorvero.hm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.HmApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class ApiUrls {
	/**
	 * No method of this class reads any of these endpoint name constants.
	 */
	public static final String MALL_ORDER_FORM_DETAIL_PAGE = "ReqMallOrderFormDetailPage";
	public static final String ORDER_FORM_CANCEL_PAGE = "wOrderFormCancelPage";
	public static final String MALL_ORDER_FORM_RECEIVE_PAGE = "ReqMallOrderFormReceivePage";
	public static final String SHARE_FEN_PAGE = "wShareFenPage";
	public static final String COLLECT_PAGE = "wCollectPage";
	public static final String MALL_COLLECT_PAGE = "ReqMallCollectPage";
	public static final String COLLECT_PRODUCT_LIST_PAGE = "wCollectProductListPage";
	public static final String DAY_PRODUCT_HISTORY_TAB_LIST_PAGE = "ReqDayProductHistotyTabListPage";
	public static final String DAY_PRODUCT_HISTORY_TAB_PAGE = "ReqDayProductHistoryTabPage";
	public static final String DAY_PRODUCT_FORECAST_TAB_PAGE = "ReqDayProductForecastTabPage";
	public static final String DAY_PRODUCT_FORECAST_LIST_PAGE = "ReqDayProductForecastListPage";
	public static final String GET_NEWS_BUSINESS_PAGE = "wGetNewsBusinessPage";
	public static final String WISH_TYPE_PAGE = "wWishTypePage";
	public static final String WISH_PRODUCT_INFO_PAGE = "wWishProductInfoPage";
	public static final String WISH_PAGE = "wWishPage";
	public static final String WISH_STAT_PAGE = "wWishStatPage";
	public static final String GET_LOTTERY_PAGE = "wGetLotteryPage";
	public static final String LOTTERY_PAGE = "wLotteryPage";
	public static final String LOTTERY_HISTORY_LIST_PAGE = "wLotteryHistoryListPage";
	public static final String GET_ALL_LOTTERY_PAGE = "wGetAllLotteryPage";
	public static final String ALL_LOTTERY_SELECT_PAGE = "wAllLotterySelectPage";
	public static final String DAY_PRODUCT_DATE_LIST_PAGE = "ReqDayProductDateListPage";
	public static final String DAY_PRODUCT_DATE_ALL_LIST_PAGE = "ReqDayProductDateAllListPage";
	public static final String PRODUCT_DAY_INFO_NEW_PAGE = "ReqProductDayInfoNewPage";
	public static final String CHECK_CODE_PAGE = "wCheckCodePage";
	public static final String TIME_PAGE = "ReqTimePage";
	public static final String CHECK_UPDATE_PAGE = "ReqCheckUpdatePage";
	public static final String FEED_BACK_PAGE = "wFeedBackPage";

	/**
	 * Holds the same string as CHECK_UPDATE_PAGE, so the two compare equal.
	 */
	public static final String CHECK_UPDATE_PAGE2 = "ReqCheckUpdatePage";
	public static final String GET_GUESS_WIN_PAGE = "wGetGuessWinPage";
	public static final String GET_GUESS_WIN_LIST_PAGE = "wGetGuessWinListPage";
	public static final String GET_GUESS_WIN_LIST2_PAGE = "wGetGuessWinList2Page";
	public static final String DAY_PRODUCT_LIST_PAGE = "ReqDayProductListPage";
	public static final String BUS_INFO_LIST_PAGE = "wBusInfoListPage";

	public static final String DAY_PRODUCT_DETAIL_LIST_PAGE = "ReqDayProductDetailListPage";
	public static final String DAY_GUESS2_PAGE = "ReqDayGuess2Page";
	public static final String DAY_GUESS_FORECAST_PAGE = "ReqDayGuessForecastPage";
	public static final String LOGIN_FEN_INFO_PAGE = "wLoginFenInfoPage";
	public static final String LOGIN_FEN_SEND_PAGE = "wLoginFenSendPage";
	public static final String NOW_PRODUCT_INFO_PAGE = "ReqNowProductInfoPage";
	public static final String COUPON_REDIRECT_PAGE = "ReqCouponRedirectPage";
	public static final String GET_USER_DEGREE_PAGE = "wGetUserDegreePage";
	public static final String GET_USER_INTEGRAL_PAGE = "wGetUserIntegralPage";
	public static final String FEN_LIST_PAGE = "ReqFenListPage";
	public static final String HOME_GUESS_INDEX_PAGE = "ReqHomeGuessIndexPage";
	public static final String BUY_INFO_DETAIL_PAGE = "wBuyInfoDetailPage";
	public static final String MALL_ORDER_FORM_LIST_PAGE = "ReqMallOrderFormListPage";
	public static final String ORDER_FORM_SAVE_PAGE = "wOrderFormSavePage";
	public static final String ORDER_FORM_PAY_PAGE = "wOrderFormPayPage";

	public static final int VALUE_ONE = 1;
	/**
	 * VALUE_MINUS_ONE_A and VALUE_MINUS_ONE_B hold the same value.
	 */
	public static final int VALUE_MINUS_ONE_A = -1;
	public static final int VALUE_MINUS_ONE_B = -1;

	public static final String LOGIN_PAGE = "ReqLoginPage";
	public static final String THIRD_LOGIN_PAGE = "ReqThirdLoginPage";
	public static final String REG_PAGE = "ReqRegPage";
	public static final String BROADCAST_LIST_PAGE = "ReqBroadCastListPage";
	public static final String USER_INFO_PAGE = "ReqUserInfoPage";
	public static final String USER_DELIVER_PAGE = "ReqUserDeliverPage";
	public static final String USER_CONSIGNEE_PAGE = "ReqUserConsigneePage";
	public static final String USER_CONSIGNEE_DEL_PAGE = "ReqUserConsigneeDelPage";
	public static final String GET_COUPON_LIST_PAGE = "wGetCouponListPage";

	public static final String BUSINESS_LIST_PAGE = "ReqBusinessListPage";
	public static final String GET_COUPON_LIST_HISTORY_PAGE = "wGetCouponListHistoryPage";

	public static final String INDEX_PAGE = "ReqIndexPage";
	public static final String AREA_PAGE = "ReqAreaPage";
	public static final String FORGET_PASSWORD_PAGE = "ForgetPasswordPage";
	public static final String PRODUCT_TYPE_PAGE = "ReqProductTypePage";
	public static final String PRODUCT_LIST_PAGE = "ReqProductListPage";
	public static final String PRODUCT_INFO_PAGE = "ReqProductInfoPage";
	public static final String PRODUCT_INFO_NEW_PAGE = "ReqProductInfoNewPage";
	public static final String PRODUCT_IMAGE_PAGE = "ReqProductImagePage";
	public static final String GUESS_PAGE = "ReqGuessPage";
	public static final String GUESS_LIST_PAGE = "ReqGuessListPage";
	public static final String GUESS_SUCCESS_LIST_PAGE = "ReqGuessSuccessListPage";
	public static final String ORDER_FORM_LIST_PAGE = "ReqOrderFormListPage";
	public static final String ORDER_FORM_DETAIL_PAGE = "ReqOrderFormDetailPage";
	public static final String ORDER_FORM_CONFIRM_PAGE = "ReqOrderFormComfirmPage";

	/**
	 * Encodes the UTF-8 bytes of key as Base64 with the DEFAULT flag, which wraps lines and ends
	 * the output with a newline. A null key throws, and an encoding exception yields null.
	 */
	public static  String encodeBase64(String key) {
		String text=null;
		try {
			 text = Base64.encodeToString(key.getBytes("UTF8"), Base64.DEFAULT);
			} catch (UnsupportedEncodingException e) {

			}
		return text;
	}
	/**
	 * Builds the String with the platform default charset rather than naming UTF-8. Base64.decode
	 * throws IllegalArgumentException on malformed input.
	 */
	public static  String decodeBase64(String key) {
		byte[] bs = Base64.decode(key, Base64.DEFAULT);
		return new String(bs);
	}

	/**
	 * The context argument is not read; the result is whatever server URL the application object
	 * currently holds.
	 */
	public static String getApiHost(Context context) {
		HmApplication ca = (HmApplication) HmApplication.getInstance();
		return ca.getServerUrl();
	}
	
	/**
	 * Example: host H, sign S and service X give H/Api.tkx?Source=InterfacePage&sign=S&service=X,
	 * with sign and service inserted without URL encoding.
	 */
	public static String buildSignedApiUrl(Context context, String sign, String service) {
		return String.format("%s/Api.tkx?Source=InterfacePage&sign=%s&service=%s", getApiHost(context), sign, service);
	}
	
	/**
	 * The token is read through the application context, not the argument. Example: source S,
	 * token T and params a=1&b=2 give H/Api.tkx?Source=S&Token=T&a=1&b=2, so params must be a
	 * ready query fragment with no leading &.
	 */
	public static String buildTokenApiUrl(Context context, String source, String params) {
		return 
				String.format("%s/Api.tkx?Source=%s&Token=%s&%s", 
						getApiHost(context),
						source,
						PrefUtil.getToken(HmApplication.getHmApplication().getApplicationContext()),
						params);
	}

	public static String buildLibraryUrl(Context context, String action) {
		return String.format("%s/Library/%s", ApiUrls.getApiHost(context), action);
	}

	/**
	 * Encodes with the charset the application holds, not a fixed one. Any exception, including an
	 * unsupported charset, is printed and returns null.
	 */
	public static String urlEncode(String url){
		String charset;
		try {
			HmApplication ca = (HmApplication) HmApplication.getInstance();
			charset = ca.getCharset();
			return URLEncoder.encode(url,charset);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Encodes as JPEG at quality 100, so any alpha channel is lost, then Base64 with line
	 * wrapping. Nothing here catches a null bitmap.
	 */
	public String bitmapToBase64(Bitmap bitmap){
		String str = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] bytes = baos.toByteArray();
		str = Base64.encodeToString(bytes, Base64.DEFAULT);
		return str;
	}
	/**
	 * BitmapFactory.decodeFile returns null for a missing or undecodable file, and that null flows
	 * on to the caller.
	 */
	private static Bitmap decodeBitmapFile(String bitmapfile){
		Bitmap bitmap= null;
		try {
			bitmap = BitmapFactory.decodeFile(bitmapfile);
		} catch (Exception e) {
		}

		return bitmap;

	}
	/**
	 * Gives the same output as bitmapToBase64, but a null bitmap or a failing compress is caught
	 * and yields null instead of throwing.
	 */
	public static String compressBitmapToBase64(Bitmap bitmap){
		String resultStr = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			baos.flush();
			baos.close();
			// toByteArray still works after close, because closing a ByteArrayOutputStream has no
			// effect.
			byte[] bytes = baos.toByteArray();
			resultStr = Base64.encodeToString(bytes, Base64.DEFAULT);
		}catch (Exception e) {
			return resultStr;
		}finally{
			try {
				baos.flush();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resultStr;
	}
	/**
	 * A non-empty path takes precedence: the bitmap argument is replaced by the decoded file. An
	 * undecodable file therefore ends in null, just as a null bitmap does.
	 */
	public static String bitmapOrFileToBase64(String path,Bitmap bitmap,String imgFormat){
		String resultStr = null;
		if(path != null && path.length() > 0){
			bitmap = decodeBitmapFile(path);
		}
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			baos.flush();
			baos.close();
			byte[] bytes = baos.toByteArray();
			resultStr = Base64.encodeToString(bytes, Base64.DEFAULT);
		}catch (Exception e) {
			return resultStr;
		}finally{
			try {
				baos.flush();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resultStr;
	}
	
	/**
	 * Each value goes through StringHelper.trimOrEmpty and is concatenated without URL encoding.
	 * All three parameters always appear, in this order.
	 */
	public static String buildExpressQueryUrl(String type,String postid, String callbackurl){
		String url = "http://m.kuaidi100.com/index_all.html?";
		url +="type="+StringHelper.trimOrEmpty(type);
		url += "&postid="+StringHelper.trimOrEmpty(postid);
		url += "&callbackurl="+StringHelper.trimOrEmpty(callbackurl);
		return url;
	}
	
	/**
	 * The base URL already contains ?, so the token fragment starts with &. When logged out, the
	 * base is returned unchanged.
	 */
	public static String buildSearchUrl(Context context){
		String url = "http://192.168.16.120/index.php?app=mobilesearch";
		String token="";
		if( AccountManager.getInstance().isLoggedIn())
		 token="&Token="+PrefUtil.getToken(context);
		url +=token;
		return url;
	}
	
	public static String buildSelfMallOrderListUrl(Context context){
		String token="";
		if( AccountManager.getInstance().isLoggedIn())
		 token="&Token="+PrefUtil.getToken(context);
		// Only *** or an empty string reaches the log, never the token itself.
		Logger.debug("<<<<<<getSelfMallOrderListUrl", "<<<<<<<<<<<<getSelfMallOrderListUrl  token = "+(token.length() > 0 ? "***" : ""));
		String url= "http://192.168.16.120/index.php?app=mobilebuyer_order"+token;
		return url;
	}
	public static String getMallOrderApp(){
		return "mobilebuyer_order" ;
	}

	/**
	 * Appends Token=T only for a logged-in user. For example, a/b becomes a/b?Token=T, a/b?x=1
	 * becomes a/b?x=1&Token=T, and a/b?x=1& just gains Token=T. A null url throws only when logged
	 * in.
	 */
	public static String appendTokenParam(Context context, String url){
		String realUrl = url;
		if(AccountManager.getInstance().isLoggedIn()){
			realUrl = ensureQueryEnding(realUrl);
			realUrl += "Token=";
			realUrl += PrefUtil.getToken(context);
		}
		return realUrl;
	}
	
	public static final boolean isHmScheme(String url) {
		boolean schemeDetected = false;
		if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("hm://")) {
			schemeDetected = true;
		}
		return schemeDetected;
	}
	
	/**
	 * With no ? it appends ?, and with a ? it appends & unless the URL already ends in &. A URL
	 * ending in a bare ? therefore gains &, giving ?&.
	 */
	private static String ensureQueryEnding(String url) {
		String endEnsured = url;
		if (endEnsured.contains("?")) {
			if (!endEnsured.endsWith("&")) {
				endEnsured += "&";
			}
		} else {
			endEnsured += "?";
		}
		return endEnsured;
	}
	
	/**
	 * Returns a parameter value, not a URL: the first value of the Action parameter as parsed by
	 * UrlParams.
	 */
	public static String buildActionUrl(String url) {
		return UrlParams.getFirstValue(UrlParams.parse(url), "Action");
	}


}
