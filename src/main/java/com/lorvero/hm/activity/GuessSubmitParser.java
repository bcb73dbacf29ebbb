/*
 * Parses the server reply to a price guess submission and turns its status into a message for the
 * activity's main handler. The base signed handler runs first, and the bytes it returns are
 * decoded as JSON in the app charset, then mapped into a result object. Codes 1 and -1 both save
 * the guessed price in preferences under the first product's id. Code 1 then posts what 13, -1
 * posts 14 with the extra date added, and any other code posts 15.
 */
package com.lorvero.hm.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.PrefUtil;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

import yjc.toolkit.system.ResultListener;

import org.json.JSONObject;

class GuessSubmitParser extends SignedResponseHandler {
	/**
	 * Guessed price, written to preferences only for codes 1 and -1.
	 */
	private final float price;  //竞猜价格
	private final DayProductDetailXmlConfig detailItem;
	final SubscribeGuessDetailActivity activity;

	GuessSubmitParser(SubscribeGuessDetailActivity activity,
			DayProductDetailXmlConfig detail, float price) {
		super();
		this.activity = activity;
		this.detailItem = detail;
		this.price = price;

	}

	@Override
	public Object parseResult(byte[] result, NetTask2 task,
			ResultListener resultListener, Object extra) {
		result = (byte[]) super
				.parseResult(result, task, resultListener, extra);
		// The detail item's price is reset to zero before the reply is inspected, so this happens
		// even when the reply is null or parsing fails.
		this.detailItem.setPrice(0.0f);
		Message msg = new Message();
		ContentValues value = new ContentValues();
		try {
			if (result != null) {
				JSONObject jsonObj = JsonUtils.parseJsonBytes(result,
						((HmApplication) HmApplication.getInstance())
								.getCharset());
				Logger.debug("==确认竞猜后返货JSON==", "=====jsonObj=="
						+ jsonObj.toString());
				ResultDataXmlConfig submitGuess = new ResultDataXmlConfig();
				ObjectSerializer.parseInto(jsonObj, submitGuess);

				// Only the first status entry is read, and a null result list sends no message at
				// all.
				if (submitGuess.getResult() != null) {
					MessageXmlConfig status = submitGuess.getResult().get(0);
					if (status.getCode() == 1) {
						// The key is the first product's id as text and the value is the price as
						// text. For example, 12.5 is stored as "12.5".
						PrefUtil.putString(
								activity,
								String.valueOf(this.activity.dayProductDetailList
										.getProductInfoItems().get(0).getId()),
								String.valueOf(price));
						msg.what = 13;
						Bundle data = new Bundle();
						data.putString("message", status.getMessage());
						msg.setData(data);
						activity.mainHandler.sendMessage(msg);
					} else if (status.getCode() == -1) {
						PrefUtil.putString(
								activity,
								String.valueOf(this.activity.dayProductDetailList
										.getProductInfoItems().get(0).getId()),
								String.valueOf(price));
						msg.what = 14;
						Bundle data = new Bundle();
						data.putString("message", status.getMessage());
						data.putString("extDate", status.getExtDate());
						msg.setData(data);
						activity.mainHandler.sendMessage(msg);
					} else {
						msg.what = 15;
						Bundle data = new Bundle();
						data.putString("message", status.getMessage());
						msg.setData(data);
						activity.mainHandler.sendMessage(msg);
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns the caller's extra object, not the parsed data.
		return extra;
	}

}
