/*
 * Opens the ShareSDK one-key share panel. shareSimple forwards to shareFull with only the
 * notification, title, title link, text and callback set. It passes null for the other strings,
 * false for the two flags and -1 for latitude and longitude. shareFull copies its arguments onto a
 * new OnekeyShare and shows it, setting address and platform only when given.
 */
package com.lorvero.hm.util;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareHelper {

	public final static void shareSimple(Context context, int resId, String notificationText,
			String title, String titleUrl, String text, ShareContentCustomizeCallback callback) {
		shareFull(context, false, null, false, resId, notificationText, title, titleUrl, null, text,
				null, null, null, null, -1, -1, null, callback);
	}

	/**
	 * 
	 * @param silent
	 *            是否直接分享（true则直接分享）
	 * @param platform
	 *            指定的分享平台，为null时不指定
	 * @param NotificationIconResID
	 *            通知资源图片id
	 * @param NotificationText
	 *            通知资源文本信息
	 * @param title
	 *            标题
	 * @param titleUrl
	 *            分享链接
	 * @param text
	 *            内容
	 * @param imageUrl
	 *            分享图片网络地址
	 * @param address
	 *            为空时不设置
	 */
	public static void shareFull(Context context, boolean silent, String platform, boolean isUseTitleImage,
			int NotificationIconResID, String NotificationText, String title, String titleUrl, String url, String text,
			String imageUrl, String filePath, String site, String siteUrl, float latitude, float longitude, String address,
			ShareContentCustomizeCallback callback) {

		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(NotificationIconResID, NotificationText);
		// A null or empty address is skipped, whereas the other strings are passed through even
		// when null.
		if (!TextUtils.isEmpty(address)) {
			oks.setAddress(address); // 地址是否分享
		}
		oks.setTitle(title);
		oks.setTitleUrl(titleUrl);
		oks.setText(text);
		oks.setImageUrl(imageUrl);
		oks.setUrl(url);
		oks.setFilePath(filePath);
		oks.setSite(site);
		oks.setSiteUrl(siteUrl);

		oks.setLatitude(latitude);// 纬度
		oks.setLongitude(longitude);// 经度

		oks.setSilent(silent);// 是否直接分享
		if (null != platform) {
			oks.setPlatform(platform);// 指定分享平台
		}

		oks.setShareContentCustomizeCallback(callback);// 自定义控制回调事件

		// Called last so every setting is applied before the panel appears.
		oks.show(context);

	}

}
