package com.lorvero.hm.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View.MeasureSpec;

import com.lorvero.app.request.ResultCallback;
import com.lorvero.hm.xml.RecommendXmlConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.HmServer;

/**
 * The home page's strips load the recommendations of their position (ReqIndexPage&Position=n)
 * from the server: the banner shows them as pages, the menu row as a row of images.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {
	private Activity activity;
	private final List<Integer> results = new ArrayList<Integer>();

	@Before
	public void startServer() throws Exception {
		System.setProperty("hm.server.url", HmServer.start(0));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		HmServer.stop();
		System.clearProperty("hm.server.url");
	}

	private void load(BannerView view, int position) throws InterruptedException {
		view.setCallback(new ResultCallback() {
			public void callback(int result, String message, Object data) {
				results.add(result);
			}
		});
		view.loadData(position);
		assertTrue(view.isLoading());
		for (int i = 0; i < 250 && results.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("[" + ResultCallback.RESULT_SUCCESS + "]", results.toString());
		assertFalse(view.isLoading());
		assertTrue(view.isLoadSuccess());
	}

	@Test
	public void bannerShowsTheBannersOfItsPositionAsPages() throws Exception {
		BannerView banner = new BannerView(activity);
		load(banner, 1);
		ImagePagerView pager = (ImagePagerView) banner.getChildAt(0);
		assertEquals(2, pager.pagerIndicator.getChildCount());
	}

	@Test
	public void menuShowsTheMenuOfItsPositionAsARowOfImages() throws Exception {
		HomeMenuLayout menu = new HomeMenuLayout(activity, null);
		menu.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		menu.layout(0, 0, 480, menu.getMeasuredHeight());
		load(menu, 5);
		assertEquals(4, menu.getChildCount());
		assertEquals(706, ((RecommendXmlConfig) menu.getChildAt(0).getTag()).getId());
	}
}
