/*
 * Shows a single coupon that is passed in as a serializable argument. The coupon is read in
 * onCreate and shown in onCreateView: a logo loaded through Universal Image Loader, the store
 * name, the end date, and the amount with its number and unit in different font sizes. When no
 * coupon was supplied, no view is returned.
 */
package com.lorvero.hm.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.xml.UserCouponXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.toolkit.util.DateUtils;

public final class CouponDetailsFragment extends BaseFragment {
	public static CouponDetailsFragment newInstance(
			UserCouponXmlConfig couponConfig) {
		CouponDetailsFragment fragment = new CouponDetailsFragment();
		Bundle args = new Bundle();
		// This key must match the one read back in onCreate. Storing the coupon in the arguments
		// lets it survive fragment recreation.
		args.putSerializable("com.lorvero.hm.intent.extra.",
				couponConfig);
		fragment.setArguments(args);
		return fragment;
	}

	private static final String CONTENT_KEY = "TestFragment:Content";
	View rootView;
	UserCouponXmlConfig coupon;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
		coupon= (UserCouponXmlConfig) bundle.getSerializable("com.lorvero.hm.intent.extra.");
		}
		imageLoader = ImageLoader.getInstance();
		// ic_shop is shown while loading, for an empty URL and on failure. Images are cached in
		// memory and on disk, and the displayer is given a rounding value of 0.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_shop)
				.showImageForEmptyUri(R.drawable.ic_shop)
				.showImageOnFail(R.drawable.ic_shop).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0))
				.build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.coupon_detail_item, container,
				false);

		// Returning null leaves the fragment with no view. The layout is inflated just above even
		// in this case.
		if (coupon == null) {
			return null;
		}

		// 图片
		ImageView iv = (ImageView) rootView
				.findViewById(R.id.iv_coupon_detail_item_icon);
		final String logoUrl = coupon.getFilePath();
		// A blank or null URL skips loading, so the ImageView keeps whatever the layout gives it.
		if (!StringHelper.isBlankOrNull(logoUrl)) {
			imageLoader.displayImage(logoUrl, iv, displayOptions);
		}
		// 商店名称
		TextView name = (TextView) rootView
				.findViewById(R.id.tv_coupon_detail_item_storename);
		name.setText(StringHelper.trimOrEmpty(coupon.getName()));

		// 优惠卷有效期
		TextView date = (TextView) rootView
				.findViewById(R.id.tv_coupon_detail_item_expripydate);
		// Shows the end date formatted by DateUtils.formatDate.
		date.setText(DateUtils.formatDate(coupon.getEndDate()));

		// 优惠卷数额及内容
		TextView moneyAndContent = (TextView) rootView
				.findViewById(R.id.tv_coupon_detail_item_content);
		// Pixel sizes come from dimension resources, so the large number and the smaller unit
		// scale with the device density.
		int numberSize = getResources().getDimensionPixelOffset(
				R.dimen.fontsize_xxbl);
		int unitSize = getResources().getDimensionPixelOffset(
				R.dimen.fontsize_m);
		SpannableString snString = StringHelper.buildSizedNumberSpan(
				coupon.getMoneyName(), numberSize, unitSize);
		// When buildSizedNumberSpan returns null for the money text, the plain coupon name is
		// shown instead.
		if (snString != null)
			moneyAndContent.setText(snString);
		else
			moneyAndContent.setText(coupon.getCouponName());
		return rootView;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
