/*
 * Handles the reply to a price guess on a product round. The guessed price is stored on config
 * first, and then the first result entry decides the outcome. Code 1 records a guess mark row for
 * the current user and the round id and posts what 13. Code -1 with a nonzero extDate records the
 * same row and posts what 14 carrying extDate. Anything else posts what 15, and each posted
 * message carries the server text under "message".
 */
package com.lorvero.hm.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Message;

import com.lorvero.hm.sqlite.HmAppDbHelper;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.DayProductRoundDetailXmlConfig;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.ObjectSerializer;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.util.Logger;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.NetTask2;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONObject;

class ProductGuessCallback extends SignedResponseHandler {

    final ProductDetailActivity activity;
    /**
     * Round whose newPrice is set to the guessed price as soon as a reply arrives, whatever the
     * outcome.
     */
    private final DayProductRoundDetailXmlConfig config;
    private final float price;
    private final DayProductRoundDetailXmlConfig guessConfig;

    ProductGuessCallback(ProductDetailActivity activity,
                         DayProductRoundDetailXmlConfig config,
                         float price,
                         DayProductRoundDetailXmlConfig guessConfig) {
        this.activity = activity;
        this.config = config;
        this.price = price;
        this.guessConfig = guessConfig;
    }

    @Override
    public Object parseResult(byte[] bytes, NetTask2 task, ResultListener listener,
                              Object extra) {

        byte[] jsonByte = (byte[]) super.parseResult(bytes, task, listener, extra);
        // Runs before the payload is checked, so even a null or failed reply leaves config holding
        // the guessed price.
        config.setNewPrice(price);
        Message message = new Message();
        ContentValues contentValues = new ContentValues();
        try {
            if (jsonByte != null) {
                JSONObject jsonObj = JsonUtils.parseJsonBytes(jsonByte,
                        ((HmApplication) HmApplication.getInstance()).getCharset());
                Logger.debug("==确认竞猜后返货JSON==", "=====jsonObj==" + jsonObj.toString());
                ResultDataXmlConfig resultData = new ResultDataXmlConfig();
                ObjectSerializer.deserialize(jsonObj, resultData);
                if (resultData.getResult() != null) {
                    MessageXmlConfig messageXmlConfig = resultData.getResult().get(0);
                    if (messageXmlConfig.getCode() == 1) {

                        SQLiteDatabase db = HmAppDbHelper.getInstance(activity).getWritableDb();// 写入竞猜标记记录
                        contentValues.put("userId", AccountManager.getInstance().getCurrentUser().getId());
                        contentValues.put("id", guessConfig.getId());
                        // Pairs the current user's id with guessConfig's id. If getCurrentUser
                        // returns null, the resulting exception goes to the catch, which posts
                        // what 15.
                        db.insert("product_guess_mark", null, contentValues);
                        db.close();

                        message.what = 13;

                        Bundle bundle = new Bundle();
                        bundle.putString("message", messageXmlConfig.getMessage());
                        message.setData(bundle);

                        activity.messageHandler.sendMessage(message);

                    } else if (messageXmlConfig.getCode() == -1 && Integer.parseInt(messageXmlConfig.getExtDate()) != 0) {
                        // Reached when the code is -1 and extDate parses to a nonzero integer. For
                        // example, extDate "30" leads here, "0" falls through to what 15, and
                        // non-numeric text throws into the catch.
                        SQLiteDatabase db = HmAppDbHelper.getInstance(activity).getWritableDb();// 写入竞猜标记记录
                        contentValues.put("userId", AccountManager.getInstance().getCurrentUser().getId());
                        contentValues.put("id", guessConfig.getId());
                        db.insert("product_guess_mark", null, contentValues);
                        db.close();

                        message.what = 14;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", messageXmlConfig.getMessage());
                        // extDate is parsed again and passed as an int, so the handler does not
                        // have to parse it.
                        bundle.putInt("extDate", Integer.parseInt(messageXmlConfig.getExtDate()));
                        message.setData(bundle);

                        activity.messageHandler.sendMessage(message);

                    } else {
                        message.what = 15;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", messageXmlConfig.getMessage());
                        message.setData(bundle);

                        activity.messageHandler.sendMessage(message);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // obtainMessage sets this handler as the target, so sendToTarget delivers what 15 with
            // an empty message, the same code a rejected guess gets.
            Message failed = activity.messageHandler.obtainMessage(15);
            failed.getData().putString("message", "");
            failed.sendToTarget();
        }
        // Returns extra unchanged, whatever happened above.
        return extra;
    }


}
