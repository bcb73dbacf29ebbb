/*
 * Parses the winner-list reply into a new WinnerListDataXmlConfig stored in the dialog's data
 * field. It posts message 1 to the dialog's handler when the DpldId item list is non-empty, and 2
 * otherwise, including for a null body. data is assigned before the message is sent, so the
 * handler reads the parsed list.
 */
package com.lorvero.hm.pager.data;

import android.os.Message;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.WinnerListDataXmlConfig;
import yjc.toolkit.system.ResultListener;

import org.json.JSONObject;

class WinnerListCallback extends SignedResponseHandler {
    final GuessWinnerListDialog owner;

    WinnerListCallback(GuessWinnerListDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Object decode(byte[] rawData, NetTask2 task, ResultListener listener, Object additionalData) {
        byte[] ret = (byte[]) super.decode(rawData, task, listener, additionalData);

        // what: 1 = list loaded, 2 = list empty
        Message msg = new Message();
        try {
            if(ret!=null){
				HmApplication app= (HmApplication) HmApplication.getInstance();
				JSONObject json= JsonUtils.parseJsonBytes(ret, app.getCharset());
				Logger.debug("", "------中奖名单 返回json--"+json.toString());
				owner.data=new WinnerListDataXmlConfig();
				ObjectSerializer.fromJson(json, owner.data);	
				if(owner.data!=null){
					if(owner.data.getWinnerListDpldIdItems()!=null && owner.data.getWinnerListDpldIdItems().size()>0){
						msg.what=1;
						owner.handler.sendMessage(msg);
					}else{
						msg.what=2;
						owner.handler.sendMessage(msg);
					}
				}else{
					msg.what=2;
					owner.handler.sendMessage(msg);
				}
            }else{
            	msg.what=2;
				owner.handler.sendMessage(msg);
            }
			
        } catch(Exception e) {
            // A parse failure only prints the stack trace: no message is posted, and data may
            // already have been replaced.
            e.printStackTrace();
        }

        // Returns the decoded bytes, unlike the guess and points callbacks.
        return ret;
    }
}
