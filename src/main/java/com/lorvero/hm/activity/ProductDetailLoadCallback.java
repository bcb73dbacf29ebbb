/*
 * Loads the product detail response into five models on the activity: product info, like data,
 * daily product details, round details and business info. Each model is deserialized from the same
 * JSON object, and then what 1 is posted to messageHandler. A null parsed object or any exception
 * posts what 2 instead, and a null payload from the base handler posts nothing. Unlike the sibling
 * callbacks, it returns the decoded byte array instead of extra.
 */
package com.lorvero.hm.activity;

import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.BusinessInfoDataXmlConfig;
import com.lorvero.hm.xml.DayProductDetailListXmlConfig;
import com.lorvero.hm.xml.DayProductRoundDetailListXmlNewConfig;
import com.lorvero.hm.xml.ProductInfoListXmlConfig;
import com.lorvero.hm.xml.ProductLikeDataXmlConfig;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.ObjectSerializer;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.util.Logger;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.NetTask2;

import org.json.JSONObject;

class ProductDetailLoadCallback extends SignedResponseHandler {

    final ProductDetailActivity activity;

    ProductDetailLoadCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public Object parseResult(byte[] bytes, NetTask2 task, ResultListener listener,
                              Object extra) {
        // The base class returns the usable body bytes or null; null skips the whole block below.
        byte[] jsonByte = (byte[]) super.parseResult(bytes, task, listener, extra);
        Message msg = new Message();
        if (jsonByte != null) {
            try {
                JSONObject jsonObj = JsonUtils.parseJsonBytes(jsonByte,
                        ((HmApplication) HmApplication.getInstance()).getCharset());
                Logger.debug("===获取商品信息============", "" + jsonObj);
                // parseJsonBytes may return null; that case sends the failure message below.
                if (jsonObj != null) {
                    // The activity fields are replaced one at a time. An exception partway leaves
                    // some new models and some old ones, and the failure message is sent.
                    activity.productInfoList = new ProductInfoListXmlConfig();
                    // Each model takes the fields it maps from the same full JSON object, so one
                    // response fills all five.
                    ObjectSerializer.deserialize(jsonObj, activity.productInfoList);

                    activity.productLikeData = new ProductLikeDataXmlConfig();
                    ObjectSerializer.deserialize(jsonObj, activity.productLikeData);

                    activity.dayProductDetailList = new DayProductDetailListXmlConfig();
                    ObjectSerializer.deserialize(jsonObj, activity.dayProductDetailList);

                    activity.roundDetailList = new DayProductRoundDetailListXmlNewConfig();
                    ObjectSerializer.deserialize(jsonObj, activity.roundDetailList);

                    activity.businessInfoData = new BusinessInfoDataXmlConfig();
                    ObjectSerializer.deserialize(jsonObj, activity.businessInfoData);

                    // what 1 is sent only after all five models are filled, so on success the
                    // handler never sees a partial set.
                    msg.what = 1;
                    activity.messageHandler.sendMessage(msg);
                } else {
                    msg.what = 2;
                    activity.messageHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.messageHandler.sendEmptyMessage(2);
            }

        }
        return jsonByte;
    }


}
