// Stand-in for ShareSDK's CustomPlatform: a platform the app defines itself.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class CustomPlatform extends Platform {
	public CustomPlatform(Context context) {
		super(context);
	}
}
