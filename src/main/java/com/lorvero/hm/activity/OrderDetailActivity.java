/*
 * Shows one order's product, shop, consignee and logistics details, and lets the user change the
 * delivery address and confirm the order. Each onResume posts a detail query built from the
 * current user and the order id. DetailHandler switches on message codes either to render
 * orderData or to report a submit result. Address picks come back through onActivityResult, which
 * sets hasSelectedAddress and copies the pick into deliverAddress, so later refreshes keep the
 * user's choice. Confirming posts the first order item, the current user with device details, and
 * the chosen address; success triggers a reload.
 */
package com.lorvero.hm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.util.ImageOptions;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.BusinessInfoXmlConfig;
import com.lorvero.hm.xml.OrderFormDeliverDataXmlConfig;
import com.lorvero.hm.xml.OrderFormXmlConfig;
import com.lorvero.hm.xml.OrderFromDeliverXmlConfig;
import com.lorvero.hm.xml.QueryDataXmlConfig;
import com.lorvero.hm.xml.QueryXmlConfig;
import com.lorvero.hm.xml.UserDeliverXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONObject;

import app.toolkit.util.DateUtils;
import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

@SuppressLint("NewApi")
public class OrderDetailActivity extends TitleFragmentActivity implements View.OnClickListener {
    /**
     * Message codes DetailHandler switches on: 1 renders orderData, 5 reloads after a successful
     * confirm, and 6 shows the failure text from the message's "message" bundle entry.
     */
    private static final int MSG_REFRESH_DETAIL = 1;
    private static final int MSG_SUBMIT_SUCCESS = 5;
    private static final int MSG_SUBMIT_FAILED = 6;
    /**
     * Request code for creating a new address. The choose-from-list path uses 0, and
     * onActivityResult ignores the code, so both are handled the same way.
     */
    private static final int REQUEST_NEW_ADDRESS = 2;
    /**
     * The loaded order detail. It is null until first assigned, which is why onClick checks it
     * before any case that reads it.
     */
    OrderFormDeliverDataXmlConfig orderData;
    /**
     * The address sent on confirm. A refresh sets it to the server's first delivery item; a user
     * pick then overwrites it field by field.
     */
    private OrderFromDeliverXmlConfig deliverAddress;
    private DisplayImageOptions imageOptions;

    DetailHandler detailHandler;

    private LinearLayout consigneeEmptyLayout;
    private LinearLayout consigneeInfoLayout;
    private TextView consigneeAddrView;
    private TextView consigneeNameView;
    private TextView consigneePhoneView;
    private TextView shopNameView;
    private TextView productNameView;
    private TextView productPriceView;
    private TextView productDateView;
    private ImageView productImageView;
    private LinearLayout confirmOrderLayout;
    private Button confirmButton;

    private View orderInfoLayout;
    private TextView orderIdView;
    private TextView orderStateView;
    private TextView logisticInfoView;

    private ImageLoader imageLoader;
    private ImageLoadingListener imageLoadingListener=new ImageOptions.ErrorLoggingListener();
    /**
     * Kept across results: it is only reassigned when a result carries the address extra.
     */
    private UserDeliverXmlConfig selectedAddress=null;
    /**
     * Stays 0 when the intent has no order id, which makes loadOrderDetail query by user only.
     */
    private int orderId=0;
    /**
     * While true, refreshes leave the consignee rows showing the user's pick instead of the
     * server's first address.
     */
    private boolean hasSelectedAddress=false;
    private ImageView consigneeArrowIcon;
    
    private LinearLayout productInfoLayout;
    private LinearLayout shopNameLayout;
  

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);

        // Uses the same placeholder while loading, for an empty URI and on failure, caches in
        // memory and on disk, and draws corners with radius 2.
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.coupon_bg)
                .showImageForEmptyUri(R.drawable.coupon_bg)
                .showImageOnFail(R.drawable.coupon_bg)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(2))
                .build();
        imageLoader=ImageLoader.getInstance();

        detailHandler =new DetailHandler();
        titleBar.setTitleTheame(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT, TitleBarView.THEME_GONE);
        setTitle(getResources().getString(R.string.order_detail));

        consigneeEmptyLayout=(LinearLayout)findViewById(R.id.consigeenIsNull);
        consigneeInfoLayout=(LinearLayout)findViewById(R.id.consigeenInfoLayout);
        // The empty-address prompt shows first; a refresh or an address result switches to the
        // info row once an address is known.
        consigneeEmptyLayout.setVisibility(View.VISIBLE);
        consigneeInfoLayout.setVisibility(View.GONE);
        consigneeNameView=(TextView)findViewById(R.id.consigneeName);
        consigneePhoneView=(TextView)findViewById(R.id.consigneePhone);
        consigneeAddrView=(TextView)findViewById(R.id.consigneeAddr);
        consigneeArrowIcon=(ImageView)findViewById(R.id.consigeenRightArrowIcon);
        
        productInfoLayout=(LinearLayout)findViewById(R.id.productInfoLayout);
        shopNameLayout=(LinearLayout)findViewById(R.id.odShopNameLayout);
        productImageView=(ImageView)findViewById(R.id.producImg);
        productNameView=(TextView)findViewById(R.id.productName);
        productPriceView=(TextView)findViewById(R.id.productPrice);
        productDateView=(TextView)findViewById(R.id.productGetDate);
        shopNameView=(TextView)findViewById(R.id.od_shopName);
        confirmOrderLayout=(LinearLayout)findViewById(R.id.od_confirm_roder_layout);
        // The confirm bar and the order info block start hidden; the refresh reveals them based on
        // the status name and the order code.
        confirmOrderLayout.setVisibility(View.GONE);
        confirmButton=(Button)findViewById(R.id.od_confirm_roder);

        orderInfoLayout = findViewById(R.id.ll_order_detail_order_info);
        orderInfoLayout.setVisibility(View.GONE);
        orderIdView = (TextView)findViewById(R.id.tv_order_detail_id);
        orderStateView = (TextView)findViewById(R.id.tv_order_detail_state);
        logisticInfoView = (TextView)findViewById(R.id.tv_order_detail_logistic_info);
        findViewById(R.id.ll_order_logistics).setOnClickListener(this);

        consigneeEmptyLayout.setOnClickListener(this);
        consigneeInfoLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        productInfoLayout.setOnClickListener(this);
        shopNameLayout.setOnClickListener(this);

        // Only read here; the load itself waits for onResume.
        orderId=getIntent().getIntExtra("com.lorvero.hm.intent.extra.orderId",0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the address screens, so the detail is
        // re-queried each time the screen comes back.
        loadOrderDetail(orderId);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

//    点击监听事件
    @Override
    public void onClick(View v) {
        
        Intent intent=new Intent();
        String webUrl;
        // Before the detail loads, only the two consignee rows respond. Any other tap returns at
        // once, because those cases read orderData.
        if(orderData==null && v.getId()!=R.id.consigeenInfoLayout && v.getId()!=R.id.consigeenIsNull){
            return;
        }
        switch (v.getId()){
        case R.id.odShopNameLayout:
            intent.setClass(this, WebBrowserActivity.class);
            // Uses the first business entry's wap URL and falls back to its web URL when that is
            // blank.
            webUrl=orderData.getBusinessInfoItems().get(0).getWapUrl();
            if(StringHelper.isBlankOrNull(webUrl)){
            	webUrl=orderData.getBusinessInfoItems().get(0).getWebUrl();
            }
            // When the first order item's flag equals 1, the account token is appended before the
            // page opens.
            if(orderData.getOrderFormItems().get(0).getInIsTmall()==1){
            	webUrl=ApiUrls.appendTokenParam(this, webUrl);
            }
            Logger.debug("-----进入商铺--URL--------", webUrl+"");
            intent.putExtra("com.lorvero.hm.intent.extra.WEB_BROWSER_URL", webUrl);
            startActivity(intent);
            break;
        case R.id.productInfoLayout:
        	String url=orderData.getOrderFormItems().get(0).getInLink();
        	if(orderData.getOrderFormItems().get(0).getInIsTmall()==1){
        		url=ApiUrls.appendTokenParam(this, url);
        	}
        	Logger.debug("-----进入商品--URL--------", url+"");
            ActivityNavigator.openWebBrowser(this, url);
            break;
        case R.id.consigeenInfoLayout:
            intent.setClass(this, AddressListChooseActivity.class);
            // Passes the current delivery address to the chooser; the result returns with request
            // code 0.
            intent.putExtra("com.lorvero.hm.intent.extra.ADDR_DATA", deliverAddress);
            startActivityForResult(intent, 0);
            break;
        case R.id.consigeenIsNull:
            Intent in=new Intent("com.lorvero.hm.intent.action.ADDR_NEW");
            startActivityForResult(in, REQUEST_NEW_ADDRESS);
            break;
        case R.id.od_confirm_roder:
            // Confirming needs at least one delivery entry in the loaded detail. Otherwise a toast
            // asks for a consignee and nothing is sent.
            if(orderData.getOrderFormDeliverItems() == null || orderData.getOrderFormDeliverItems().size() <= 0) {
                Toast.makeText(this, getResources().getString(R.string.consigneeen_is_null), 1000).show();
            } else {
                submit();
            }
            break;
		case R.id.ll_order_logistics:
            openLogistics();
			break;
        }
    }

    /**
     * Opens the express tracking page only when the first order item exists and its send code,
     * courier name and courier code are all non-blank. Otherwise, with no items, a null item or
     * any blank field, result stays false and an error toast is shown.
     */
    private void openLogistics() {
        boolean result = false;
        if(orderData.getOrderFormItems() != null && orderData.getOrderFormItems().size() > 0) {
            OrderFormXmlConfig order = orderData.getOrderFormItems().get(0);

            if(order != null) {
                String sendCode = order.getSendCode();
                String sendCpy = order.getSendCpy();
                String sendCpyCode = order.getSendCpyCode();
                if(!StringHelper.isBlankOrNull(sendCode)
                        && !StringHelper.isBlankOrNull(sendCpy)
                        && !StringHelper.isBlankOrNull(sendCpyCode)) {
                    // The courier code and the tracking number go into the query URL; the third
                    // argument is empty.
                    String url = ApiUrls.buildExpressQueryUrl(sendCpyCode, sendCode, "");
                    ActivityNavigator.openWebBrowser(this, url);
                    result = true;
                }
            }
        }
        if(!result) {
            Toast.makeText(getBaseContext(), getString(R.string.order_detail_logistic_err_msg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds query conditions, serializes them into JSON and posts them to the order-detail
     * endpoint, passing load and error callbacks that hold this activity. Example: for orderId 42
     * and user id 7 there are three items: US_ID = 7 and US_LOGIN_NAME = the login name, bracketed
     * together by flags on the first and last, then OF_ID = 42.
     */
    private void loadOrderDetail(int orderId){
        String reqUrl=ApiUrls.buildTokenApiUrl(this, "ReqOrderFormDetailPage", "");
        JSONObject json=new JSONObject();
        QueryDataXmlConfig queryData=new QueryDataXmlConfig();
        ArrayList<QueryXmlConfig> queryItem=new ArrayList<QueryXmlConfig>();


        if(orderId!=0){
            QueryXmlConfig queryIDStart=new QueryXmlConfig();
            queryIDStart.setLeftBrackets(true);
            queryIDStart.setFieldName("US_ID");
            queryIDStart.setOperator("=");
            queryIDStart.setFieldValue(String.valueOf(AccountManager.getInstance().getCurrentUser().getId()));
            queryItem.add(queryIDStart);

            QueryXmlConfig queryIDEnd=new QueryXmlConfig();
            queryIDEnd.setFieldName("US_LOGIN_NAME");
            queryIDEnd.setOperator("=");
            queryIDEnd.setFieldValue(String.valueOf(AccountManager.getInstance().getCurrentUser().getLoginName()));
            queryIDEnd.setRightBrackets(true);
            queryItem.add(queryIDEnd);

            QueryXmlConfig query=new QueryXmlConfig();
            query.setFieldName("OF_ID");
            query.setOperator("=");
            query.setFieldValue(String.valueOf(orderId));
            queryItem.add(query);
        }
        else{//如果ID=0 表示加载所有的订单列表
            QueryXmlConfig query=new QueryXmlConfig();
            query.setFieldName("US_ID");
            query.setOperator("=");
            query.setFieldValue(String.valueOf(AccountManager.getInstance().getCurrentUser().getId()));
            queryItem.add(query);
        }

        queryData.setQueryItems(queryItem);
        ObjectSerializer.writeToJson(json, queryData);//加入筛选条件

        Logger.debug("===", "===订单详情请求JSON1="+json);

        OrderDetailLoadCallback orderLoadCallback=new OrderDetailLoadCallback(this);
        OrderDetailNetworkErrorCallback orderErrorCallback=new OrderDetailNetworkErrorCallback(this);

        // The body is the JSON text encoded with the platform default charset.
        ApiRequest.postData(this, reqUrl, json.toString().getBytes(), NetSettings.DEFAULT, orderErrorCallback, null, orderLoadCallback, null);
    }

    /**
     * Posts a confirm request built from three lists of one element each: the first loaded order
     * item, the current user with device id, model, platform and OS version set, and one delivery
     * address. Results go to the submit and error callbacks.
     */
    private void submit() {
        String reqUrl= ApiUrls.buildTokenApiUrl(this, "ReqOrderFormComfirmPage", "");
        JSONObject json = new JSONObject();
        OrderFormDeliverDataXmlConfig orderFormData = new OrderFormDeliverDataXmlConfig();
        ArrayList<OrderFormXmlConfig> orderFormItem = new ArrayList<OrderFormXmlConfig>();
        orderFormItem.add(orderData.getOrderFormItems().get(0));
        orderFormData.setOrderFormItems(orderFormItem);
        ArrayList<UserXmlConfig> usersItems = new ArrayList<UserXmlConfig>();
        UserXmlConfig user = AccountManager.getInstance().getCurrentUser();
        user.setPassword("123");
        user.setDeviceId(HmApplication.getHmApplication().getDeviceUuid());
        user.setDeviceName(HmApplication.getHmApplication().getDeviceModel());
        user.setOs(HmApplication.getHmApplication().getPlatform());
        user.setOsVer(HmApplication.getHmApplication().getOsVersion());
        usersItems.add(user);
        orderFormData.setUsers(usersItems);
        ArrayList<OrderFromDeliverXmlConfig> orderFormDeliverItem = new ArrayList<OrderFromDeliverXmlConfig>();
        // deliverAddress takes priority; when it is null the server's first delivery item is sent.
        // The button case has already checked that this list is non-empty.
        if(deliverAddress!=null){
            orderFormDeliverItem.add(deliverAddress);
        }else{
            orderFormDeliverItem.add(orderData.getOrderFormDeliverItems().get(0));
        }

        orderFormData.setOrderFormDeliverItems(orderFormDeliverItem);
        ObjectSerializer.writeToJson(json, orderFormData);

        OrderSubmitCallback orderSubmitCallback = new OrderSubmitCallback(this);
        OrderDetailErrorListener errorCallback = new OrderDetailErrorListener(this);

        ApiRequest.postData(this, reqUrl, json.toString().getBytes(), NetSettings.DEFAULT, errorCallback, null, orderSubmitCallback, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change neither the display nor the flags.
        if (resultCode == Activity.RESULT_OK ) {
            if(data != null){
                if(data.getSerializableExtra("com.lorvero.hm.intent.extra.ADDR_DATA")!=null){
                    selectedAddress=(UserDeliverXmlConfig)data.getSerializableExtra("com.lorvero.hm.intent.extra.ADDR_DATA");//用户选择
                }
                if(selectedAddress!=null){
                    hasSelectedAddress = true;
                    consigneeEmptyLayout.setVisibility(View.GONE);
                    consigneeInfoLayout.setVisibility(View.VISIBLE);
                    consigneeNameView.setText(selectedAddress.getConsignee()+"");
                    consigneePhoneView.setText(selectedAddress.getMobile()+"");
                    consigneeAddrView.setText(selectedAddress.getArea()+"  "+selectedAddress.getAddr());

                    // Writes into the deliverAddress object that a refresh took from the server's
                    // first delivery item. This relies on a refresh having run first, and submit
                    // sends these values.
                    deliverAddress.setDiId(selectedAddress.getId());
                    deliverAddress.setConsignee(selectedAddress.getConsignee());
                    deliverAddress.setArea(selectedAddress.getArea());
                    deliverAddress.setAddr(selectedAddress.getAddr());
                    deliverAddress.setMobile(selectedAddress.getMobile());
                    deliverAddress.setPostCode(selectedAddress.getPostCode());
                }else{//如果用户无默认地址，则在这里第一次添加地址
                    hasSelectedAddress = false;
                    consigneeEmptyLayout.setVisibility(View.VISIBLE);
                    consigneeInfoLayout.setVisibility(View.GONE);

                }
            }else{
                // A result with no data clears the flag, so the next refresh shows the server's
                // address again.
                hasSelectedAddress = false;
            }

        }
    }

    /**
     * Created in onCreate with the default constructor, so it runs on the UI thread's looper and
     * may update views directly.
     */
    class DetailHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the failure branch reads this bundle.
            Bundle data=msg.getData();
            switch (msg.what) {
                case MSG_REFRESH_DETAIL:
                    // Appends the screen size parameter as a query string, e.g. path + "?" +
                    // param, so the image URL carries the display size.
                    String deadline="?"+new GetDisplaySize(OrderDetailActivity.this).getSizeParam();
                    // These lines read the first order item directly, so they need orderData to
                    // hold at least one item before code 1 is sent.
                    imageLoader.displayImage(orderData.getOrderFormItems().get(0).getFilePath()+deadline,productImageView,imageOptions,imageLoadingListener);
                    productNameView.setText(orderData.getOrderFormItems().get(0).getInName()+"");
                    productPriceView.setText("￥"+orderData.getOrderFormItems().get(0).getPrice());
                    productDateView.setText(""+DateUtils.formatDate(orderData.getOrderFormItems().get(0).getCreateDate()));
                    shopNameView.setText(""+orderData.getOrderFormItems().get(0).getBiName());
                    
                    if(orderData.getOrderFormItems() != null &&orderData.getOrderFormItems().size()>0&& orderData.getOrderFormItems().get(0) != null){
                    	OrderFormXmlConfig orderFormItem = orderData.getOrderFormItems().get(0);
                    	// The order info block appears only for a positive order code.
                    	if(orderFormItem.getCode() > 0){
                    		orderInfoLayout.setVisibility(View.VISIBLE);
                    		orderStateView.setText(StringHelper.trimOrEmpty(orderFormItem.getStatusName()));
                    		orderIdView.setText(getString(R.string.order_detail_id_format, orderFormItem.getCode() == 0 ? "" : String.valueOf(orderFormItem.getCode())));
                    		// The logistics line is set only when the courier name is non-blank;
                    		// otherwise the view keeps its earlier text.
                    		if(!StringHelper.isBlankOrNull(orderFormItem.getSendCpy())){
                    			logisticInfoView.setText(getString(R.string.order_detail_logistic_format, StringHelper.trimOrEmpty(orderFormItem.getSendCpy()), StringHelper.trimOrEmpty(orderFormItem.getSendCode())));
                    		}
                    	}else{
                    		orderInfoLayout.setVisibility(View.GONE);
                    	}
                    }
                    
//                  如果订单状态不是待用户确认时对应的一些视图的状态隐藏====================================
                    if(orderData.getOrderFormItems().get(0).getStatusName().equals("待用户确认")) {
                        // Only the exact pending-confirmation status shows the confirm bar and the
                        // arrow and makes the consignee row tappable. Any other status hides both
                        // and disables the row.
                        confirmOrderLayout.setVisibility(View.VISIBLE);
                        consigneeArrowIcon.setVisibility(View.VISIBLE);
                        consigneeInfoLayout.setClickable(true);
                    } else {
                        confirmOrderLayout.setVisibility(View.GONE);
                        consigneeArrowIcon.setVisibility(View.GONE);
                        consigneeInfoLayout.setClickable(false);
                    }
                    
//                    这里显示提交地址 如果有提交地址 显示第一个 否则为空====================================                
                    if(!hasSelectedAddress){
                        // Reached only when the user has not picked an address. It shows the
                        // server's first delivery item, or the empty prompt when there is none.
                        if(orderData.getOrderFormDeliverItems() != null && orderData.getOrderFormDeliverItems().size() > 0) {
                            // This becomes the object that submit sends and that onActivityResult
                            // edits.
                            deliverAddress = orderData.getOrderFormDeliverItems().get(0);
                            consigneeEmptyLayout.setVisibility(View.GONE);
                            consigneeInfoLayout.setVisibility(View.VISIBLE);
                            consigneeNameView.setText(orderData.getOrderFormDeliverItems().get(0).getConsignee()+"");
                            consigneePhoneView.setText(orderData.getOrderFormDeliverItems().get(0).getMobile()+"");
                            consigneeAddrView.setText(orderData.getOrderFormDeliverItems().get(0).getArea()+"  "+orderData.getOrderFormDeliverItems().get(0).getAddr());
                        }else{//如果用户无默认地址，则在这里第一次添加地址
                            consigneeEmptyLayout.setVisibility(View.VISIBLE);
                            consigneeInfoLayout.setVisibility(View.GONE);

                        }
                    }
                    break;
                case MSG_SUBMIT_SUCCESS:
                    // Reloads so the new status, and with it the confirm bar's visibility, is
                    // shown.
                    loadOrderDetail(orderId);
                    Toast.makeText(OrderDetailActivity.this, getResources().getString(R.string.submit_order_success), 1000).show();
                    break;
                case MSG_SUBMIT_FAILED:
                    // The server's failure text is appended after the generic failure string.
                    String message = data.getString("message");
                    Toast.makeText(OrderDetailActivity.this, getResources().getString(R.string.submit_order_failed) + message, 1000).show();
                    break;
            }
        }
    }
}
