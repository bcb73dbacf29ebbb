/*
 * Entry screen that decides between a four-page guide and going straight to IndexGuessActivity. A
 * normal launch (extra 0) skips the guide only when the saved VersionCode preference is non-zero
 * and equals the installed version code; any other launch source always shows the guide. A fresh
 * install or new version stores the current code first, so on a normal launch the guide appears
 * once per version. The guide's enter handler closes the screen, opening IndexGuessActivity only
 * on a normal launch.
 */
package com.lorvero.hm.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lorvero.app.R;
import com.lorvero.hm.util.PrefUtil;

import java.util.ArrayList;

public class EntranceActivity extends BaseFragmentActivity {


	private ImageView page0Dot;
	private ImageView page1Dot;
	private ImageView page2Dot;
	private ImageView page3Dot;
	private Context context;
	private ViewPager guidePager;
	/**
	 * Static handle set to the latest created instance in onCreate; nothing here clears it.
	 */
	public static EntranceActivity instance;

	// 启动来源
	private int launchFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entrance);

		// A missing extra leaves 0, which is treated as a normal launch.
		if (getIntent() != null) {
			launchFrom = getIntent().getIntExtra(
					"com.lorvero.hm.intent.extra.LUANCH_GUIDE_FROM", 0);
		}
		instance = this;
		context = this;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// A stored 0 means no code has been saved yet. E.g. stored 5 and installed 6: the new code
		// is saved and the guide shown; on the next normal launch both are 6 and it skips to
		// IndexGuessActivity.
		if (PrefUtil.getInt(this, "VersionCode", 0) != 0
				&& PrefUtil.getInt(this, "VersionCode", 0) == getVersionCode()) {
			// 版本号不变 则跳到竞猜页
			if (launchFrom == 0) {
				Intent intent = new Intent();
				intent.setClass(this, IndexGuessActivity.class);
				startActivity(intent);
				finish();
			} else {
				// 否则显示引导页
				showGuide();
			}

		} else {
			PrefUtil.putInt(this, "VersionCode", getVersionCode());
			// 最新版本或者第一次登录，显示引导页
			showGuide();
		}
	}

	public void showGuide() {
		guidePager = (ViewPager) findViewById(R.id.guidanceViewpager);
		guidePager.setOnPageChangeListener(new SetOnPageChangeListener());
		page0Dot = (ImageView) findViewById(R.id.page0);
		page1Dot = (ImageView) findViewById(R.id.page1);
		page2Dot = (ImageView) findViewById(R.id.page2);
		page3Dot = (ImageView) findViewById(R.id.page3);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view1 = inflater.inflate(R.layout.guide_show1, null);
		View view2 = inflater.inflate(R.layout.guide_show2, null);
		View view3 = inflater.inflate(R.layout.guide_show3, null);
		View view4 = inflater.inflate(R.layout.guide_show4, null);

		ArrayList<View> guideViews = new ArrayList<View>();
		guideViews.add(view1);
		guideViews.add(view2);
		guideViews.add(view3);
		guideViews.add(view4);

		EntrancePagerAdapter pagerAdapter = new EntrancePagerAdapter(this,
				guideViews);

		// The four pages are added in order, matching the four dots.
		guidePager.setAdapter(pagerAdapter);

	}

	/**
	 * Looks up the fixed package name; if that lookup fails the result is 0, and since a stored 0
	 * never passes the check in onCreate, the guide then shows on every launch.
	 */
	private int getVersionCode() {
		int i = 0;
		try {
			i = this.getPackageManager().getPackageInfo(
					"com.lorvero.hm", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return i;
	}

	// 点击 "进入"
	public void intoButton(View v) {
		// Only a normal launch continues to IndexGuessActivity; other sources just close the
		// guide.
		if (launchFrom == 0) {
			Intent it = new Intent();
			it.setClass(this, IndexGuessActivity.class);
			startActivity(it);
		}
		finish();
	}

	/**
	 * Marks the selected page's dot as current and resets only the dots of its neighbours, e.g.
	 * selecting page 2 makes dot 2 current and dots 1 and 3 plain; dots further away keep whatever
	 * state they had.
	 */
	public class SetOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			switch (arg0) {
			case 0:
				page0Dot.setImageDrawable(getResources().getDrawable(
						R.drawable.guidance_dot_now));
				page1Dot.setImageDrawable(getResources().getDrawable(
						R.drawable.guidance_dot));
				break;
			case 1:
				page1Dot.setImageDrawable(getResources().getDrawable(
						R.drawable.guidance_dot_now));
				page0Dot.setImageDrawable(getResources().getDrawable(
						R.drawable.guidance_dot));
				page2Dot.setImageDrawable(getResources().getDrawable(
						R.drawable.guidance_dot));
				break;
			case 2:
				page2Dot.setImageDrawable(getResources().getDrawable(
						R.drawable.guidance_dot_now));
				page1Dot.setImageDrawable(getResources().getDrawable(
						R.drawable.guidance_dot));
				page3Dot.setImageDrawable(getResources().getDrawable(
						R.drawable.guidance_dot));
				break;
			case 3:
				page3Dot.setImageDrawable(getResources().getDrawable(
						R.drawable.guidance_dot_now));
				page2Dot.setImageDrawable(getResources().getDrawable(
						R.drawable.guidance_dot));
				break;
			default:
				break;
			}
		}

	}

}
