/*
 * Shows one mall order's detail and lets the user cancel it, pay for it, confirm receipt or dial
 * customer service. onCreate reads the order code from the launching intent, and initTitleBar
 * (despite its name) posts a detail query built from the current user and that code.
 * OrderDetailHandler renders orderData on MSG_LOAD_DETAIL, and showOrderStatus picks which time
 * rows, courier block and bottom bars are visible from the order's status code. After a cancel, or
 * after a successful receipt confirmation, the handler calls initTitleBar again so the screen
 * shows the server's updated state.
 */
package com.lorvero.hm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.ShopOrderProductListAdapter;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.pay.HmPayManager;
import com.lorvero.hm.util.DialogHelper;
import com.lorvero.hm.view.ListViewHeightAdjuster;
import com.lorvero.hm.xml.BusinessInfoXmlConfig;
import com.lorvero.hm.xml.OrderFromDeliverXmlConfig;
import com.lorvero.hm.xml.ProductInfoXmlConfig;
import com.lorvero.hm.xml.QueryDataXmlConfig;
import com.lorvero.hm.xml.QueryXmlConfig;
import com.lorvero.hm.xml.ShopOrderFormDeliverDataXmlConfig;
import com.lorvero.hm.xml.ShopOrderFormXmlConfig;
import com.lorvero.hm.xml.UserDataXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.widgets.TitleBarView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

import app.toolkit.util.DateUtils;
import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

/**
 * 商城-订单详情
 * 
 */
public class ShopOrderDetailActivity extends TitleFragmentActivity implements View.OnClickListener {

	/**
	 * Created in onCreate, so it is bound to the main thread's looper and its view updates run on
	 * the UI thread.
	 */
	OrderDetailHandler orderHandler;
	/**
	 * 商城-订单界面传递所需参数
	 */
	private String orderId;// 订单号
	/**
	 * 商城-订单详情界面对象
	 */
	private TextView statusText;// 状态
	private TextView orderNumText;// 订单号
	private TextView createTimeText;// 订单生成时间
	private TextView payTimeText;// 支付时间
	private TextView shippingTimeText;// 发货时间
	private TextView confirmReceiptTimeText;// 确认收获时间
	private LinearLayout createTimeView;
	private LinearLayout payTimeView;
	private LinearLayout shippingTimeView;
	private LinearLayout confirmReceiptTimeView;
	private View courierView;
	private TextView courierCompText;
	private TextView courierNoText;
	private TextView mobileText;// 电话
	private TextView consigneeNameText;// 收货人姓名
	private TextView addrInfoText;// 收货地址
	private ListView productListView;
	private TextView userMarkText;// 客户留言
	private TextView useIntegralText;// 使用积分
	private TextView carriageText;// 运费
	private TextView actuallyPaidText;// 实际付款
	private TextView actuallyPaidValueText;// 实际付款值
	private TextView serverPhoneText;// 客服电话
	private LinearLayout phoneView;// 客服电话
	private Button cancelOrderButton;// 取消订单按钮
	private Button alipayButton;// 支付宝支付按钮
	private Button confirmReceiptButton;// 确认收货按钮
	private LinearLayout bottomCancelView;
	private LinearLayout bottomReceiveView;

	/**
	 * Read without a null check by the MSG_LOAD_DETAIL branch of the handler, so it must be
	 * assigned before that message is sent; openLogistics does check it for null.
	 */
	ShopOrderFormDeliverDataXmlConfig orderData;
	/**
	 * what codes dispatched in OrderDetailHandler.handleMessage; the failure codes expect a
	 * "message" string in the message's data bundle.
	 */
	private static final int MSG_LOAD_DETAIL = 1;
	private static final int MSG_STATUS_CHANGED = 2;
	private static final int MSG_CANCEL_SUCCESS = 3;
	private static final int MSG_CANCEL_FAILED = 4;
	private static final int MSG_RECEIVE_SUCCESS = 5;
	private static final int MSG_RECEIVE_FAILED = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_order_detail);
		orderHandler = new OrderDetailHandler();
		// The order code is the only input this screen needs from its caller; every request below
		// is keyed on it.
		orderId = getIntent().getStringExtra("com.lorvero.hm.intent.extra.shopOrderId");
		Logger.debug("", "------dddd-----------orderId------" + orderId);

		// With no order code no request is sent and the screen keeps its layout defaults with no
		// data filled in.
		if ((orderId == null) || (orderId.equals(""))) {
			return;
		}
		// Sends the detail request; the views are filled only when the response reaches the
		// handler.
		initTitleBar();

	}

	@Override
	public void onViewsCreated() {
		setTitleTheme(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT, TitleBarView.THEME_GONE);
		setTitle(getString(R.string.order_detail));

		// 初始化控件
		statusText = (TextView) findViewById(R.id.shopOdState);
		orderNumText = (TextView) findViewById(R.id.shopOdNum);
		createTimeText = (TextView) findViewById(R.id.shopOdCreateTime);
		payTimeText = (TextView) findViewById(R.id.shopOdPayTime);
		shippingTimeText = (TextView) findViewById(R.id.shopOdShippingTime);
		confirmReceiptTimeText = (TextView) findViewById(R.id.shopOdConfirmReceiptTime);
		createTimeView = (LinearLayout) findViewById(R.id.shopOdCreateTimeView);
		payTimeView = (LinearLayout) findViewById(R.id.shopOdPayTimeView);
		shippingTimeView = (LinearLayout) findViewById(R.id.shopOdShippingTimeView);
		confirmReceiptTimeView = (LinearLayout) findViewById(R.id.shopOdConfirmReceiptTimeView);
		// Time rows start hidden; showOrderStatus reveals them according to the status in the
		// response.
		payTimeView.setVisibility(LinearLayout.GONE);
		shippingTimeView.setVisibility(LinearLayout.GONE);
		confirmReceiptTimeView.setVisibility(LinearLayout.GONE);
		consigneeNameText = (TextView) findViewById(R.id.shopOdConsigneeName);
		addrInfoText = (TextView) findViewById(R.id.shopOdAddrInfo);
		mobileText = (TextView) findViewById(R.id.shopOdMobile);
		productListView = (ListView) findViewById(R.id.shopOdProductListView);
		userMarkText = (TextView) findViewById(R.id.shopOdUserMark);
		useIntegralText = (TextView) findViewById(R.id.shopOdUseIntegralValue);
		carriageText = (TextView) findViewById(R.id.shopOdCarriage);
		actuallyPaidText = (TextView) findViewById(R.id.shopOdActuallyPaid);
		phoneView = (LinearLayout) findViewById(R.id.shopOdPhoneView);
		serverPhoneText = (TextView) findViewById(R.id.shopOdServerPhoneNum);
		// The number shown here is also the number dialed when the phone row is tapped.
		serverPhoneText.setText(getResources().getString(R.string.mall_service_phone));
		actuallyPaidValueText = (TextView) findViewById(R.id.shopOdActuallyPaidValue);
		cancelOrderButton = (Button) findViewById(R.id.shopOdCancelOrderBtn);
		alipayButton = (Button) findViewById(R.id.shopOdAlipayBtn);
		bottomCancelView = (LinearLayout) findViewById(R.id.shopOdBottom8);
		bottomReceiveView = (LinearLayout) findViewById(R.id.shopOdBottom3);
		// Both action bars start hidden so no action is offered before the order's status is
		// known.
		bottomCancelView.setVisibility(LinearLayout.GONE);
		bottomReceiveView.setVisibility(LinearLayout.GONE);
		confirmReceiptButton = (Button) findViewById(R.id.shopOdConfirmReceiptBtn);

		courierCompText = (TextView) findViewById(R.id.tv_mall_order_detail_courier_comp);
		courierNoText = (TextView) findViewById(R.id.tv_mall_order_detail_courier_no);
		courierView = findViewById(R.id.ll_mall_order_detail_courier);
		// Only status 3 (shipped) makes the courier block visible.
		courierView.setVisibility(View.GONE);
		courierNoText.setOnClickListener(new ShopOrderDetailClickListener(this));

		// Hidden again on every showOrderStatus call; only status 8 shows it.
		findViewById(R.id.ll_mall_order_detail_margin).setVisibility(View.GONE);
		// 处理商品信息列表项点击事件
		productListView.setOnItemClickListener(new ShopOrderProductClickListener(this));

	}

	/**
	 * Click listeners are attached here rather than in onViewsCreated, so the phone row and the
	 * three buttons do nothing until this callback has run.
	 */
	@Override
	public void onDataLoaded() {
		// 处理客服电话点击事件
		phoneView.setOnClickListener(this);
		// 处理取消订单点击事件
		cancelOrderButton.setOnClickListener(this);
		// 处理支付宝支付点击事件
		alipayButton.setOnClickListener(this);
		// 处理确认收获点击事件
		confirmReceiptButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.shopOdPhoneView: // 处理客服电话点击事件
			// Dials whatever text the service-phone view holds, trimmed of surrounding spaces.
			dialPhone(serverPhoneText.getText().toString().trim());
			break;
		case R.id.shopOdCancelOrderBtn:// 处理取消订单点击事件
			// Cancelling goes through a confirmation dialog; the two action objects passed last
			// handle the dialog's two buttons.
			DialogHelper.showDialog(this, "确认", "取消", "提示", "亲，确认要取消订单吗？", new ShopOrderRefreshAction(this), new ShopOrderDismissAction(this));
			break;
		case R.id.shopOdAlipayBtn:// 处理支付宝支付点击事件
			payWithAlipay();
			break;
		case R.id.shopOdConfirmReceiptBtn:// 处理确认收货点击事件
			// Receipt confirmation is also behind a confirmation dialog rather than sent on tap.
			DialogHelper.showDialog(this, "确认", "取消", "提示", "确认要确认收货吗？", new ShopOrderReloadAction(this), new ShopOrderNoOpAction(this));
			break;
		}
	}

	class OrderDetailHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only the failure cases read from this bundle, taking its "message" string.
			Bundle data = msg.getData();
			switch (msg.what) {
			case MSG_LOAD_DETAIL:
				/** 订单属性 */
				if ((orderData.getOrderFormItems() != null) && (orderData.getOrderFormItems().size() > 0)) {
					ShopOrderFormXmlConfig shopOrderFormXMlConfig = orderData.getOrderFormItems().get(0);
					/*
					 * 商品信息列表
					 */
					ShopOrderProductListAdapter shopOrderProductListAdapter = new ShopOrderProductListAdapter(ShopOrderDetailActivity.this, orderData.getOrderFormItems());
					productListView.setAdapter(shopOrderProductListAdapter);
					ListViewHeightAdjuster listViewHeightAdjuster = new ListViewHeightAdjuster();
					// Called after setAdapter so the adjuster works on the rows just supplied.
					listViewHeightAdjuster.adjustHeight(productListView);

					if (shopOrderFormXMlConfig != null) {
						/*
						 * 状态
						 */
						statusText.setText(String.valueOf(shopOrderFormXMlConfig.getStatusName()));
						// Visibility of time rows, courier block and bottom bars is decided
						// entirely from this item's status code.
						showOrderStatus(shopOrderFormXMlConfig);
						/*
						 * 订单号
						 */
						orderNumText.setText(new StringBuilder().append(orderId).toString());
						/*
						 * 日期
						 */
						createTimeText.setText(DateUtils.formatDateTime(shopOrderFormXMlConfig.getCreateDate()));

						/*
						 * 客户留言
						 */
						if (shopOrderFormXMlConfig.getBuyRemark() != null) {
							// A null remark is shown as the label followed by "无", so the row
							// never reads "null".
							userMarkText.setText(new StringBuilder().append(getResources().getString(R.string.shop_od_user_mark)).append(shopOrderFormXMlConfig.getBuyRemark()).toString());
						}
						else {
							userMarkText.setText(new StringBuilder().append(getResources().getString(R.string.shop_od_user_mark)).append("无").toString());
						}

						/*
						 * 使用的积分
						 */
						useIntegralText.setText(new StringBuilder().append(String.valueOf(shopOrderFormXMlConfig.getFen())).append("(抵").append(String.valueOf(shopOrderFormXMlConfig.getFenMoney())).append("元)").toString());
						/*
						 * 运费
						 */
						carriageText.setText("包邮");

						/*
						 * 实际付款
						 */

						actuallyPaidText.setText("￥" + String.valueOf(shopOrderFormXMlConfig.getOfMoney()));
						// Both the summary text and the bottom-bar value show the same amount,
						// e.g. 59.0 becomes "￥59.0".
						actuallyPaidValueText.setText("￥" + String.valueOf(shopOrderFormXMlConfig.getOfMoney()));

					}
				}
				/** 配送信息 */
				if ((orderData.getOrderFormDeliverItems() != null) && (orderData.getOrderFormDeliverItems().size() > 0)) {
					// Only the first delivery record is shown; an empty or null list leaves the
					// consignee, phone and address views unchanged.
					OrderFromDeliverXmlConfig orderFromDeliverXMlConfig = orderData.getOrderFormDeliverItems().get(0);
					/*
					 * 收货人
					 */
					consigneeNameText.setText(String.valueOf(orderFromDeliverXMlConfig.getConsignee()));

					/*
					 * 电话
					 */
					mobileText.setText(String.valueOf(orderFromDeliverXMlConfig.getMobile()));
					/*
					 * 收货地址
					 */
					addrInfoText.setText(new StringBuilder().append(getResources().getString(R.string.shop_od_shipping_addr)).append(orderFromDeliverXMlConfig.getArea()).append(String.valueOf(orderFromDeliverXMlConfig.getAddr())).toString());

				}
				/** 商品信息 */
				if ((orderData.getProductInfoItems() != null) && (orderData.getProductInfoItems().size() > 0)) {
					ProductInfoXmlConfig productInfoXMlConfig = orderData.getProductInfoItems().get(0);

				}
				/** 商家信息 */
				if ((orderData.getBusinessInfoItems() != null) && (orderData.getBusinessInfoItems().size() > 0)) {
					BusinessInfoXmlConfig businessInfoXMlConfig = orderData.getBusinessInfoItems().get(0);

				}

				break;
			// Reloads the detail so the new status and button bars come from the server.
			case MSG_CANCEL_SUCCESS:
				Toast.makeText(getBaseContext(), "取消订单成功!", Toast.LENGTH_LONG).show();
				initTitleBar();
				break;
			case MSG_CANCEL_FAILED:
				// The detail is reloaded even on failure, so the view matches whatever state the
				// server holds.
				Toast.makeText(getBaseContext(), "取消订单失败:" + data.getString("message"), Toast.LENGTH_LONG).show();
				initTitleBar();
				break;
			case MSG_RECEIVE_SUCCESS:
				// Bars are hidden right away so the confirm button cannot be pressed again before
				// the reload arrives.
				bottomCancelView.setVisibility(LinearLayout.GONE);
				bottomReceiveView.setVisibility(LinearLayout.GONE);
				Toast.makeText(getBaseContext(), "确认收货成功!", Toast.LENGTH_LONG).show();
				initTitleBar();
				break;
			case MSG_RECEIVE_FAILED:
				// A failed confirmation shows the server message and leaves the screen as it was,
				// with no reload.
				Toast.makeText(getBaseContext(), "确认收货失败:" + data.getString("message"), Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	/**
	 * Builds and posts the order-detail query; the first two conditions (US_ID and US_LOGIN_NAME)
	 * are wrapped in one bracketed group, and OF_CODE follows outside it.
	 */
	final void initTitleBar() {

		String urlParam = "";
		// 创建API URL
		String url = ApiUrls.buildTokenApiUrl(this, "ReqMallOrderFormDetailPage", urlParam);
		JSONObject json = new JSONObject();
		QueryDataXmlConfig data = new QueryDataXmlConfig();

		ArrayList<QueryXmlConfig> queryItems = new ArrayList<QueryXmlConfig>();
		QueryXmlConfig item = new QueryXmlConfig();
		item.setLeftBrackets(true);
		item.setFieldName("US_ID");
		item.setOperator("=");
		// Calls getCurrentUser() directly, so it assumes a user is signed in when this runs.
		item.setFieldValue(String.valueOf(AccountManager.getInstance().getCurrentUser().getId()));
		queryItems.add(item);

		item = new QueryXmlConfig();
		item.setFieldName("US_LOGIN_NAME");
		item.setOperator("=");
		item.setFieldValue(String.valueOf(AccountManager.getInstance().getCurrentUser().getLoginName()));

		item.setRightBrackets(true);
		queryItems.add(item);

		item = new QueryXmlConfig();
		item.setFieldName("OF_CODE");
		item.setOperator("=");
		Logger.debug("===", "==商城=订单详情请求ofCode=" + orderId);
		// orderId is non-empty here because onCreate is the only shown entry that first calls
		// this, and it returns early on a null or empty code.
		item.setFieldValue(String.valueOf(orderId));
		queryItems.add(item);

		data.setQueryItems(queryItems);

		// 序列化写入json对象
		ObjectSerializer.writeTo(json, data);

		Logger.debug("===", "==商城=订单详情请求JSON1=" + json);

		// 发送请求
		ShopOrderDetailLoadTask task = new ShopOrderDetailLoadTask(this);
		ShopOrderLoadErrorCallback errorCallback = new ShopOrderLoadErrorCallback(this);
		// The body is the JSON text encoded with the platform default charset; the response goes
		// to the load task and failures to the error callback.
		ApiRequest.postData(this, url, json.toString().getBytes(), NetSettings.PRESET_B, errorCallback, null, task, null);

	}

	/**
	 * Sends the cancel request as a GET with the order code appended to the page name as an
	 * OF_CODE parameter; its result goes to the cancel task.
	 */
	final void cancelOrder() {
		String urlParam = "";
		// 创建API URL
		String url = ApiUrls.buildTokenApiUrl(this, "wOrderFormCancelPage&OF_CODE=" + orderId, urlParam);
		// 发送请求
		ShopOrderCancelTask task = new ShopOrderCancelTask(this);
		ShopOrderConfirmErrorCallback errorCallback = new ShopOrderConfirmErrorCallback(this);
		ApiRequest.sendRequestWithDecoder(this, url, NetSettings.PRESET_B, errorCallback, null, task, null);
	}

	/**
	 * Posts a receipt confirmation for the order; the order code travels in the URL and the body
	 * carries the signed-in user.
	 */
	final void confirmReceipt() {
		String urlParam = "";
		// 创建API URL
		String url = ApiUrls.buildTokenApiUrl(this, "ReqMallOrderFormReceivePage&OF_CODE=" + orderId, urlParam);

		JSONObject json = new JSONObject();
		UserDataXmlConfig data = new UserDataXmlConfig();
		ArrayList<UserXmlConfig> users = new ArrayList<UserXmlConfig>();
		// user is the account manager's current-user object itself, and it is placed unchanged
		// into the users list that is serialized.
		UserXmlConfig user = AccountManager.getInstance().getCurrentUser();
		user.setId(AccountManager.getInstance().getCurrentUser().getId());
		user.setLoginName(AccountManager.getInstance().getCurrentUser().getLoginName());
		users.add(user);
		data.setUsers(users);
		// 序列化写入json对象
		ObjectSerializer.writeTo(json, data);

		Logger.debug("===", "==确认收货=订单详情请求JSON1=" + json);

		// 发送请求
		ShopOrderConfirmReceiveTask task = new ShopOrderConfirmReceiveTask(this);
		ShopOrderCancelErrorCallback errorCallback = new ShopOrderCancelErrorCallback(this);
		ApiRequest.postData(this, url, json.toString().getBytes(), NetSettings.PRESET_B, errorCallback, null, task, null);
	}

	/**
	 * 根据状态判断显示规则
	 * 
	 * @param xmlBean
	 * 
	 */
	private void showOrderStatus(ShopOrderFormXmlConfig xmlBean) {
		// Reset first so that only the status-8 branch leaves the margin visible.
		findViewById(R.id.ll_mall_order_detail_margin).setVisibility(View.GONE);
		switch (xmlBean.getStatus()) {
		case 2: // 已支付
			bottomCancelView.setVisibility(LinearLayout.GONE);
			bottomReceiveView.setVisibility(LinearLayout.GONE);
			payTimeText.setText(DateUtils.formatDateTime(xmlBean.getAlipayDate()));
			payTimeView.setVisibility(LinearLayout.VISIBLE);
			shippingTimeView.setVisibility(LinearLayout.GONE);
			confirmReceiptTimeView.setVisibility(LinearLayout.GONE);
			break;
		case 3: // 已发货
			bottomCancelView.setVisibility(LinearLayout.GONE);
			bottomReceiveView.setVisibility(LinearLayout.VISIBLE);
			payTimeText.setText(DateUtils.formatDateTime(xmlBean.getAlipayDate()));
			shippingTimeText.setText(DateUtils.formatDateTime(xmlBean.getSendDate()));
			payTimeView.setVisibility(LinearLayout.VISIBLE);
			shippingTimeView.setVisibility(LinearLayout.VISIBLE);
			confirmReceiptTimeView.setVisibility(LinearLayout.GONE);

			// 物流信息
			courierView.setVisibility(View.VISIBLE);
			courierCompText.setText(xmlBean.getSendCpy());
			courierNoText.setText(xmlBean.getSendCode());

			break;
		case 4: // 已完成
			bottomCancelView.setVisibility(LinearLayout.GONE);
			bottomReceiveView.setVisibility(LinearLayout.GONE);
			payTimeText.setText(DateUtils.formatDateTime(xmlBean.getAlipayDate()));
			shippingTimeText.setText(DateUtils.formatDateTime(xmlBean.getSendDate()));
			// The confirm-receipt row is filled from the order date field.
			confirmReceiptTimeText.setText(DateUtils.formatDateTime(xmlBean.getOrderDate()));
			payTimeView.setVisibility(LinearLayout.VISIBLE);
			shippingTimeView.setVisibility(LinearLayout.VISIBLE);
			confirmReceiptTimeView.setVisibility(LinearLayout.VISIBLE);
			break;
		case 8: // 待付款
			bottomCancelView.setVisibility(LinearLayout.VISIBLE);
			bottomReceiveView.setVisibility(LinearLayout.GONE);
			findViewById(R.id.ll_mall_order_detail_margin).setVisibility(View.VISIBLE);
			break;
		case 9: // 订单已取消
			bottomCancelView.setVisibility(LinearLayout.GONE);
			bottomReceiveView.setVisibility(LinearLayout.GONE);
			payTimeView.setVisibility(LinearLayout.GONE);
			shippingTimeView.setVisibility(LinearLayout.GONE);
			confirmReceiptTimeView.setVisibility(LinearLayout.GONE);
			// A cancelled order hides even the creation time, leaving none of the time rows
			// visible.
			createTimeView.setVisibility(LinearLayout.GONE);
			break;
		// Any status not listed above, for example 1, shows the cancel bar as status 8 does, but
		// without the margin.
		default:
			bottomCancelView.setVisibility(LinearLayout.VISIBLE);
			bottomReceiveView.setVisibility(LinearLayout.GONE);
			break;
		}
	}

	/**
	 * 打开系统拨号功能并拨打电话
	 * 
	 * @param phoneNumber
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void dialPhone(String phoneNumber) {
		Method method = null;
		try {
			method = TelephonyManager.class.getDeclaredMethod("getITelephony");
			method.setAccessible(true);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		// Without the hidden method there is nothing to invoke, so the tap is ignored.
		if (method == null) {
			return;
		}
		TelephonyManager tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			Object iTelephony = method.invoke(tManager);
			Class telephonyInterface = iTelephony.getClass();
			// Looked up on the runtime class of the returned object, not on a compile-time
			// interface.
			Method _call = telephonyInterface.getDeclaredMethod("dial", String.class);
			_call.invoke(iTelephony, phoneNumber);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 支付宝支付
	 */
	private void payWithAlipay() {
		// A blank order code skips payment entirely; otherwise the pay manager is started with
		// that code and reports back through the callback object.
		if (!StringHelper.isBlankOrNull(orderId)) {
			HmPayManager manager = new HmPayManager(this, new ShopOrderPayResultCallback(this));
			manager.payByOrderCode(orderId);
		}
	}

	/**
	 * 打开物流界面
	 */
	final void openLogistics() {
		String url = "";
		if ((orderData != null) && (orderData.getOrderFormItems() != null) && (orderData.getOrderFormItems().size() > 0)) {
			ShopOrderFormXmlConfig shopOrderFormXMlConfig = orderData.getOrderFormItems().get(0);
			if ((shopOrderFormXMlConfig != null) && (!StringHelper.isBlankOrNull(shopOrderFormXMlConfig.getSendCode())) && (!StringHelper.isBlankOrNull(shopOrderFormXMlConfig.getSendCpyCode()))) {
				url = ApiUrls.buildExpressQueryUrl(shopOrderFormXMlConfig.getSendCpyCode(), shopOrderFormXMlConfig.getSendCode(), "");
				ActivityNavigator.openWebBrowser(this, url);
				return;
			}
		}
		Toast.makeText(getBaseContext(), getString(R.string.order_detail_logistic_err_msg), Toast.LENGTH_LONG).show();
	}

}
