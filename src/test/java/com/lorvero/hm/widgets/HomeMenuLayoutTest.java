package com.lorvero.hm.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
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

/** The home page's menu row loads its position's recommendations from the server and shows them. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuLayoutTest {

	@Before
	public void startServer() throws Exception {
		System.setProperty("hm.server.url", HmServer.start(0));
	}

	@After
	public void stopServer() {
		HmServer.stop();
		System.clearProperty("hm.server.url");
	}

	@Test
	public void loadsTheMenuOfPositionFiveIntoARowOfImages() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HomeMenuLayout menu = new HomeMenuLayout(activity, null);
		menu.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		menu.layout(0, 0, 480, menu.getMeasuredHeight());
		final List<Integer> results = new ArrayList<Integer>();
		menu.setCallback(new ResultCallback() {
			public void callback(int result, String message, Object data) {
				results.add(result);
			}
		});
		menu.loadData(5);
		assertTrue(menu.isLoading());
		for (int i = 0; i < 200 && results.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals("[" + ResultCallback.RESULT_SUCCESS + "]", results.toString());
		assertFalse(menu.isLoading());
		assertTrue(menu.isLoadSuccess());
		assertEquals(4, menu.getChildCount());
		View first = menu.getChildAt(0);
		assertEquals(706, ((RecommendXmlConfig) first.getTag()).getId());
	}
}
