package zzstubs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lorvero.app.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class StubsScratchTest {
	@Test
	public void inflateAll() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		int[] ls = { R.layout.past_product_gridview, R.layout.my_guess_record, R.layout.user_score, R.layout.index_guess_view,
				R.layout.guess_forecast_view, R.layout.coupon_detail_view, R.layout.past_product_pager, R.layout.collect_frame,
				R.layout.guess_layout, R.layout.framgent_coupon_list, R.layout.fragment_addr_list,
				R.layout.mall_record_list_fragment, R.layout.mall_order_records_activity };
		for (int l : ls) {
			try {
				View v = LayoutInflater.from(a).inflate(l, null);
				System.out.println("OK " + a.getResources().getResourceEntryName(l));
			} catch (Throwable t) {
				System.out.println("FAIL " + a.getResources().getResourceEntryName(l) + " " + t);
				t.printStackTrace(System.out);
			}
		}
		View v = LayoutInflater.from(a).inflate(R.layout.past_product_gridview, null);
		PullToRefreshGridView g = (PullToRefreshGridView) v.findViewById(R.id.grid_view);
		g.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)); g.layout(0,0,480,800);
		assertEquals(2, g.getRefreshableView().getNumColumns());
		final int[] n = {0};
		g.setMode(PullToRefreshBase.Mode.BOTH);
		g.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			public void onPullDownToRefresh(PullToRefreshBase<GridView> r) { n[0] += 1; }
			public void onPullUpToRefresh(PullToRefreshBase<GridView> r) { n[0] += 10; }
		});
		assertTrue(g.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END));
		assertFalse(g.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START));
		g.onRefreshComplete();
		assertTrue(g.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START));
		assertEquals(11, n[0]);
		View iv = LayoutInflater.from(a).inflate(R.layout.index_guess_view, null);
		PullToRefreshScrollView s = (PullToRefreshScrollView) iv.findViewById(R.id.home_scroll_view);
		System.out.println("scroll children " + s.getChildCount() + " inner " + s.getRefreshableView().getChildCount());
		assertNotNull(iv.findViewById(R.id.ll_indexview));
	}

	@Test
	public void sqlAndShare() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		net.sqlcipher.database.SQLiteOpenHelper h = new net.sqlcipher.database.SQLiteOpenHelper(a, "x.db", null, 1) {
			public void onCreate(net.sqlcipher.database.SQLiteDatabase db) { db.execSQL("create table t (a int)"); }
			public void onUpgrade(net.sqlcipher.database.SQLiteDatabase db, int o, int n) {}
		};
		net.sqlcipher.database.SQLiteDatabase db = h.getWritableDatabase("pw");
		ContentValues cv = new ContentValues(); cv.put("a", 5); db.insert("t", null, cv); db.close();
		db = h.getReadableDatabase("pw");
		net.sqlcipher.Cursor c = db.query("t", new String[]{"a"}, null, null, null, null, null);
		assertTrue(c.moveToNext()); assertEquals(5, c.getInt(0)); c.close(); db.close();

		final String[] got = {null};
		PlatformActionListener l = new PlatformActionListener() {
			public void onComplete(Platform p, int action, HashMap<String, Object> res) { got[0] = "ok " + action + " " + res; }
			public void onError(Platform p, int action, Throwable t) { got[0] = "err " + action; }
			public void onCancel(Platform p, int action) {}
		};
		Platform p = ShareSDK.getPlatform(a, "QZone");
		p.setPlatformActionListener(l);
		p.showUser(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("err 8", got[0]);
		p.getDb().putUserId("u1"); p.getDb().put("nickname", "nick");
		Platform p2 = ShareSDK.getPlatform(a, "QZone");
		assertTrue(p2.isValid());
		p2.setPlatformActionListener(l);
		p2.showUser(null);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(got[0]);
		assertTrue(got[0].startsWith("ok 8"));
		p2.removeAccount();
		assertFalse(p.isValid());
	}
}
