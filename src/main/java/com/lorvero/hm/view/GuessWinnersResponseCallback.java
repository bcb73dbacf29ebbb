/*
 * Parses the winners-list response for a WinnersListDialog and reports the outcome to the dialog's
 * handler. The base class handles the raw bytes first. The returned bytes are then decoded with
 * the application's charset into JSON and deserialized into a new data object on the owner. After
 * that, one message is sent: what 1 when the first list item is present, what 2 otherwise.
 */
package com.lorvero.hm.view;

import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.GuessWinnersListDataXmlConfig;
import com.lorvero.hm.xml.GuessWinnersListXmlConfig;

import org.json.JSONObject;

import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

class GuessWinnersResponseCallback extends SignedResponseHandler {

    final WinnersListDialog owner;

    GuessWinnersResponseCallback(WinnersListDialog owner) {
        this.owner = owner;
    }

    @Override
    public Object parseResult(byte[] result, NetTask2 task, ResultListener listener, Object data) {
        // A null from the superclass skips parsing and sends message 2.
        byte[] aResult = (byte[]) super.parseResult(result, task, listener, data);
        Message msg = new Message();
        try {
            if (aResult != null) {
                JSONObject jsonObj = JsonUtils.parseJsonBytes(aResult, ((HmApplication) HmApplication
                        .getInstance()).getCharset());
                Logger.debug("", "----猜中人数列表-----jsonObj------" + jsonObj.toString());
                // The owner's data is replaced before any message is sent, so the handler reads
                // the new list when it gets message 1.
                owner.winnersData = new GuessWinnersListDataXmlConfig();
                ObjectSerializer.deserialize(jsonObj, owner.winnersData);
                
                if (owner.winnersData != null && owner.winnersData.getGuessWinnersListItems() != null &&
                		owner.winnersData.getGuessWinnersListItems().size() > 0) {
                	// Only the first item is checked, so a list whose first entry is null counts
                	// as empty.
                	GuessWinnersListXmlConfig temp = owner.winnersData.getGuessWinnersListItems().get(0);
                	Logger.debug("", "------dispatchMessage------112212---");
                	if(temp != null){
                		Logger.debug("", "------dispatchMessage------10000---");
                		msg.what = 1;
                    	owner.winnersHandler.sendMessage(msg);
                    } else {
                    	msg.what = 2;
                    	owner.winnersHandler.sendMessage(msg);
                    }
                } else {
                	msg.what = 2;
                	owner.winnersHandler.sendMessage(msg);
                }
             } else {
            	 msg.what = 2;
             	 owner.winnersHandler.sendMessage(msg);
             }
        } catch (Exception e) {
            // A failure while parsing or deserializing is only printed, and no message is sent, so
            // the handler receives neither 1 nor 2.
            e.printStackTrace();
        }
        return aResult;
    }
}
