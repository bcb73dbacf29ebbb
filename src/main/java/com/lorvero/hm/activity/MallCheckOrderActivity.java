/*
 * Shows a confirmation screen for buying one product at a guessed price, then submits the order
 * and starts payment when the server asks for it. The intent supplies the product id, chosen sku
 * and quantity. Each resume reloads the user's saved addresses and the product detail. The product
 * detail, the address picked on another screen and the points checkbox together set the price
 * shown and the pay mode. Results come back as messages to OrderSubmitHandler on the UI thread: a
 * loaded product fills the product bar and score offer, and a submit result either opens the order
 * detail, starts payment or shows an error.
 */
package com.lorvero.hm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.ConsigneeRequest;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.util.net.loader.UserIntegralLoader;
import com.lorvero.hm.util.pay.HmPayManager;
import com.lorvero.hm.widgets.MallProductInfoBarView;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.MallDetailDataXmlConfig;
import com.lorvero.hm.xml.MallDetailXmlConfig;
import com.lorvero.hm.xml.MallProductInfoExtXmlConfig;
import com.lorvero.hm.xml.MallProductInfoSkuXmlConfig;
import com.lorvero.hm.xml.MallProductInfoValueXmlConfig;
import com.lorvero.hm.xml.OrderFromDeliverXmlConfig;
import com.lorvero.hm.xml.QueryDataXmlConfig;
import com.lorvero.hm.xml.QueryXmlConfig;
import com.lorvero.hm.xml.ShopOrderFormDeliverDataXmlConfig;
import com.lorvero.hm.xml.ShopOrderFormXmlConfig;
import com.lorvero.hm.xml.UserDeliverXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;
import yjc.toolkit.data.PagedList;

/**
 * 猜价购买，确认提交订单页面
 */
public class MallCheckOrderActivity extends TitleFragmentActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private final String TAG2 = "MallCheckOrderActivity";
	/**
	 * Message codes for OrderSubmitHandler; its switch acts only on MSG_SUBMIT_SUCCESS,
	 * MSG_SUBMIT_FAILURE and MSG_PRODUCT_LOADED and ignores the other values.
	 */
	private final static int MSG_SUBMIT_SUCCESS = 1;
	private final static int MSG_SUBMIT_FAILURE = 2;
	private final static int MSG_PAY_RESULT = 3;
	private final static int MSG_PRODUCT_LOADED = 4;
	private final static int MSG_SPARE = 5;
	/**
	 * 所选商品sku
	 */
	private String mallSku;
	/**
	 * 商品id
	 */
	private String inId;
	
	/**
	 * Quantity to buy; 1 is also the fallback when the intent carries no count extra.
	 */
	private int count=1;
	/**
	 * 商品总价
	 */
	private float totalPrice; 
	/**
	 * 商品单价
	 */
	private float unitPrice; 
	/**
	 * 积分抵现或者全额支付。
	 */
	private int payMode = 2;
	// 用于收货人地址对象
	OrderFromDeliverXmlConfig orderFormDeliver = new OrderFromDeliverXmlConfig();
	// 用于查询地址信息对象
	private PagedList<UserDeliverXmlConfig> dataLoader = null;

	/**
	 * Address returned by the chooser screen; submitOrder reads every delivery field from it, so
	 * the confirm button refuses to submit while it is null.
	 */
	UserDeliverXmlConfig selectedAddress = null;
	// 是否已选择收货地址
	boolean addressSelected = false;
	/** 空地址栏 */
	LinearLayout emptyAddressLayout;
	/** 收货人地址栏 */
	LinearLayout addressLayout;

	TextView nameView;// 收件人
	TextView mobileView;// 号码
	TextView addressView;// 收货地址
	private TextView scoreMoneyView; // 积分抵扣价格
	TextView scoreNowView;// 当前自己的积分
	private TextView carriageView;// 运费
	private TextView priceView;// 商品原始价格
	private TextView orderPriceView;// 最终总订单支付价格
	private EditText remarkEdit;// 备注

	private Button submitButton;// 提交
	private CheckBox scoreCheckBox;// 是否使用积分
	int availableScore;// 用户可用积分数量
	/**
	 * Cash value of the points offer; MSG_PRODUCT_LOADED resets it from the product detail and
	 * multiplies it by the number of units the user's points can cover.
	 */
	private float scoreDiscount;
	private ShopOrderFormDeliverDataXmlConfig deliverData;
	OrderSubmitHandler handler;
	private MallProductInfoBarView productInfoBar;// 展示购买信息的模块
	private MallDetailXmlConfig productDetail;
	MallDetailDataXmlConfig productDetailData;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	private ImageLoadingListener imageLoadingListener = new FadeInImageListener();

	/**
	 * Handlers handed to the address loader built in loadOrderData; both receive this activity.
	 */
	StatusListener<UserDeliverXmlConfig> successListener = new MallDeliverErrorCallback(this);
	DataCallback<UserDeliverXmlConfig> errorListener = new MallDeliverDataCallback(this);;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mall_check_order);
		// Created on the main thread, so its messages are handled on the UI thread and may touch
		// views directly.
		handler = new OrderSubmitHandler();
		
		mallSku = getIntent().getStringExtra(
				"com.lorvero.hm.intent.extra.mallSku");
		Logger.debug(TAG2, mallSku);
		inId = getIntent().getStringExtra(
				"com.lorvero.hm.intent.extra.inId");
		// The count extra falls back to the field's current value, 1.
		this.count = getIntent().getIntExtra("com.lorvero.hm.intent.extra.count", count);
		
		initImageLoader();
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// 获得用户默认地址，若没有则显示添加，若有则将默认地址显示
		loadOrderData();
		// Both loads repeat on every resume, including after returning from the address screens.
		loadBuyInfo(inId);

	}

	@Override
	public void onViewsCreated() {
		setTitleTheme(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT, TitleBarView.THEME_GONE);
		setTitle(getString(R.string.od_confirm_roder));

		nameView = (TextView) this.findViewById(R.id.tv_mall_order_name);// 收件人
		mobileView = (TextView) this.findViewById(R.id.tv_mall_order_mobile);// 号码
		addressView = (TextView) this.findViewById(R.id.tv_mall_order_addinfo);// 收货地址

		scoreMoneyView = (TextView) this.findViewById(R.id.tv_score_money);
		scoreNowView = (TextView) this.findViewById(R.id.tv_score_now);
		carriageView = (TextView) this.findViewById(R.id.tv_mall_carrige);
		priceView = (TextView) this.findViewById(R.id.tv_mall_price);
		orderPriceView = (TextView) this.findViewById(R.id.tv_order_price);
		emptyAddressLayout = (LinearLayout) this
				.findViewById(R.id.ll_mall_addinfo_null);
		addressLayout = (LinearLayout) this
				.findViewById(R.id.ll_mall_addinfo);

		remarkEdit = (EditText) this.findViewById(R.id.et_mall_message);// 备注
		submitButton = (Button) this.findViewById(R.id.btn_confirm_order);
		scoreCheckBox = (CheckBox) this.findViewById(R.id.btn_mall_buyscore);

		productInfoBar = (MallProductInfoBarView) this
				.findViewById(R.id.mall_check_order_product_info_view);
		
		
		UserIntegralLoader integralLoader = new UserIntegralLoader();
		// Starts the points query as soon as the views are bound; its callback receives this
		// activity.
		integralLoader.loadIntegralPage(this, new MallPointsCallback(this));

	}

	@Override
	public void onDataLoaded() {
		// Clicks and checkbox changes are only wired here; before this runs, toggling the box does
		// not change payMode or the prices.
		addressLayout.setOnClickListener(this);
		emptyAddressLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		scoreCheckBox.setOnCheckedChangeListener(this);

	}

	/**无sku时，如果使用积分，刷新价格的方法
	 */
	private void initTitleBar() {// 初始化客户端展示信息

		// Price for a product without skus; with payMode 1 and unitPrice 59.9, count 2 and
		// scoreDiscount 10, both labels show about 109.8 (float arithmetic may add trailing
		// digits).
		unitPrice = productDetail.getInGuessPrice();
		// 若使用积分，刷新最终价格显示
		if (payMode == 1) {
			totalPrice = unitPrice * count - scoreDiscount;
			orderPriceView.setText("￥" + totalPrice);
			priceView.setText("￥" + totalPrice);
		} 
		// 不使用积分，原始价格显示
		else {
			orderPriceView.setText("￥" + unitPrice * count);
			priceView.setText("￥" + (unitPrice * count));
		}

		productInfoBar.updatePrice(unitPrice);
		// An empty parameter string clears any sku text left in the product bar.
		productInfoBar.updateSkuParam("");

	}

	/**带sku时，如果使用积分，刷新价格时sku的切换。
	 * 
	 */
	private void refreshSkuParams() {
		// 刷新sku信息
		ArrayList<MallProductInfoExtXmlConfig> extItems = new ArrayList<MallProductInfoExtXmlConfig>();
		extItems = productDetailData.getMallProductInfoExtItems();

		ArrayList<MallProductInfoValueXmlConfig> valueItem = new ArrayList<MallProductInfoValueXmlConfig>();
		valueItem = productDetailData.getMallProductInfoValueItems();
		// 判断所选sku跟哪个sku相等,并取出来这个sku的价格
		ArrayList<MallProductInfoSkuXmlConfig> skuItems = productDetailData
				.getMallProductInfoSkuItems();
		// The loop does not stop at the first match, so if several sku entries equal mallSku the
		// last one sets the price, image and parameters; if none match, the prices are left
		// unchanged. mallSku must be non-null here.
		for (int i = 0; i < skuItems.size(); i++) {
			String theSku = skuItems.get(i).getIsPropertity();
			if (mallSku.equals(theSku)) {
				unitPrice = skuItems.get(i).getIsPrice();
				// 若使用积分，刷新最终价格显示
				if (payMode == 1) {
					//当前sku商品原始价格
					totalPrice = unitPrice * count - scoreDiscount;
					orderPriceView.setText("￥" + totalPrice);
					priceView.setText("￥" + totalPrice);
				} 
				// 不使用积分，原始价格显示
				else {
					//当前sku商品原始价格
					orderPriceView.setText("￥" + unitPrice * count);
					priceView.setText("￥" + unitPrice * count);
				}
				String path = skuItems.get(i).getIsFilePath();
				productInfoBar.updateProductImage(path);
				productInfoBar.updatePrice(unitPrice);
				// A sku such as "1:68|2:70" splits into "1:68" and "2:70"; each part gets one
				// "name:value;" entry for every ext item and value item whose ids join to that
				// exact text.
				String[] result = theSku.split("\\|");
				StringBuilder param=new StringBuilder();
				for (int sku = 0; sku < result.length; sku++) {
					String skuString = result[sku];
					// 再找到对应的名字
					for (int k = 0; k < extItems.size(); k++) {
						for (int j = 0; j < valueItem.size(); j++) {
							String compareString = extItems.get(k).getIxId()
									+ ":"// 1:68
									+ valueItem.get(j).getIexId();
							if (skuString.equals(compareString)) {
								param.append(extItems.get(k)
										.getIxName()
										+ ":"
										+ valueItem.get(j)
												.getIexValue()+";");
							}
						}
					}
				}
				productInfoBar.updateSkuParam(param.toString());
			}
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Opens the chooser with the current delivery object under request code 0; the result
		// comes back in onActivityResult.
		case R.id.ll_mall_addinfo:// 点击地址信息
			// 选择地址
			intent.setClass(this,
					AddressListChooseActivity.class);
			intent.putExtra("com.lorvero.hm.intent.extra.ADDR_DATA",
					orderFormDeliver);
			startActivityForResult(intent, 0);
			break;

		case R.id.ll_mall_addinfo_null:// 点击空地址
			// 添加地址
			startActivityForResult(new Intent(
					"com.lorvero.hm.intent.action.ADDR_NEW"), 2);
			break;

		case R.id.btn_confirm_order:// 确认订单
			// 判断地址是否为空
			// 空则提示选择地址
			if (selectedAddress != null) {
				// 上传数据
				submitOrder();

			} else {

				Toast.makeText(this,
						getResources().getString(R.string.consigneeen_is_null),
						1000).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {
		// Action name for the token URL; the empty second argument is passed through as given.
		final String actionFlag = "wOrderFormSavePage";
		final String encryptFlag = "";
		String requestUrl = ApiUrls.buildTokenApiUrl(this, actionFlag,
				encryptFlag);
		final NetSettings dataType = NetSettings.PRESET_B;
		JSONObject jsonObject = new JSONObject();
		// The request holds exactly one order item, one user and one delivery item, each wrapped
		// in its own list.
		ShopOrderFormDeliverDataXmlConfig data = new ShopOrderFormDeliverDataXmlConfig();
		ArrayList<ShopOrderFormXmlConfig> orderFormItems = new ArrayList<ShopOrderFormXmlConfig>();
		ShopOrderFormXmlConfig orderForm = new ShopOrderFormXmlConfig();

		orderForm.setInId(inId);
		orderForm.setOfCount(count);

		orderForm.setSkus(mallSku);
		orderForm.setBuyRemark(remarkEdit.getText()+"");
		
		Logger.debug(TAG2,"inId:"+inId);
		Logger.debug(TAG2,"mallSku:"+mallSku);
		Logger.debug(TAG2,"BuyRemark:"+remarkEdit.getText());
		//支付方式：1积分抵扣,2猜价
		orderForm.setIsUseFen(payMode);
		orderFormItems.add(orderForm);
		data.setOrderFormItems(orderFormItems);

		ArrayList<UserXmlConfig> users = new ArrayList<UserXmlConfig>();
		UserXmlConfig user = new UserXmlConfig();
		// Requires a logged-in user; getCurrentUser is called again for each field and each log
		// line.
		user.setId(AccountManager.getInstance().getCurrentUser()
				.getId());
		user.setLoginName(AccountManager.getInstance()
				.getCurrentUser().getLoginName());
		Logger.debug(TAG2,"useId:"+AccountManager.getInstance()
				.getCurrentUser().getId());
		Logger.debug(TAG2,"useName:"+AccountManager.getInstance()
				.getCurrentUser().getLoginName());
		users.add(user);
		data.setUsers(users);

		ArrayList<OrderFromDeliverXmlConfig> orderFormDeliverItems = new ArrayList<OrderFromDeliverXmlConfig>();
		// Delivery fields are copied again from selectedAddress, while the id and area set in
		// onActivityResult stay on the shared orderFormDeliver object.
		orderFormDeliver.setConsignee(selectedAddress.getConsignee());
		orderFormDeliver.setAreaCode(selectedAddress.getAreaCode());
		orderFormDeliver.setAddr(selectedAddress.getAddr());
		orderFormDeliver.setMobile(selectedAddress.getMobile());
		orderFormDeliver.setPostCode(selectedAddress.getPostCode());
		Logger.debug(TAG2,"Consignee:"+selectedAddress.getConsignee());
		Logger.debug(TAG2,"AreaCode:"+selectedAddress.getAreaCode());
		Logger.debug(TAG2,"Addr:"+selectedAddress.getAddr());
		Logger.debug(TAG2,"Mobile:"+selectedAddress.getMobile());
		Logger.debug(TAG2,"AreaCode:"+selectedAddress.getPostCode());
		orderFormDeliverItems.add(orderFormDeliver);
		data.setOrderFormDeliverItems(orderFormDeliverItems);

		ObjectSerializer.writeToJson(jsonObject, data);
		// getBytes() with no charset encodes the JSON in the platform default charset.
		byte[] requestBody = jsonObject.toString().getBytes();
		MallOrderSubmitCallback decoder = new MallOrderSubmitCallback(this);
		MallOrderErrorCallback errorCallback = new MallOrderErrorCallback(this);
		// The server response goes to MallOrderSubmitCallback and failures to
		// MallOrderErrorCallback; both receive this activity.
		ApiRequest.postData(this, requestUrl, requestBody, dataType,
				errorCallback, null, decoder, null);

	}

	// 以下是选择地址信息
	private void loadOrderData() {
		super.onResume();
		// The first call builds the loader around a consignee request filtered to the current
		// user; only later calls explicitly clear it and reload from page 0.
		if (dataLoader == null) {
			dataLoader = new CallbackDataLoader<UserDeliverXmlConfig>(
					this, new ConsigneeRequest(this, buildQueryBody(), 1),
					null, errorListener, successListener);
		} else {
			dataLoader.clear();
			dataLoader.loadPage(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// requestCode is not checked, so the chooser (0) and the new-address screen (2) share this
		// path; results other than RESULT_OK leave the address untouched.
		if (resultCode == RESULT_OK) {// 从选择地址界面返回
			if (data != null) {
				if (data.getSerializableExtra("com.lorvero.hm.intent.extra.ADDR_DATA") != null) {

					selectedAddress = (UserDeliverXmlConfig) data
							.getSerializableExtra("com.lorvero.hm.intent.extra.ADDR_DATA");
					Logger.debug(TAG2,
							"intent:" + selectedAddress.getAddr());
				} else {
					selectedAddress = null;
				}
				// An address counts as selected only when it has a non-null addr; otherwise the
				// empty placeholder is shown again.
				if (selectedAddress != null && selectedAddress.getAddr() != null) {
					addressSelected = true;

					// 如果地址栏为空，进行位置改变，显示正常地址
					emptyAddressLayout.setVisibility(View.GONE);
					addressLayout.setVisibility(View.VISIBLE);

					// 设置地址栏信息
					nameView.setText("" + selectedAddress.getConsignee());
					mobileView.setText("" + selectedAddress.getMobile());
					String address = "收货地址："
							+ selectedAddress.getArea()
							+ "  "
							+ selectedAddress.getAddr();
					SpannableString spannableString = new SpannableString(
							address);
					ForegroundColorSpan textSpan = new ForegroundColorSpan(
							getResources().getColor(R.color.color_g2));
					// Span 0 to 5 covers exactly the five characters of the "收货地址：" prefix, so
					// only the label is recolored.
					spannableString.setSpan(textSpan, 0, 5,
							spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					addressView.setText(spannableString);

					// 将数据设置到传输地址实体对象
					orderFormDeliver.setDiId(selectedAddress.getId());
					orderFormDeliver.setConsignee(selectedAddress
							.getConsignee());
					orderFormDeliver.setArea(selectedAddress.getArea());
					orderFormDeliver.setAddr(selectedAddress.getAddr());
					orderFormDeliver.setMobile(selectedAddress.getMobile());
					orderFormDeliver.setPostCode(selectedAddress
							.getPostCode());
					orderFormDeliver.setAreaCode(selectedAddress
							.getAreaCode());

				} else {
					addressSelected = false;
					// 显示空地址栏
					emptyAddressLayout.setVisibility(View.VISIBLE);
					addressLayout.setVisibility(View.GONE);

				}
			} else {// 没有地址信息时
				addressSelected = false;

			}
		}
	}

	// 切换使用积分或者猜价抵用情况
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the checked branch stores totalPrice; unchecked shows unitPrice * count without
		// updating the field.
		if (isChecked) {
			// 使用积分支付
			payMode = 1;
			// 商品总价为猜价总价-积分
			totalPrice = unitPrice * count - scoreDiscount;
			orderPriceView.setText("￥" + totalPrice);
			priceView.setText("￥" + totalPrice);

		} else {

			// 直接使用猜价支付
			payMode = 2;
			orderPriceView.setText("￥" + unitPrice * count);
			priceView.setText("￥" + unitPrice * count);
		}
	}

	/**
	 * Builds a single filter US_ID = current user id, serialized to JSON bytes for
	 * ConsigneeRequest; a null current user would throw here.
	 */
	private byte[] buildQueryBody() {
		JSONObject jsonObject = new JSONObject();
		UserXmlConfig user = AccountManager.getInstance().getCurrentUser();

		QueryDataXmlConfig queryData = new QueryDataXmlConfig();

		ArrayList<QueryXmlConfig> queryItems = new ArrayList<QueryXmlConfig>();
		QueryXmlConfig queryItem = new QueryXmlConfig();
		queryItem.setFieldName("US_ID");
		queryItem.setOperator("=");
		queryItem.setFieldValue(String.valueOf(user.getId()));
		queryItems.add(queryItem);

		queryData.setQueryItems(queryItems);
		ObjectSerializer.writeToJson(jsonObject, queryData);

		return jsonObject.toString().getBytes();
	}

	/**
	 * 根据购买信息id加载商品详情
	 * 
	 * @param inId
	 */
	private void loadBuyInfo(String inId) {
		// The id is appended into the action text itself; a null inId becomes the literal text
		// "null".
		String params = "&ID=" + inId;
		String url = ApiUrls.buildTokenApiUrl(this, "wBuyInfoDetailPage" + params,
				"");
		Logger.debug(TAG2, url + "");
		MallCheckDetailCallback decoder = new MallCheckDetailCallback(this);
		MallNoopCallback errorCallback = new MallNoopCallback(this);
		// Uses NetSettings.DEFAULT rather than the PRESET_B used for the order post; errors go to
		// a MallNoopCallback.
		ApiRequest.sendRequestWithDecoder(this, url, NetSettings.DEFAULT, errorCallback, null,
				decoder, null);
	}

	private void initImageLoader() {
		// Every missing, empty or failed image falls back to the same coupon_bg drawable, with
		// corners rounded by 2.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.coupon_bg)
				.showImageForEmptyUri(R.drawable.coupon_bg)
				.showImageOnFail(R.drawable.coupon_bg).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(2))
				.build();

		imageLoader = ImageLoader.getInstance();
		File cacheDir = StorageUtils.getCacheDirectory(this);
		File outFile = new File("/mnt/sdcard", "hmm");

	}

	/**
	 * 图片加载完成后首次显示时淡入
	 */
	public static class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so the list is shared by all instances and threads for the
		 * whole process and grows by one entry for each new uri.
		 */
		public static final List<String> displayedUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Fades in over 500 ms only the first time a uri is shown; later loads of the same
				// uri appear without animation.
				boolean firstDisplay = !displayedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedUris.add(imageUri);
				}
			}
		}
	}

	/**
	 * 启动支付
	 * 
	 */
	private void startPay(String inId, String tn) {
		// The first argument receives the message value from a successful submit, which the
		// no-payment branch also passes on as the shop order id.
		MallPayCallback payCallback = new MallPayCallback(this,inId);
		HmPayManager payManager = new HmPayManager(this, payCallback);
		payManager.payOrder(inId, tn);
	}
	
	 class OrderSubmitHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Bundle bundle = msg.getData();

			switch (msg.what) {
			case MSG_SUBMIT_SUCCESS:
				Logger.debug(TAG2,"提交订单成功:"+bundle.getString("message"));

				// A blank or null extdata means nothing needs to be paid; otherwise it is handed
				// to the payment manager together with the message value.
				String tn = bundle.getString("extdata");

				boolean isNoTransfer = StringHelper.isBlankOrNull(tn);

				// 不需要支付时直接进入商品订单详情界面
				if (isNoTransfer) {
					ActivityNavigator.startActivity(MallCheckOrderActivity.this,
							ShopOrderDetailActivity.class,
							"com.lorvero.hm.intent.extra.shopOrderId", bundle.getString("message"));

				}
				// 需要支付时调起支付
				else {
					startPay(bundle.getString("message"), tn);
				}

				break;
			case MSG_SUBMIT_FAILURE:
				Logger.debug(TAG2,">>>>>>提交订单失败:"+bundle.getString("message"));
				Toast.makeText(
						MallCheckOrderActivity.this,
						getResources().getString(R.string.submit_order_failed)
								+ bundle.getString("message"),
						1000).show();
				break;
			case MSG_PRODUCT_LOADED:
				
				// Requires productDetailData to be set and to hold at least one product info item
				// before this message is handled; otherwise this line throws.
				productDetail = productDetailData
						.getProductInfoItems().get(0);

				String query = "?"
						+ new GetDisplaySize(MallCheckOrderActivity.this).getSizeParam();
				productInfoBar.updateProductImage(productDetail.getImFilepath());
				productInfoBar.updateProductName(productDetail.getInName());
				productInfoBar.updateCount(count);
				// Reset from the product on every load, so the multiplication below never stacks
				// across repeated loads.
				scoreDiscount = productDetail.getInFenMoney();// 抵换现金

				int fencost = productDetail.getInGuessNumcount() ;
				
				// Searches down from count for the most units the points can cover. For example,
				// count 3, 100 points per unit and 250 available: i=3 needs 300 and is skipped,
				// i=2 needs 200 and fits, so the discount becomes 2 times the per-unit value. If
				// even one unit is too expensive, or count is 0, it reaches i=0, shows the
				// shortfall and makes the checkbox unclickable.
				for (int i = count; i >= 0; i--) {
					int cost = fencost*i;
					if (i == 0) {
						scoreMoneyView.setText("积分不足"+fencost+",无法抵用");
						scoreCheckBox.setClickable(false);
						break;
					}
					else if(availableScore< cost){
						continue;
					}
					else {
						scoreDiscount = i * scoreDiscount;
						carriageView.setText("包邮");
						scoreMoneyView.setText("可用" + cost + "积分抵用"
								+ scoreDiscount+ "元");
						scoreCheckBox.setClickable(true );
						break;
					}
					
				}
				
				
				// 有sku扩展信息时按所选sku刷新价格
				if (productDetailData
						.getMallProductInfoExtItems() != null) {
					refreshSkuParams();
				} else {
					// 不带sku时刷新价格
					initTitleBar();
				}

				break;
			default:
				break;
			}
		}

	}

}
