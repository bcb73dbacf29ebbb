// Stand-in for ShareSDK onekeyshare's OnekeyShare: collects the content and shares it to one platform, with no chooser page.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
	private final Platform.ShareParams params = new Platform.ShareParams();
	private String platform;
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;

	public void setNotification(int icon, String title) {
		// Only kept here; the SDK shows sharing progress in a notification with this icon and
		// title.
		params.set("notificationIcon", icon);
		params.set("notificationTitle", title);
	}

	public void setAddress(String address) {
		params.set("address", address);
	}

	public void setTitle(String title) {
		params.set("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.set("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.set("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.set("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.set("url", url);
	}

	public void setFilePath(String filePath) {
		params.set("filePath", filePath);
	}

	public void setSite(String site) {
		params.set("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.set("siteUrl", siteUrl);
	}

	public void setLatitude(float latitude) {
		params.set("latitude", latitude);
	}

	public void setLongitude(float longitude) {
		params.set("longitude", longitude);
	}

	/** There is no edit page here, so every share goes out as it is. */
	public void setSilent(boolean silent) {
		params.set("silent", silent);
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	/**
	 * Shares to the platform set; with none set there is no chooser here, and the first platform
	 * of the list is taken. The callback gets the platform's answer.
	 */
	public void show(Context context) {
		Platform target = platform != null ? ShareSDK.getPlatform(context, platform)
				: ShareSDK.getPlatformList(context)[0];
		if (customizeCallback != null) {
			customizeCallback.onShare(target, params);
		}
		target.setPlatformActionListener(callback);
		target.share(params);
	}
}
