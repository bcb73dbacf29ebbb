/*
 * Parses the signed response for today's guess times and hands the outcome to the owning
 * IndexGuessView. The payload is decoded with the application charset and filled into a new
 * TodayGuessTimeData stored on the view. The view's indexGuessHandler then gets message 1 when the
 * first item is non-null, and message 2 when the list is null, empty or starts with null.
 */
package com.lorvero.hm.view;

import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.lorvero.hm.xml.TodayGuessTimeData;

import org.json.JSONObject;

import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

class GuessTimeDataCallback extends SignedResponseHandler{
	
	final IndexGuessView guessView;

	GuessTimeDataCallback(IndexGuessView guessView){
		this.guessView = guessView;
	}
	
	@Override
	public Object parseResult(byte[] bytes, NetTask2 ctx,
			ResultListener callback, Object callbackData) {
		// A null result from the parent sends no message at all, so the view hears nothing in that
		// case.
		byte[] data = (byte[]) super.parseResult(bytes, ctx, callback,
				callbackData);
		Message msg = new Message();
		try {
			// 先获取竞猜数据
			if (null != data) {
				JSONObject jo = JsonUtils.parseJsonBytes(data,
						((HmApplication) HmApplication.getInstance()).getCharset());
				Logger.debug("----今日竞猜数据------", jo.toString() + "");
				guessView.guessTimeData = new TodayGuessTimeData();
				ObjectSerializer.fillFromJson(jo, guessView.guessTimeData);
				
				//提取出第一个数据
				if(guessView.guessTimeData.getGuessTimeItems() != null && guessView.guessTimeData.getGuessTimeItems().size() > 0){
					Logger.debug("----今日竞猜数据------", guessView.guessTimeData.getGuessTimeItems().size() + "");
					DayProductDetailXmlConfig firstItem = guessView.guessTimeData.getGuessTimeItems().get(0);
					if(firstItem != null){
						msg.what = 1;
						guessView.indexGuessHandler.sendMessage(msg);
					}else{
						msg.what = 2;
						guessView.indexGuessHandler.sendMessage(msg);
					}
				}else{
					msg.what = 2;
					guessView.indexGuessHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// A decode or fill failure is only printed and sends no message, and by then the
			// view's guessTimeData may already have been replaced.
			e.printStackTrace();
		}
		return callbackData;
	}
}
