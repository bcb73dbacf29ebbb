/*
 * Decodes the server's reply to a guess made by GuessSubmitter, parses the JSON into a
 * ResultDataXmlConfig and reads its first MessageXmlConfig. Depending on the code, it may record
 * the guess in the product_guess_mark table of the owner's database. It then posts the success,
 * new or error message what to the owner's handler, each time with text under the key "message".
 * Before looking at the reply it writes the saved price back onto the round. Nothing is posted
 * when the signed decode yields null or the reply has no result list.
 */
package com.lorvero.hm.pager.data;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Message;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;
import com.lorvero.hm.sqlite.HmAppDbHelper;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.DayProductRoundDetailXmlConfig;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;
import yjc.toolkit.system.ResultListener;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONObject;

class GuessConfirmCallback extends SignedResponseHandler {
    final GuessSubmitter owner;
    /**
     * When built by GuessSubmitter, productCopy and product are the same round object: productCopy
     * gets the price back, and product supplies the id stored in the mark row.
     */
    private final DayProductRoundDetailXmlConfig productCopy;
    private final DayProductRoundDetailXmlConfig product;
    /**
     * The round's price from before submitGuess overwrote it, not the submitted guess.
     */
    private final float newPrice;
    private final int newMsgWhat;
    private final int errorMsgWhat;
    private final int successMsgWhat;

    GuessConfirmCallback(GuessSubmitter owner, DayProductRoundDetailXmlConfig productCopy, float newPrice,
            DayProductRoundDetailXmlConfig product, int successMsgWhat, int newMsgWhat, int errorMsgWhat) {
        super();
        this.owner = owner;
        this.productCopy = productCopy;
        this.newPrice = newPrice;
        this.product = product;
        this.successMsgWhat = successMsgWhat;
        this.newMsgWhat = newMsgWhat;
        this.errorMsgWhat = errorMsgWhat;
    }

    @Override
    public Object decode(byte[] rawData, NetTask2 task, ResultListener listener, Object additionalData) {
        // Verified payload bytes from SignedResponseHandler; when they are null the method only
        // restores the price and returns.
        byte[] ts = (byte[]) super.decode(rawData, task, listener, additionalData);

        Message msg = new Message();
        ContentValues values = new ContentValues();
        // Runs before the null check, so the round's earlier price is put back whether or not the
        // reply can be read.
        this.productCopy.setNewPrice(this.newPrice);
        if(ts != null) {
            try {
                JSONObject json = JsonUtils.parseJsonBytes(ts, ((HmApplication) HmApplication.getInstance())
                        .getCharset());
                Logger.debug("==确认竞猜后返货JSON=11111=", "=====jsonObj==" + json.toString());
                ResultDataXmlConfig message = new ResultDataXmlConfig();
                ObjectSerializer.fromJson(json, message);

                if(message.getResult() != null) {
                    // Only the first result entry is read; an empty list throws, and the exception
                    // is caught below and reported as a failure.
                    MessageXmlConfig messageXml = message.getResult().get(0);
                    // Code 1 means the guess was accepted: a row with the current user id and the
                    // product id is inserted before successMsgWhat is posted.
                    if(messageXml.getCode() == 1) {
                        HmAppDbHelper db = HmAppDbHelper.getInstance(owner.context);
                        SQLiteDatabase sqliteDatabase = db.getWritableDb();
                        values.put("userId", AccountManager.getInstance().getCurrentUser().getId());
                        values.put("id", this.product.getId());
                        sqliteDatabase.insert("product_guess_mark", null, values);
                        sqliteDatabase.close();
                        msg.what = this.successMsgWhat;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", messageXml.getMessage());
                        msg.setData(bundle);
                        owner.handler.sendMessage(msg);
                    } else if(messageXml.getCode() == -1 && Integer.parseInt(messageXml.getExtDate()) != 0) {
                        HmAppDbHelper db = HmAppDbHelper.getInstance(owner.context);
                        SQLiteDatabase sqliteDatabase = db.getWritableDb();
                        values.put("userId", AccountManager.getInstance().getCurrentUser().getId());
                        values.put("id", this.product.getId());
                        sqliteDatabase.insert("product_guess_mark", null, values);
                        sqliteDatabase.close();
                        msg.what = this.newMsgWhat;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", messageXml.getMessage());
                        bundle.putInt("extDate", Integer.parseInt(messageXml.getExtDate()));
                        msg.setData(bundle);
                        owner.handler.sendMessage(msg);
                    } else {
                        msg.what = this.errorMsgWhat;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", messageXml.getMessage());
                        msg.setData(bundle);
                        owner.handler.sendMessage(msg);
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
                // Any parse, database or index failure becomes errorMsgWhat with an empty message;
                // it is obtained from the handler, so sendToTarget delivers it there.
                Message failed = owner.handler.obtainMessage(this.errorMsgWhat);
                failed.getData().putString("message", "");
                failed.sendToTarget();
            }
        }

        // Returns the caller's additionalData rather than the decoded bytes.
        return additionalData;
    }
}
