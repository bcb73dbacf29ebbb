// Stand-in for ShareSDK's utils.R: finds resource ids by name.
package cn.sharesdk.framework.utils;

import android.content.Context;

public class R {
	/** The static int field of that name in the given R class, 0 when there is none. */
	public static int getResId(Class<?> rClass, String name) {
		try {
			return rClass.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
