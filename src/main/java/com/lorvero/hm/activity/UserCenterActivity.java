/*
 * Shows the signed-in user's personal center: name, level, points and check-in state, plus entries
 * to the record pages, settings and a coupon list fragment. onCreate sets the content through the
 * title-bar base class, then finds the views and attaches this activity as the click listener for
 * each entry. onResume refreshes the name and starts three loaders, each with its own callback
 * built on this activity. setCheckInFlagVisible sets the check-in label and is package-private, so
 * other classes in the package can call it.
 */
package com.lorvero.hm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.fragment.CouponRecordFragment;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.loader.LoginFenInfoLoader;
import com.lorvero.hm.util.net.loader.UserDegreeLoader;
import com.lorvero.hm.util.net.loader.UserIntegralLoader;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.UserXmlConfig;

/**
 * 个人中心
 * @description 用户名、等级、积分、签到状态，以及各记录页面和优惠券的入口
 *
 */
public class UserCenterActivity extends TitleFragmentActivity implements View.OnClickListener {

	/** 用户名 */
	TextView userNameView;
	/** 头部积分 */
	TextView integralView;
	/** 我的积分 */
	TextView scoreView;
	/** 签到 */
	private TextView checkInView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setTitle and setTitleThemeNoCenter. The base class creates titleBar
		// inside setContentView, so calling them earlier would dereference a null title bar.
		setContentView(R.layout.user_center);

		AccountManager.getInstance().requireLoginOrFinish(this);

		// The base class passes -1 for the center panel, so only the left panel (back icon) and
		// the right panel (THEME_GONE) change.
		setTitleThemeNoCenter(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_GONE);
		setTitle(getString(R.string.usercenter_title));

		userNameView = (TextView) findViewById(R.id.tv_user_name);
		integralView = (TextView) findViewById(R.id.tv_usercenter_integral);
		scoreView = (TextView) findViewById(R.id.tv_usercenter_score);
		checkInView = (TextView) findViewById(R.id.tv_usercenter_check_in);

		checkInView.setOnClickListener(this);
		findViewById(R.id.ll_usercenter_score).setOnClickListener(this);
		findViewById(R.id.tv_usercenter_guess_records).setOnClickListener(this);
		findViewById(R.id.tv_usercenter_mall_orders).setOnClickListener(this);
		findViewById(R.id.tv_usercenter_collect).setOnClickListener(this);
		findViewById(R.id.tv_usercenter_love).setOnClickListener(this);
		findViewById(R.id.tv_usercenter_setting).setOnClickListener(this);

		// 我的优惠券
		if (savedInstanceState == null) {
			// The fragment is added only on a fresh start. After a recreation the fragment manager
			// restores the coupon fragment itself, and adding it again would put a second copy in
			// the container.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_usercenter_coupons, CouponRecordFragment.newInstance()).commit();
		}
	}

	/**
	 * 每次回到个人中心时刷新用户信息、等级、积分和签到状态
	 */
	@Override
	public void onResume() {
		super.onResume();
		UserXmlConfig user = AccountManager.getInstance().getCurrentUser();
		String nickName = user.getNickName();
		// If StringHelper reports the nickname as blank or null, the login name is shown instead.
		userNameView.setText(StringHelper.isBlankOrNull(nickName) ? user.getLoginName() : nickName);

		// These loads run on every resume, so coming back from the sign-in or score pages requests
		// level, points and check-in data again.
		new UserDegreeLoader().loadDegreePage(this, new UserCenterPointsCallback(this));
		new UserIntegralLoader().loadIntegralPage(this, new UserCenterScoreCallback(this));
		new LoginFenInfoLoader().loadFenInfo(this, new UserCenterFenCallback(this));
	}

	/**
	 * 签到标记
	 * @param visible 今日已签到时为true
	 * @param fens 未签到时今日签到可得的积分
	 */
	final void setCheckInFlagVisible(boolean visible, String fens) {
		// true shows the checked-in text; false puts fens into the check-in string resource's
		// placeholder, e.g. fens "5" shows that 5 points are on offer.
		if (visible) {
			checkInView.setText(getString(R.string.usercenter_checked_in));
		} else {
			checkInView.setText(getString(R.string.usercenter_check_in_fens, fens));
		}
	}

	@Override
	public void onClick(View v) {
		// Each listed id opens one screen; a click from any other view falls to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.tv_usercenter_check_in:// 签到
			ActivityNavigator.startActivity(this, SignInActivity.class);
			break;
		case R.id.ll_usercenter_score:// 积分详情
			ActivityNavigator.startActivity(this, ScoreDetailActivity.class);
			break;
		case R.id.tv_usercenter_guess_records:// 竞猜记录
			ActivityNavigator.startActivity(this, GuessRecordsActivity.class);
			break;
		case R.id.tv_usercenter_mall_orders:// 商城订单
			ActivityNavigator.startActivity(this, MallOrderListActivity.class);
			break;
		case R.id.tv_usercenter_collect:// 我的收藏
			ActivityNavigator.startActivity(this, CollectRecordsActivity.class);
			break;
		case R.id.tv_usercenter_love:// 我的喜欢
			ActivityNavigator.startActivity(this, LoveRecordsActivity.class);
			break;
		case R.id.tv_usercenter_setting:// 设置
			ActivityNavigator.startActivity(this, AccountSettingActivity.class);
			break;
		default:
			break;
		}
	}
}
