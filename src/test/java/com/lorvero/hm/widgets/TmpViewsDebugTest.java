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
		org.robolectric.shadows.ShadowLog.stream = System.err; com.lorvero.hm.util.Logger.setEnabled(true); System.setProperty("hm.server.url", HmServer.start(0));
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			yjc.toolkit.app.ToolkitApplication app = yjc.toolkit.app.ToolkitApplication.getInstance();
			System.err.println("DBG app=" + app + " wifi=" + app.isWifiAvailable() + " mobile=" + app.isMobileAvailable());
			System.err.println("DBG url=" + com.lorvero.hm.util.ApiUrls.buildTokenApiUrl(activity, "ReqIndexPage&Position=5", ""));
			BannerView b = new BannerView(activity);
			b.setCallback(new com.lorvero.app.request.ResultCallback() {
				public void callback(int r, String m, Object d) { System.err.println("DBG cb " + r + " " + d); }
			});
			b.loadData(5);
			for (int i = 0; i < 100; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
			System.err.println("DBG loading=" + b.isLoading() + " ok=" + b.isLoadSuccess());
		} finally { HmServer.stop(); }
	}
}
