/*
 * Decodes the server reply to a points request for a shared product and reports it on the
 * ShareProductResult's handler. On result code 1 it first asks the owner to update its record with
 * the description, the owner's yesterday date, the product id and the date formatted by the
 * owner's dateFormat, then sends successMsgWhat.
 */
package com.lorvero.hm.pager.data;

import android.os.Bundle;
import android.os.Message;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;
import yjc.toolkit.system.ResultListener;

import java.util.Date;

import org.json.JSONObject;

class PointsCallback extends SignedResponseHandler {
    final ShareProductResult owner;
    private final String description;
    private final int productId;
    private final Date date;
    private final int successMsgWhat;

    PointsCallback(ShareProductResult owner, String description, int productId, Date date, int successMsgWhat) {
        super();
        this.owner = owner;
        this.description = description;
        this.productId = productId;
        this.date = date;
        this.successMsgWhat = successMsgWhat;
    }

    @Override
    public Object decode(byte[] rawData, NetTask2 task, ResultListener listener, Object additionalData) {
        byte[] ts = (byte[]) super.decode(rawData, task, listener, additionalData);

        Message msg = new Message();
        if(ts != null) {
            try {
                HmApplication app = (HmApplication) HmApplication.getInstance();
                JSONObject json = JsonUtils.parseJsonBytes(ts, app.getCharset());
                ResultDataXmlConfig result = new ResultDataXmlConfig();
                ObjectSerializer.fromJson(json, result);
                Logger.debug("", "-----积分获取-返回JSON--:" + json.toString());
                // A null result list sends nothing; an empty one throws on get(0) and is swallowed
                // by the catch, so it also sends nothing.
                if(result.getResult() != null) {
                    MessageXmlConfig message = result.getResult().get(0);
                    if(message.getCode() == 1) {
                        owner.updateRecord(description, owner.getYesterdayDate(), productId,
                                owner.dateFormat.format(date));
                        msg.what = successMsgWhat;
                    }
                    // The message is sent whatever the code. For any code other than 1 its what
                    // stays 0, the default of a new Message, with the server text under "message".
                    Bundle bundle = new Bundle();
                    bundle.putString("message", message.getMessage());
                    msg.setData(bundle);
                    owner.handler.sendMessage(msg);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        // Returns additionalData, not the decoded bytes.
        return additionalData;
    }
}
