/*
 * Turns an action name string into an Action and carries it out against the calling activity.
 * Depending on the action it opens the address list or user center for a logged-in user, starts a
 * KeyEventThread, or finishes the activity. Names that match no constant become NON, which
 * performAction leaves unhandled, so the result stays false.
 */
package com.lorvero.hm.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.activity.AddressListActivity;
import com.lorvero.hm.activity.UserCenterActivity;
import com.lorvero.hm.sys.AccountManager;

import java.util.Map;

public class HmRequestAction {
	public static enum Action {
        USERCONSIGNEE,    //进入收件人信息页面
        USERCENTER,       //进入个人中心页面
        BACK,
        CLOSE,      
        NON;
        
        private String action;
        
        /**
         * Matching goes through toUpperCase, so "userCenter" gives USERCENTER; an unknown name, or
         * a null one, is caught and yields NON.
         */
        public static Action getAction(String name){
        	
        	Action act = null;
        	try {  
                act = Enum.valueOf(Action.class, name.toUpperCase());  
            } catch(Exception e) {  
                e.printStackTrace();
                act = NON;
            }  
        	return act;
            
		}
    }
	
	public static void dispatchAction(Activity ac, String action, Map<String, String[]> data){
		
		
	}
	
	/**
	 * Returns true only when an action ran; an empty or null string gives false. The context must
	 * be an Activity, since every handled branch casts it.
	 */
	public static boolean performAction(Context context, String _async){
		boolean result = false;
		if (!TextUtils.isEmpty(_async)) {
			Action async = Action.getAction(_async);

			switch (async) {
			case USERCONSIGNEE:
				result = openAddressList((Activity)context);
				break;
			case USERCENTER:
				result = openUserCenter((Activity)context);
				break;
			case BACK:
				result = startBackgroundTask((Activity)context);
				break;
			case CLOSE:
				result = closeActivity((Activity)context);
				break;

			}
			
		}
		
		
		return result;
	}
	
	
	/**
	 * When logged in, starts the address list for a result under request code 1; otherwise it
	 * shows a long toast and returns false.
	 */
	private static boolean openAddressList(Activity context) {
		boolean result = false; 
		if (AccountManager.getInstance().isLoggedIn()) {     
			ActivityNavigator.startActivityForResult(context,
					AddressListActivity.class, ActivityNavigator.VALUE_1);
			result = true; 
		} else {
			Toast.makeText(context, context.getString(R.string.you_not_login), Toast.LENGTH_LONG).show();    
		}
		return result;
	}
	
	private static boolean openUserCenter(Activity context) {
		boolean result = false; 
		if (AccountManager.getInstance().isLoggedIn()) {     
			ActivityNavigator.startActivityForResult(context,
					UserCenterActivity.class, ActivityNavigator.VALUE_1);
			result = true; 
		} else {
			Toast.makeText(context, context.getString(R.string.you_not_login), Toast.LENGTH_LONG).show();    
		}
		return result;
	}
	
	private static boolean closeActivity(Activity context) {
		context.finish();
		return true;
	}
	
	private static boolean startBackgroundTask(final Activity context) {
		new KeyEventThread().start();
		return true;
	}
	
	

}
