package com.lorvero.hm.widgets;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.HmServer;

@RunWith(RobolectricTestRunner.class)
public class TmpViewsDebugTest {
	@Test
	public void dbg() throws Exception {
		String base = HmServer.start(0);
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			app.toolkit.util.NetHelper.fetchUriWithParser(activity, base + "/Api.tkx?Source=ReqIndexPage&Position=5&Token=&Page=0&PageSize=10", app.toolkit.util.NetSettings.DEFAULT,
				new yjc.toolkit.system.ErrorListener() {
					public void onError(int c, Exception e, Object t) { System.err.println("DBG error " + c + " " + e); if (e != null) e.printStackTrace(); }
					public void onEvent(Object n, Object a) { System.err.println("DBG event " + n + " " + a); }
				}, new yjc.toolkit.system.ValueCallback() {
					public void onValue(Object r) { System.err.println("DBG value " + r); }
				}, null, null);
			for (int i = 0; i < 100; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
		} finally { HmServer.stop(); }
	}
}
