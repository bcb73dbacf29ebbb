/*
 * Drives the collections and liked-products screens end to end against the test server that
 * AppTestBase starts. Each test registers a fresh user, so that user's records hold only what the
 * test adds. It then marks products, either from the mall detail screen or through CollectRequest
 * in mark, opens CollectRecordsActivity or LoveRecordsActivity, and waits on their grids before
 * clicking an item and checking the intent it started. The helpers mark, grid and tab all depend
 * on await idling the main looper, so that background replies can land. One test instead
 * round-trips DayProductDetailDao's save, has and delete on the phone's storage.
 */
package com.lorvero.hm.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.CollectRecordsActivity;
import com.lorvero.hm.activity.LoveRecordsActivity;
import com.lorvero.hm.activity.MallDetailActivity;
import com.lorvero.hm.activity.ProductDetailActivity;
import com.lorvero.hm.pager.data.CollectRequest;
import com.lorvero.hm.util.DayProductDetailDao;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** My collections and my liked products against the server stand-in. */
public class CollectionJobsTest extends AppTestBase {

	/** Collects (pcType 1) or likes (pcType 0) a guess product as the guess screens send it. */
	private static void mark(int productId, int pcType) {
		// A one-element array, so that the anonymous Handler can set the flag the await lambda
		// reads; both run on the test thread while the looper is idled.
		boolean[] done = new boolean[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A reply with what == 1 counts as success; any other reply sets the flag back to
				// false, so a refused mark ends in await's 15 s timeout.
				done[0] = msg.what == 1;
			}
		};
		// CollectRequest needs an activity to work from, and a bare Activity that has been set up
		// is enough.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Only productId and pcType change between calls; the other arguments stay fixed.
		new CollectRequest(host, handler).requestCollect(true, productId, true, 1, pcType, 1, 2);
		await(() -> done[0]);
	}

	/** The grid of the fragment this view holds, once it shows the given number of items. */
	private static GridView grid(View root, int count) {
		// The pull-to-refresh view wraps the real GridView, and getRefreshableView returns that
		// inner grid, whose adapter and children are checked.
		GridView g = ((PullToRefreshGridView) root.findViewById(R.id.grid_view)).getRefreshableView();
		// Both counts must match. The adapter fills once the reply arrives, but title and
		// performItemClick need laid-out children, which appear only after a later layout pass.
		await(() -> g.getAdapter().getCount() == count && g.getChildCount() == count);
		return g;
	}

	/**
	 * The name is trimmed, and callers compare with startsWith, so text after the product name
	 * still passes.
	 */
	private static String title(GridView g, int i) {
		return ((TextView) g.getChildAt(i).findViewById(R.id.title_text)).getText().toString().trim();
	}

	/**
	 * FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the tag
	 * finds tab 0 or tab 1 of ct_viewpager; the fragment must already exist.
	 */
	private static View tab(FragmentActivity a, int position) {
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.ct_viewpager + ":" + position).getView();
	}

	@Test
	public void collectionsInTheirMallAndGuessTabsOpenTheirProducts() {
		// A fresh user, so each grid below shows exactly one item.
		register("collect", "collect123");
		// the mall item is collected from its detail screen
		MallDetailActivity item = Robolectric.buildActivity(MallDetailActivity.class,
				new Intent().putExtra("com.lorvero.hm.intent.extra.inId", "201")).setup().get();
		TextView likes = item.findViewById(R.id.tv_mall_like_num);
		// The like-count text appears only after the detail has loaded, so clicking earlier could
		// act on a product that isn't set yet.
		await(() -> likes.getText().toString().startsWith("收藏"));
		item.findViewById(R.id.iv_mall_like).performClick();
		await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// Product 302 is collected (pcType 1) and product 301 only liked (pcType 0), so the guess
		// tab shows one item, 302, and 301 must not appear there.
		mark(302, 1);
		mark(301, 0);

		CollectRecordsActivity a = Robolectric.buildActivity(CollectRecordsActivity.class).setup().get();
		// Tab 0 lists mall collections; its single item is the 201 collected above.
		GridView mall = grid(tab(a, 0), 1);
		assertTrue(title(mall, 0).startsWith("充电宝 P1"));
		GridView guess = grid(tab(a, 1), 1);
		assertTrue(title(guess, 0).startsWith("智能手环 B2"));

		mall.performItemClick(mall.getChildAt(0), 0, 0);
		// getNextStartedActivity removes the intent from the queue, so the later call at the guess
		// tab sees only that tab's intent.
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(MallDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("201", open.getStringExtra("com.lorvero.hm.intent.extra.inId"));
		guess.performItemClick(guess.getChildAt(0), 0, 0);
		open = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(302, open.getIntExtra("com.lorvero.hm.intent.extra.productId", 0));
	}

	@Test
	public void aProductDetailStoredOnThePhoneIsDeleted() {
		register("stored", "stored123");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Only the id is set, and that is enough here for save, has and delete to round-trip the
		// same record.
		DayProductDetailXmlConfig product = new DayProductDetailXmlConfig();
		product.setId(302);
		DayProductDetailDao dao = new DayProductDetailDao();
		dao.saveProductDetail(host, product);
		assertTrue(dao.hasProductDetail(host, product));
		dao.deleteProductDetail(host, product);
		assertFalse(dao.hasProductDetail(host, product));
	}

	@Test
	public void likedProductsOrTheEmptyMessage() {
		register("love", "love123");
		LoveRecordsActivity empty = Robolectric.buildActivity(LoveRecordsActivity.class).setup().get();
		// Before anything is liked, the empty-data layout turns visible once the server's empty
		// reply has been handled.
		await(() -> empty.findViewById(R.id.favorite_data_null).getVisibility() == View.VISIBLE);
		assertEquals("暂无收藏", ((TextView) empty.findViewById(R.id.tv_data_null)).getText().toString());

		mark(301, 0);
		// 301 is liked and 302 only collected, so the liked grid holds one item, 301; pcType is
		// what keeps the two lists apart.
		mark(302, 1);
		LoveRecordsActivity a = Robolectric.buildActivity(LoveRecordsActivity.class).setup().get();
		// LoveRecordsActivity has no tabs, so the grid is looked up from the window's decor view.
		GridView g = grid(a.getWindow().getDecorView(), 1);
		assertTrue(title(g, 0).startsWith("蓝牙耳机 X1"));
		g.performItemClick(g.getChildAt(0), 0, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(301, open.getIntExtra("com.lorvero.hm.intent.extra.productId", 0));
	}
}
