// Stand-in for ShareSDK's ShareSDK: hands out the sign-in and share platforms.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

public class ShareSDK {

	private static final String[] NAMES = { QQ.NAME, QZone.NAME, SinaWeibo.NAME, Renren.NAME };

	/**
	 * Does nothing in this stub, whereas ShareSDK's initSDK sets the SDK up before any platform is
	 * used.
	 */
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static Platform[] getPlatformList(Context context) {
		Platform[] platforms = new Platform[NAMES.length];
		for (int i = 0; i < NAMES.length; i++) {
			platforms[i] = getPlatform(context, NAMES[i]);
		}
		return platforms;
	}

	/** Never null: an unknown name gives a platform of that name. */
	public static Platform getPlatform(Context context, final String name) {
		if (QQ.NAME.equals(name)) {
			return new QQ(context);
		} else if (QZone.NAME.equals(name)) {
			return new QZone(context);
		} else if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(context);
		} else if (Renren.NAME.equals(name)) {
			return new Renren(context);
		}
		return new Platform(context) {
			@Override
			public String getName() {
				return name;
			}
		};
	}
}
