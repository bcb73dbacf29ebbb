/*
 * Receives WeChat callbacks through the ShareSDK WechatHandlerActivity base class. An app-message
 * request relaunches this app. A show-message request shows the extInfo text of an attached
 * WXAppExtendObject as a short toast.
 */
package com.lorvero.hm.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.lorvero.hm.util.Logger;

public class WXEntryActivity extends WechatHandlerActivity {

	/**
	 * 处理微信发出的向第三方应用请求app message
	 * <p>
	 * 这里只是打开本应用的启动页面
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {

		// The package manager supplies the launcher intent registered for this package, so the
		// activity declared as the launcher entry is the one that opens.
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		Logger.debug("", "-------onGetMessageFromWXReq----------");
		startActivity(iLaunchMyself);
	}

	/**
	 * 处理微信向第三方应用发起的消息
	 * <p>
	 * 如果消息里带有应用的自定义信息，就把它显示到屏幕上
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		Logger.debug("", "-------onShowMessageFromWXReq----------");
		if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
