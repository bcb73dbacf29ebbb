/*
 * Asks the server for share points and keeps a per-day local record of what was shared. Records
 * live in share preferences under the key shareType plus the day as yyyy-MM-dd. The value is
 * either "app" or a chain of "id:" entries. needsShare reads today's key to decide whether a share
 * still counts. updateRecord deletes an old day's key and appends to today's. getYesterdayDate
 * supplies the usual old day. requestSharePoints passes shareType, productId and shareDate to
 * PointsCallback with the request.
 */
package com.lorvero.hm.pager.data;

import android.content.Context;
import android.os.Handler;

import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.PrefUtil;
import com.lorvero.hm.util.net.ApiRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.toolkit.util.NetSettings;

public class ShareProductResult {
	// 上下文对象
	private Context context;
	Handler handler = null;
	//格式化时间
	SimpleDateFormat dateFormat;
	
	public ShareProductResult (Context context,Handler handle){
		this.context = context;
		this.handler = handle;
		//格式化时间
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	/**
	 * With this constructor handler stays null, so any callback that posts to it would fail.
	 */
	public ShareProductResult (Context context){
		this.context = context;
		//格式化时间
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	/**
	 * 获取分享积分
	 * @param productId 商品的ID
	 * @param type 应用类型
	 * @param shareDate 当前系统时期
	 * @param shareType 分享类型 (根据分享类型来读取分享列表中对应的值)
	 * @param desc 参数说明
	 * @param successWhat 处理成功消息ID
	 * @param failWhat 处理失败消息ID
	 */
	public void requestSharePoints(int productId, int type, Date shareDate, 
			String shareType, String desc, int successWhat, int failWhat) {
		String url = ApiUrls.buildTokenApiUrl(context, "wShareFenPage", "");
		JSONObject json = new JSONObject();
		JSONArray array = new JSONArray();
		JSONObject obj = new JSONObject();
		try {
			obj.put("TYPE", type+"");
			// productId 0 marks an app-level share: RELATIONID becomes empty and DESC a fixed
			// text. For example, productId 12 with type 3 gives
			// {"INFO":[{"TYPE":"3","RELATIONID":"12","DESC":desc}]}.
			obj.put("RELATIONID", productId == 0?"":productId+"");
			obj.put("DESC", productId == 0 ? "App分享" : desc);
			array.put(obj);
			json.putOpt("INFO",  array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.debug("---------积分获取请求参数-------------", "result:" + json.toString());
		PointsCallback responseHandler = new PointsCallback(this,shareType,productId,shareDate,successWhat);
		// A network error goes only to ShareResultNoOpCallback; the caller gets no failure message
		// from this request.
		ShareResultNoOpCallback errorCallBack = new ShareResultNoOpCallback(this);
		ApiRequest.postData(context, url, json.toString().getBytes(), NetSettings.DEFAULT, errorCallBack, null, responseHandler, null);
	}

	/**
	 * 检查本地文件是否有产品的历史分享记录
	 * @param shareDate 当前系统时期
	 * @param shareType 分享类型 (根据分享类型来读取分享列表中对应的值)
	 * @param productId 商品的ID
	 * @return 是否需要分享
	 */
	public boolean needsShare(Date shareDate, String shareType, int productId) {
		// Today's key is shareType followed by this formatted day, matching what updateRecord
		// writes.
		String curDate = dateFormat.format(shareDate);
		// 判断用户是否登录
		if (AccountManager.getInstance().isLoggedIn()) {
			//读取分享列表中对应的值
			String prodList = PrefUtil.getShareString(context,
					shareType + curDate, "");
			// 判断prodList是否包含商品id
			// App records are "app" then "app0:"; product records are "5:9:".
			String ids = ":" + (prodList.startsWith("app") ? prodList.substring(3) : prodList);
			// Example: the record "5:9:" becomes ":5:9:", so product 9 matches ":9:" and needs no
			// share. Product 3 does not match and returns true. The record "app0:" becomes ":0:",
			// so product 0 is done. A bare "app" or an empty record still needs a share.
			if (prodList.equals("") || !ids.contains(":" + productId + ":")||prodList.equals("app")) {
				return true;
			}
			return false;
		}
		// Users who are not logged in never need a share.
		return false;
	}
	
	//获取昨天的时间隔天数
	final String getYesterdayDate(){
		// Today's date minus one calendar day, formatted like the record keys, so it can serve as
		// oldDate for updateRecord.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.DATE, -1); // 减一天时间
		return dateFormat.format(calendar.getTime());
	}
	
	//为避免历史记录过多,需要清除历史记录,更新当天的分享记录
	final void updateRecord(String shareType,String oldDate,int productId,String curDate){
		System.out.println(oldDate+":"+curDate);
		//当日期变更需要把需要把对应的商品的昨天的记录清除掉,并创建当天的新记录
		//判断对应的商品的昨天的记录是否存在,存在则须移除
		boolean flag = PrefUtil.getShareString(context, shareType+oldDate,"").equals("")?false:true;
		if(flag){
			//移除掉
			PrefUtil.removeShareKey(context, shareType+oldDate);
		}
		//获取最新的记录的值信息
		String prodList = PrefUtil.getShareString(context, shareType+curDate,"");
		// For type "app", the first write of the day stores "app". A later write appends the id,
		// so product 0 turns "app" into "app0:". Other types append "id:", so writing 5 then 9
		// gives "5:9:".
		if(shareType.equals("app")&&prodList.equals("")){
			//如果是分享app的记录则记录改为
			prodList = "app";
		}else{
			prodList += productId+":";
		}
		//重新赋值
		PrefUtil.putShareString(context,shareType+curDate, prodList);
	}
	
	
	
	
}
