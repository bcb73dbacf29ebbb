/*
 * Loads the guess detail screen's data from one JSON reply and signals the main handler. The body
 * from the base signed handler is decoded in the app charset. It is then parsed four times into
 * fresh product info, like data, day product detail and business info objects stored on the
 * activity. Success posts what 1, while a null JSON object or any exception posts what 2.
 */
package com.lorvero.hm.activity;

import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.BusinessInfoDataXmlConfig;
import com.lorvero.hm.xml.DayProductDetailListXmlConfig;
import com.lorvero.hm.xml.ProductInfoListXmlConfig;
import com.lorvero.hm.xml.ProductLikeDataXmlConfig;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

import yjc.toolkit.system.ResultListener;

import org.json.JSONObject;

class ProductInfoParser extends SignedResponseHandler {
	final SubscribeGuessDetailActivity activity;

	ProductInfoParser(SubscribeGuessDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Object parseResult(byte[] result, NetTask2 task,
			ResultListener resultListener, Object extra) {
		result = (byte[]) super
				.parseResult(result, task, resultListener, extra);
		Message msg = new Message();
		try {
			// A null body posts nothing at all, unlike a parse failure, which posts what 2.
			if (result != null) {
				JSONObject jsonObj = JsonUtils.parseJsonBytes(result,
						((HmApplication) HmApplication.getInstance())
								.getCharset());
				Logger.debug("===获取商品信息============",
						"" + jsonObj);
				if (jsonObj != null) {

					// Each object is created anew, so data from an earlier load is replaced rather
					// than merged.
					activity.productInfoList = new ProductInfoListXmlConfig();
					ObjectSerializer
							.parseInto(jsonObj, activity.productInfoList);

					activity.productLikeData = new ProductLikeDataXmlConfig();
					ObjectSerializer
							.parseInto(jsonObj, activity.productLikeData);

					activity.dayProductDetailList = new DayProductDetailListXmlConfig();
					ObjectSerializer.parseInto(jsonObj,
							activity.dayProductDetailList);

					activity.businessInfoData = new BusinessInfoDataXmlConfig();
					ObjectSerializer.parseInto(jsonObj,
							activity.businessInfoData);

					msg.what = 1;

					// Sent only after all four fields are set, so the handler sees them together.
					activity.mainHandler.sendMessage(msg);

				} else {
					msg.what = 2;
					activity.mainHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.mainHandler.sendEmptyMessage(2);
		}
		// Returns the processed body, while the other parsers here return extra.
		return result;
	}
}
