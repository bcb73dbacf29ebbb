/*
 * Shows a user's coupon records in three pull-to-refresh lists for unused, used and invalid
 * coupons. The lists sit side by side in a ScrollLinearLayout, and a radio group snaps that layout
 * to the list whose button is checked. Each list has its own CouponAdapter over a list owned by
 * the fragment, and a status value (0, 1 or -1) that picks the item's icon, number colour and
 * background. onActivityCreated starts all three loads. Each load method builds a paged loader on
 * its first call, using a JSON query filtered by the current user's id; on later calls it asks
 * that loader for the first item of the current page. Results come back through callback and
 * status-listener objects that are each built with this fragment.
 */
package com.lorvero.hm.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.SimpleBaseAdapter;
import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.CouponListRequest;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ResourceMapper;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.view.ScrollLinearLayout;
import com.lorvero.hm.xml.QueryDataXmlConfig;
import com.lorvero.hm.xml.QueryXmlConfig;
import com.lorvero.hm.xml.UserCouponXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import yjc.toolkit.data.PagedList;
import app.toolkit.util.DateUtils;
import app.toolkit.util.ObjectSerializer;

@SuppressLint("NewApi")
public final class CouponRecordFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Binds one coupon list; the status passed to the constructor drives the icon, the colour of
	 * the count badge and the item background for every row of this adapter.
	 */
	class CouponAdapter extends SimpleBaseAdapter {
		final CouponRecordFragment fragment = CouponRecordFragment.this;
		/**
		 * Caches the views found once in newView; the holder is stored as the view's tag so
		 * bindView can skip findViewById.
		 */
		class CouponViewHolder {
			View itemLayout;
			ImageView iconView;
			TextView storeNameView;
			TextView expiryView;
			View rightLayout;
			View leftLayout;
			TextView contentView;
			ImageView statusIcon;
		}

		/**
		 * Holds the list reference passed in, so items the fragment later adds to that list show
		 * up once the adapter is notified.
		 */
		private List<UserCouponXmlConfig> coupons;
		private DisplayImageOptions displayOptions;
		int status;
		Context context;
		LayoutInflater inflater;
		private ImageLoader imageLoader;

		public CouponAdapter(Context context,
				List<UserCouponXmlConfig> coupons, int status) {
			this.coupons = coupons;
			this.context = context;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.status = status;
			initImageOptions();
		}

		/**
		 * 初始化图片显示配置
		 * 
		 */
		private void initImageOptions() {
			// The same shop drawable is used while loading, for an empty URI and on failure, so a
			// row never shows a blank icon; a radius of 0 gives square corners.
			displayOptions = new DisplayImageOptions.Builder()//
					.showImageOnLoading(R.drawable.ic_shop)//
					.showImageForEmptyUri(R.drawable.ic_shop)//
					.showImageOnFail(R.drawable.ic_shop)//
					.cacheInMemory(true)// 是否内存缓存
					.cacheOnDisc(true)// 是否磁盘缓存
					.displayer(new RoundedBitmapDisplayer(0))//
					.build();//
			imageLoader = ImageLoader.getInstance();
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the list simply shows nothing.
			return coupons != null ? coupons.size() : 0;
		}

		public UserCouponXmlConfig getCoupon(int position) {
			return coupons.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getCoupon(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id; there is no stable per-coupon id.
			return position;
		}

		/**
		 * 绑定商店名称、图片、商店LOGO、过期信息
		 */
		@Override
		public void bindView(int position, View view) {
			// Relies on the holder tag that newView sets, so bindView works only on views created
			// by newView.
			CouponViewHolder vh = (CouponViewHolder) view.getTag();
			UserCouponXmlConfig coupon = getCoupon(position);
			vh.storeNameView.setText(coupon.getName());
			vh.expiryView.setText(DateUtils.formatDate(coupon.getEndDate()));
			// With no file path the image loader is not called and the icon view is left as it is.
			if (!TextUtils.isEmpty(coupon.getFilePath()))
				imageLoader.displayImage(coupon.getFilePath(), vh.iconView,
						displayOptions);

			/**
			 * 绑定优惠券内容
			 */
			bindCouponLabel(vh.contentView, coupon, position);

			/**
			 * 状态图标
			 */
			applyStatusIcon(vh, coupon);

			// 背景色处理
			applyItemBackground(vh, coupon, position);
			// A new listener is made on each bind so that it captures the coupon for this
			// position, not the one a recycled view showed before.
			vh.itemLayout.setOnClickListener(new CouponClickListener(this,
					coupon));

		}

		/**
		 * 选择优惠券状态显示不同的图标
		 * 
		 * @param vh
		 * @param coupon
		 */
		private void applyStatusIcon(CouponViewHolder vh,
				UserCouponXmlConfig coupon) {
			// Status 1 shows the ic_unused drawable, -1 shows ic_invalid, and 0 hides the icon
			// while keeping its space (INVISIBLE, not GONE); any other value leaves the icon
			// untouched.
			switch (status) {
			case 1:
				vh.statusIcon.setVisibility(View.VISIBLE);
				vh.statusIcon.setImageResource(R.drawable.ic_unused);
				break;
			case 0:
				vh.statusIcon.setVisibility(View.INVISIBLE);
				break;
			case -1:
				vh.statusIcon.setVisibility(View.VISIBLE);
				vh.statusIcon.setImageResource(R.drawable.ic_invalid);
				break;
			default:
				break;
			}
		}

		/**
		 * 处理优惠券内容
		 * 
		 * @param textView
		 * @param coupon
		 */
		private void bindCouponLabel(TextView textView,
				UserCouponXmlConfig coupon, int position) {
			// A coupon held more than once is shown as a square badge with the count, e.g. count 3
			// shows "3"; a single coupon shows its money amount or, failing that, its name.
			if (coupon.getCount() > 1) {
				int height = getResources().getDimensionPixelSize(
						R.dimen.coupon_list_item_content_height);
				// Width and height are both the content-height dimension, which makes the badge
				// square.
				textView.setLayoutParams(new LinearLayout.LayoutParams(height,
						height));
				textView.setBackgroundResource(R.drawable.shape_corner_coupon_item_numl_white);
				textView.setSingleLine(true);
				textView.setTextSize(getResources().getDimensionPixelOffset(
						R.dimen.fontsize_s));
				// Badge text colour comes from ResourceMapper by row position, through
				// getRotatingColor for status 0 and getDefaultColor for the other lists.
				int color = status == 0 ? ResourceMapper
						.getRotatingColor(position) : ResourceMapper
						.getDefaultColor(position);
				textView.setTextColor(getResources().getColor(color));
				textView.setText("" + coupon.getCount());
			} else {
				// Colour, background and layout params are reset here because a recycled view may
				// still carry the badge styling from a multi-count row.
				textView.setTextColor(getResources().getColor(R.color.color_w));
				textView.setBackgroundDrawable(null);
				textView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
				int smallSize = getResources().getDimensionPixelOffset(
						R.dimen.fontsize_bl);
				int mediumSize = getResources().getDimensionPixelOffset(
						R.dimen.fontsize_m);
				// buildSizedNumberSpan can return null, in which case the plain coupon name is
				// shown instead.
				SpannableString numberSpan = StringHelper
						.buildSizedNumberSpan(coupon.getMoneyName(), smallSize,
								mediumSize);
				if (numberSpan != null) {
					textView.setText(numberSpan);
				} else
					textView.setText(coupon.getCouponName());
			}
		}

		/**
		 * 根据状态和位置设置左右两部分的背景
		 * 
		 * @param vh
		 * @param coupon
		 * @param position
		 */
		private void applyItemBackground(CouponViewHolder vh,
				UserCouponXmlConfig coupon, int position) {
			// 0 serves as a "nothing chosen" marker, since no valid drawable id is 0.
			int leftResource = 0;
			int rightResource = 0;
			if (status == 0) {
				// Unused coupons cycle through three colour pairs by position: rows 0, 3, 6 get y,
				// rows 1, 4, 7 get pu, and rows 2, 5, 8 get gr; e.g. position 4 gives 4 % 3 = 1,
				// so pu.
				switch (position % 3) {
				case 0:
					leftResource = R.drawable.shape_corner_coupon_item_left_y2;
					rightResource = R.drawable.shape_corner_coupon_item_right_y1;
					break;
				case 1:
					leftResource = R.drawable.shape_corner_coupon_item_left_pu2;
					rightResource = R.drawable.shape_corner_coupon_item_right_pu1;
					break;
				case 2:
					leftResource = R.drawable.shape_corner_coupon_item_left_gr2;
					rightResource = R.drawable.shape_corner_coupon_item_right_gr1;
					break;
				}
			} else {
				// Used and invalid coupons all share one grey pair, whatever their position.
				leftResource = R.drawable.shape_corner_coupon_item_left_g6;
				rightResource = R.drawable.shape_corner_coupon_item_right_g5;
			}
			// Backgrounds are set only when a pair was chosen; the left and right halves are
			// always set together.
			if (leftResource != 0) {
				vh.leftLayout.setBackgroundResource(leftResource);
				vh.rightLayout.setBackgroundResource(rightResource);
			}
		}

		@Override
		public View newView(int position, ViewGroup parent) {
			// 初始化holder
			CouponViewHolder holder = new CouponViewHolder();

			View view = inflater.inflate(R.layout.list_item_coupons, null);
			holder.storeNameView = (TextView) view
					.findViewById(R.id.tv_coupon_list_item_storename);
			holder.expiryView = (TextView) view
					.findViewById(R.id.tv_coupon_list_item_expripydate);
			holder.contentView = (TextView) view
					.findViewById(R.id.tv_coupon_list_item_content);
			holder.leftLayout = view
					.findViewById(R.id.ll_coupon_list_item_left);
			holder.iconView = (ImageView) view
					.findViewById(R.id.iv_coupon_list_item_icon);
			holder.rightLayout = view
					.findViewById(R.id.ll_coupon_list_item_right);
			holder.statusIcon = (ImageView) view
					.findViewById(R.id.iv_coupon_list_item_unused_ic);
			holder.itemLayout = view
					.findViewById(R.id.ll_coupon_list_item);
			// Stores the holder so that bindView can find these views again.
			view.setTag(holder);
			return view;
		}
	}

	private static final String TAG = "CouponRecordFragment";
	private static final int MSG_UNUSED = 0x10;
	private static final int MSG_USED = 0x11;
	private static final int MSG_INVALID = 0x12;

	public static CouponRecordFragment newInstance() {
		return new CouponRecordFragment();
	}

	private RadioGroup categoryGroup;
	ImageView unusedCouponsIcon;
	ImageView usedCouponsIcon;
	ImageView invalidCouponsIcon;

	private ListView unusedListView;

	private ListView usedListView;

	private ScrollLinearLayout contentLayout;

	private ListView invalidListView;

	PullToRefreshListView unusedList;
	PullToRefreshListView usedList;
	PullToRefreshListView invalidList;

	CouponAdapter unusedAdapter;
	CouponAdapter usedAdapter;
	CouponAdapter invalidAdapter;

	/**
	 * Same order as tabButtons and the screens of contentLayout: unused, used, invalid.
	 */
	private ArrayList<View> listViews;
	/**
	 * A button's index in this list is used as the screen index in scrollToTab, so the button
	 * order has to match the screen order.
	 */
	private ArrayList<RadioButton> tabButtons;

	/**
	 * Current page per list; a load asks its loader for item page * 20, e.g. page 2 starts at item
	 * 40.
	 */
	int unusedPage = 0;
	int usedPage = 0;
	int invalidPage = 0;
	/**
	 * Final so that the adapters, which keep these exact references, always see the current
	 * contents.
	 */
	final ArrayList<UserCouponXmlConfig> unusedCoupons = new ArrayList<UserCouponXmlConfig>();
	final ArrayList<UserCouponXmlConfig> usedCoupons = new ArrayList<UserCouponXmlConfig>();
	final ArrayList<UserCouponXmlConfig> invalidCoupons = new ArrayList<UserCouponXmlConfig>();
	/**
	 * Null until the first load; a non-null value means the loader exists and later loads page
	 * through it.
	 */
	private PagedList<UserCouponXmlConfig> unusedDataSource = null;
	private PagedList<UserCouponXmlConfig> usedDataSource = null;
	private PagedList<UserCouponXmlConfig> invalidDataSource = null;
	private UserCouponXmlConfig selectedCoupon = null;

	/**
	 * One listener is shared by all three lists, so it has to tell them apart by the refresh view
	 * it receives.
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new CouponRefreshListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.framgent_coupon_list, null);
		contentLayout = (ScrollLinearLayout) rootView
				.findViewById(R.id.content_listview);

		unusedList = (PullToRefreshListView) rootView
				.findViewById(R.id.coupon_unused_list);
		usedList = (PullToRefreshListView) rootView
				.findViewById(R.id.coupon_used_list);
		invalidList = (PullToRefreshListView) rootView
				.findViewById(R.id.coupon_invalid_list);

		categoryGroup = (RadioGroup) rootView
				.findViewById(R.id.rg_coupon_category);

		unusedCouponsIcon = (ImageView) rootView
				.findViewById(R.id.iv_coupon_list_empty_unused);
		usedCouponsIcon = (ImageView) rootView
				.findViewById(R.id.iv_coupon_list_empty_used);
		invalidCouponsIcon = (ImageView) rootView
				.findViewById(R.id.iv_coupon_list_empty_invalid);

		listViews = new ArrayList<View>();
		listViews.add(unusedList);
		listViews.add(usedList);
		listViews.add(invalidList);

		tabButtons = new ArrayList<RadioButton>();
		tabButtons.add((RadioButton) rootView
				.findViewById(R.id.rbtn_coupon_category_unused));
		tabButtons.add((RadioButton) rootView
				.findViewById(R.id.rbtn_coupon_category_used));
		tabButtons.add((RadioButton) rootView
				.findViewById(R.id.rbtn_coupon_category_invalid));

		categoryGroup.setOnCheckedChangeListener(this);
		// BOTH enables pull-down and pull-up on each list.
		unusedList.setMode(PullToRefreshBase.Mode.BOTH);
		usedList.setMode(PullToRefreshBase.Mode.BOTH);
		invalidList.setMode(PullToRefreshBase.Mode.BOTH);
		// Scrolling is blocked while a refresh is running, so the user cannot move the list during
		// the load.
		unusedList.setScrollingWhileRefreshingEnabled(false);
		usedList.setScrollingWhileRefreshingEnabled(false);
		invalidList.setScrollingWhileRefreshingEnabled(false);
		unusedList.setOnRefreshListener(refreshListener);
		usedList.setOnRefreshListener(refreshListener);
		invalidList.setOnRefreshListener(refreshListener);
		unusedListView = unusedList.getRefreshableView();
		usedListView = usedList.getRefreshableView();
		invalidListView = invalidList.getRefreshableView();

		// Status 0 marks unused, 1 used and -1 invalid; these values select the icon, colour and
		// background branches in CouponAdapter.
		unusedAdapter = new CouponAdapter(rootView.getContext(), unusedCoupons,
				0);
		usedAdapter = new CouponAdapter(rootView.getContext(), usedCoupons,
				1);
		invalidAdapter = new CouponAdapter(rootView.getContext(),
				invalidCoupons, -1);

		unusedListView.setAdapter(unusedAdapter);
		usedListView.setAdapter(usedAdapter);
		invalidListView.setAdapter(invalidAdapter);
		// Only the unused list reports item clicks to onItemClick.
		unusedListView.setOnItemClickListener(this);

		// The empty-state icons start hidden, before any data has arrived.
		unusedCouponsIcon.setVisibility(View.INVISIBLE);
		usedCouponsIcon.setVisibility(View.INVISIBLE);
		invalidCouponsIcon.setVisibility(View.INVISIBLE);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// All three lists load at once, so each tab already has data before the user switches to
		// it.
		loadUnusedCoupons();
		loadUsedCoupons();
		loadInvalidCoupons();
	}

	@Override
	protected void onFragmentShow() {
		super.onFragmentShow();
	}

	@Override
	protected void onFragmentHide() {
		super.onFragmentHide();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		scrollToTab(checkedId);
	}

	private void scrollToTab(int checkedId) {
		// Falls back to screen 0 when no button has the checked id, e.g. -1 after the group is
		// cleared.
		int tabIndex = 0;
		for (RadioButton button : tabButtons) {
			if (button.getId() == checkedId) {
				tabIndex = tabButtons.indexOf(button);
				break;
			}
		}

		contentLayout.snapToScreen(tabIndex);
	}

	final void loadUnusedCoupons() {
		// The first call creates the loader with the query, both callbacks and a page size of 20;
		// this branch does not call getItem.
		if (unusedDataSource == null) {
			unusedPage = 0;
			CouponListRequest query = new CouponListRequest(getActivity(),
					buildCouponQuery(), 0, 0);
			unusedDataSource = new CallbackDataLoader<UserCouponXmlConfig>(
					getActivity(), query, null, unusedCallback,
					unusedResultCallback, 20);
		} else {
			// Page 0 resets the loader first so a refresh starts over; otherwise it asks for the
			// first item of the page, e.g. page 1 gives item 20.
			if (unusedPage == 0)
				unusedDataSource.reset();
			unusedDataSource.getItem(unusedPage * 20);
		}
	}

	/**
	 * Field initialisers, so these objects exist before onActivityCreated first calls the load
	 * methods.
	 */
	DataCallback<UserCouponXmlConfig> unusedCallback = new UnusedCouponDataCallback(
			this);
	DataCallback<UserCouponXmlConfig> usedCallback = new UsedCouponDataCallback(
			this);
	DataCallback<UserCouponXmlConfig> invalidCallback = new InvalidCouponDataCallback(
			this);

	StatusListener<UserCouponXmlConfig> unusedResultCallback = new UnusedCouponFailureCallback(
			this);
	StatusListener<UserCouponXmlConfig> usedResultCallback = new UsedCouponFailureCallback(
			this);
	StatusListener<UserCouponXmlConfig> invalidResultCallback = new InvalidCouponFailureCallback(
			this);
	Handler handler = new CouponRecordHandler(this);

	final void loadUsedCoupons() {
		if (usedDataSource == null) {
			usedPage = 0;
			CouponListRequest query = new CouponListRequest(getActivity(),
					buildCouponQuery(), 1, 1);
			usedDataSource = new CallbackDataLoader<UserCouponXmlConfig>(
					getActivity(), query, null, usedCallback,
					usedResultCallback, 20);
		} else {
			if (usedPage == 0)
				usedDataSource.reset();
			usedDataSource.getItem(usedPage * 20);
		}
	}

	final void loadInvalidCoupons() {
		if (invalidDataSource == null) {
			invalidPage = 0;
			CouponListRequest query = new CouponListRequest(getActivity(),
					buildCouponQuery(), 1, -1);
			invalidDataSource = new CallbackDataLoader<UserCouponXmlConfig>(
					getActivity(), query, null, invalidCallback,
					invalidResultCallback, 20);
		} else {
			if (invalidPage == 0)
				invalidDataSource.reset();
			invalidDataSource.getItem(invalidPage * 20);
		}
	}

	/**
	 * Builds the request body: one filter, PCL_US_ID = current user id, serialised to JSON by
	 * ObjectSerializer and encoded with the platform default charset.
	 */
	private byte[] buildCouponQuery() {

		JSONObject jsonObject = new JSONObject();

		UserXmlConfig currentUser = AccountManager.getInstance()
				.getCurrentUser();
		QueryDataXmlConfig queryData = new QueryDataXmlConfig();
		ArrayList<QueryXmlConfig> queryItems = new ArrayList<QueryXmlConfig>();
		QueryXmlConfig queryItem = new QueryXmlConfig();
		queryItem.setFieldName("PCL_US_ID");
		queryItem.setOperator("=");
		queryItem.setFieldValue(String.valueOf(currentUser.getId()));
		queryItems.add(queryItem);
		queryData.setQueryItems(queryItems);
		ObjectSerializer.populateJson(jsonObject, queryData);
		return jsonObject.toString().getBytes();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
