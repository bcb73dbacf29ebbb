// Stand-in for ShareSDK onekeyshare's ShareContentCustomizeDemo: a customizer that shares the content as it is.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
	}
}
