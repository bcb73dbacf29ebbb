// Stand-in for ShareSDK onekeyshare's ShareContentCustomizeCallback: lets the app change what goes to a platform.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
