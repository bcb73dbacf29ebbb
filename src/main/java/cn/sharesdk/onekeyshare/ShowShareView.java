package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lorvero.app.R;
import com.lorvero.hm.pager.data.ShareProductResult;

import java.util.Date;
import java.util.HashMap;

/**
 * 分享面板
 * <p>
 * Shares through OnekeyShare. The forms that take a handler also report to it: after a share the
 * share points are asked for (wShareFenPage) and the handler gets 304 with the server's message;
 * a failed share sends 305 with an error text. Both carry the text under "message".
 */
public class ShowShareView {
	/**
	 * Messages with these what values reach the caller's handler, so they must match the cases
	 * that handler switches on.
	 */
	private static final int MSG_SHARE_SUCCESS = 304;
	private static final int MSG_SHARE_FAILED = 305;

	private final Context context;

	public ShowShareView(Context context) {
		this.context = context;
	}

	/**
	 * 普通分享
	 */
	public void showShare(int icon, String notificationText, String title, String text,
			String imageUrl, String url) {
		share(icon, notificationText, title, text, imageUrl, url, null, null);
	}

	/**
	 * 普通分享，分享内容由callback按平台调整
	 */
	public void showShare(int icon, String notificationText, String title, String text,
			String imageUrl, String url, ShareContentCustomizeCallback callback) {
		share(icon, notificationText, title, text, imageUrl, url, callback, null);
	}

	/**
	 * 分享应用，分享后获取积分
	 * @param type 积分类型
	 * @param shareType 分享记录的类型
	 */
	public void showShare(int icon, String notificationText, String title, String text,
			String imageUrl, String url, int type, String shareType, Handler handler) {
		// App shares have no product, so productId is 0 and the share date is taken when showShare
		// is called.
		share(icon, notificationText, title, text, imageUrl, url, null,
				new ShareResultListener(type, 0, new Date(), shareType, handler, null));
	}

	/**
	 * 分享商品，分享后获取积分
	 * @param type 积分类型
	 * @param productId 商品的ID
	 * @param endDate 商品的结束时间，分享记录按这一天记录
	 * @param shareType 分享记录的类型
	 * @param desc 积分说明
	 */
	public void showShare(int icon, String notificationText, String title, String text,
			String imageUrl, String url, int type, int productId, Date endDate, String shareType,
			Handler handler, String desc) {
		// Product shares are recorded under the product's end date rather than today.
		share(icon, notificationText, title, text, imageUrl, url, null,
				new ShareResultListener(type, productId, endDate, shareType, handler, desc));
	}

	private void share(int icon, String notificationText, String title, String text,
			String imageUrl, String url, ShareContentCustomizeCallback callback,
			PlatformActionListener listener) {
		// A new OnekeyShare per call, so settings from one share never carry into the next.
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(icon, notificationText);
		oks.setTitle(title);
		// The same url serves as title link, content link and site link.
		oks.setTitleUrl(url);
		oks.setText(text);
		oks.setImageUrl(imageUrl);
		oks.setUrl(url);
		// The notification text doubles as the site name.
		oks.setSite(notificationText);
		oks.setSiteUrl(url);
		oks.setSilent(false);
		// Both may be null; the plain forms pass a null listener, so no points are asked for and
		// nothing reaches a handler.
		oks.setShareContentCustomizeCallback(callback);
		oks.setCallback(listener);
		oks.show(context);
	}

	/**
	 * 分享结果：成功后请求分享积分，失败时通知handler
	 */
	class ShareResultListener implements PlatformActionListener {
		private final int type;
		private final int productId;
		/**
		 * For app shares this is the moment showShare ran, not the moment the share completed.
		 */
		private final Date shareDate;
		private final String shareType;
		private final Handler handler;
		private final String desc;

		ShareResultListener(int type, int productId, Date shareDate, String shareType,
				Handler handler, String desc) {
			this.type = type;
			this.productId = productId;
			this.shareDate = shareDate;
			this.shareType = shareType;
			this.handler = handler;
			this.desc = desc;
		}

		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			// Points are asked for only once per product, share type and day.
			ShareProductResult result = new ShareProductResult(context, handler);
			if (result.needsShare(shareDate, shareType, productId)) {
				result.requestSharePoints(productId, type, shareDate, shareType, desc,
						MSG_SHARE_SUCCESS, MSG_SHARE_FAILED);
			}
		}

		public void onError(Platform platform, int action, Throwable t) {
			// The handler is used without a check, so callers of the handler-taking forms must
			// pass a non-null one.
			Message msg = new Message();
			msg.what = MSG_SHARE_FAILED;
			Bundle data = new Bundle();
			data.putString("message", context.getString(R.string.share_failed));
			msg.setData(data);
			handler.sendMessage(msg);
		}

		/**
		 * Cancelling asks for no points and sends nothing to the handler.
		 */
		public void onCancel(Platform platform, int action) {
		}
	}
}
