// Stand-in for an internal JPush entry the app calls at start-up; no push service here.
package cn.jpush.android.api;

import android.content.Context;

public class c {
	public static void a(Context context) {
	}
}
