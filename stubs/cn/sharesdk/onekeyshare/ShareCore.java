// Stand-in for ShareSDK onekeyshare's ShareCore: which platforms can sign a user in.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

public class ShareCore {
	public static boolean canAuthorize(Context context, String platform) {
		return QQ.NAME.equals(platform) || QZone.NAME.equals(platform) || SinaWeibo.NAME.equals(platform)
				|| Renren.NAME.equals(platform);
	}
}
