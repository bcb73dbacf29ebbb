/*
 * Shows a mall product's detail page and runs its buy flow through an attribute-picking popup.
 * onCreate reads the product id from the intent and sends a decoded API request. bindProduct fills
 * the page views, and bindAttributes groups attribute values under their attributes in
 * attributeExts, which backs the popup's adapter. When a value is checked, onValueChecked splits
 * attributes into checked and unchecked. updateSelectionState then updates the summary text and
 * the matching SKU's price, stock and image, and refreshEnableStates enables only values that
 * still lead to some SKU through filterSkus. The OK button opens the order-check screen only when
 * attributeSummary is null.
 */
package com.lorvero.hm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.ShowShareView;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.MallImageAdapter;
import com.lorvero.hm.adapter.MallProductAttributeAdapter;
import com.lorvero.hm.pager.data.MallCollectRequest;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.ScreenUtil;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.view.ListLinearLayout;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.MallDetailDataXmlConfig;
import com.lorvero.hm.xml.MallDetailXmlConfig;
import com.lorvero.hm.xml.MallProductInfoExtXmlConfig;
import com.lorvero.hm.xml.MallProductInfoSkuXmlConfig;
import com.lorvero.hm.xml.MallProductInfoValueXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.toolkit.util.NetSettings;

public class MallDetailActivity extends TitleFragmentActivity implements View.OnClickListener{

	/**
	 * Request/result code pairs passed to MallCollectRequest together with the handler, one pair
	 * for the unlike call and one for the like call.
	 */
	private static final int UNLIKE_REQUEST_CODE = 5;
	private static final int UNLIKE_RESULT_CODE = 6;
	private static final int LIKE_REQUEST_CODE = 7;
	private static final int LIKE_RESULT_CODE = 8;
	
	private ImageView productImage;
	private RelativeLayout bottomLayout;
	private LinearLayout wishLayout;
	private ListView attributeListView;
	int likeNum;
	private PopupWindow attributePopup;
	private String productId;
	private String selectedSku;
	private TextView titleText;
	private TextView priceText;
	private TextView oldPriceText;
	private TextView scoreText;
	private TextView scoreMoneyText;
	private TextView courierText;
	private TextView salesText;
	private ImageView attributeCloseButton;
	private TextView attributeOkButton;
	private TextView outsideView;
	TextView likeCountText;
	private Button minusButton;
	private Button addButton;
	private TextView quantityText;
	private TextView stockText;
	private TextView attributePriceText;
	private TextView attributeTipText;
	private TextView checkAttributeText;
	private TextView checkText;
	/**
	 * Purchase count shown in quantityText. It is reset to 1 when the popup is built and again
	 * when a SKU matches, and it is sent as the count extra to the order screen.
	 */
	private int selectedQuantity;
	ListLinearLayout imageList;
	/**
	 * Upper bound for the add button. It starts as the first product item's stock and is replaced
	 * by the stock of the SKU that matches the full selection.
	 */
	private int stock;
	private final String TAG3 = "MallDetailActivity";//调试用
	private MallProductAttributeAdapter attributeAdapter;
	MallImageAdapter imageAdapter;
	/**
	 * createAttributeView, filterSkus and the selection handlers read the product, attribute,
	 * value and SKU lists from this field. The share, like and buy clicks check it for null first.
	 */
	MallDetailDataXmlConfig detailData; 
	
	ImageView shareButton;
	ImageView likeButton;
	private final int modeOne=1; 
	private final int modeTwo=2; 
	private final int modeThree=3; 
	private final int modeFour=4; 
	private ImageLoader imageLoader ;
	private DisplayImageOptions displayOptions;
	private ImageLoadingListener imageLoadingListener=new ImageFadeInListener();
	
	/**
	 * Chooses which request the like icon sends: unlike when true, like when false.
	 */
	Boolean isLiked = false;  //是否已点赞
	
	/**
	 * Null means no attribute is left to pick, so OK may proceed. Otherwise it holds the names of
	 * the pending attributes, which are appended to the warning toast.
	 */
	private String attributeSummary = null;
	
	/**
	 * Backing list handed to the attribute adapter; bindAttributes clears and refills it in place
	 * rather than replacing it.
	 */
	final List<MallProductInfoExtXmlConfig> attributeExts = new ArrayList<MallProductInfoExtXmlConfig>();
	
	Handler handler = new MallDetailHandler(this);
	TextView buyNowButton;
	
	/**
	 * Attribute id to attribute, rebuilt by bindAttributes so each value can be attached to the
	 * attribute it names.
	 */
	private Map<Integer,MallProductInfoExtXmlConfig> extById = new HashMap<Integer,MallProductInfoExtXmlConfig>();
	/**
	 * Memoizes filterSkus results by key. Because it is a WeakHashMap, an entry can vanish once
	 * its key string is no longer strongly held, and filterSkus then simply recomputes it.
	 */
	private Map<String,List<MallProductInfoSkuXmlConfig>> skuCache = new WeakHashMap<String,List<MallProductInfoSkuXmlConfig>>();
	
	/**
	 * Full-screen mask shown just before the attribute popup in the buy flow.
	 */
	PopupWindow priceInputPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_product_detail);
		setTitle(getResources().getString(R.string.mall_product_detail));
		titleBar.setLeftTheme(TitleBarView.THEME_BACK_ICON);

		productImage = (ImageView) findViewById(R.id.iv_mall_product);			// 商品主图
		// Makes the main image a square whose side is the screen width.
		productImage.setLayoutParams(new LinearLayout.LayoutParams(
			    ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenWidth(this)));

		titleText = (TextView) findViewById(R.id.tv_mall_title);				// 标题
		priceText = (TextView) findViewById(R.id.tv_mall_price);				// 现价
		oldPriceText = (TextView) findViewById(R.id.tv_mall_old_price);			// 原价
		scoreText = (TextView) findViewById(R.id.tv_mall_score);				// 猜粉赠积分
		scoreMoneyText = (TextView) findViewById(R.id.tv_mall_scoremoney);		// 采购赠积分
		
		
		courierText = (TextView) findViewById(R.id.tv_mall_courier);			// 送货方式
		salesText = (TextView) findViewById(R.id.tv_mall_sales);				// 销量
		likeCountText = (TextView) findViewById(R.id.tv_mall_like_num);			// 点赞数目
		imageList = (ListLinearLayout) findViewById(R.id.lv_mall_image);		// 商品详情图片
		
		wishLayout = (LinearLayout) findViewById(R.id.ll_mall_wish);			// 心愿单布局
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_mall_detail_bottom);			// 底部布局
		buyNowButton = (TextView) findViewById(R.id.btn_buy_now);				// 购买按钮
		shareButton = (ImageView) findViewById(R.id.iv_mall_share);
		likeButton = (ImageView) findViewById(R.id.iv_mall_like);
		buyNowButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);
		// The same extra key is forwarded to MallCheckOrderActivity when the order is confirmed.
		productId =getIntent().getStringExtra("com.lorvero.hm.intent.extra.inId");
		Logger.debug(TAG3, "inId:" + productId);
		initImageOptions();
		// initImageOptions runs first so imageLoader and displayOptions exist by the time product
		// data is bound.
		loadDetail(productId);
	}

    /**
     * Fills the page header from one product record: image, current price, struck-through old
     * price, the two score figures, sales count and title. It also shows or hides the buy bar.
     */
    void bindProduct(MallDetailXmlConfig detailData) {
    	GetDisplaySize gd = new GetDisplaySize(this);
    	String DisplaySizeString = "?" + gd.getSizeParam();
       	// The image URL gets "?", the display-size parameter from GetDisplaySize and a trailing
       	// "C" appended.
       	imageLoader.displayImage(detailData.getImFilepath() + DisplaySizeString + "C", productImage, displayOptions,imageLoadingListener);
    	priceText.setText("￥" + detailData.getInGuessPrice());  //现价
    	courierText.setText("全场包邮");   //送货方式
    	salesText.setText("销量"+detailData.getInSellcount() + "件");
    	String strprice = "￥"+detailData.getInGuessDeviation();  //原价
    	SpannableString spannable1 = new SpannableString(strprice);
    	// The strikethrough covers the whole old-price string, currency sign included.
    	spannable1.setSpan(new StrikethroughSpan(), 0, strprice.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	oldPriceText.setText(spannable1);
    	scoreText.setText(""+detailData.getInGuessNumcount());  //猜粉赠积分
    	scoreMoneyText.setText(""+detailData.getInFenMoney());	//采购赠积分
    	
    	Logger.debug("===tv_mall_title===",detailData.getInIsHigo()+""); 
       // When getInIsHigo is 1, the title is prefixed with one placeholder character, and span
       // 0..1 replaces it with the mall_sea drawable. Any other value shows the plain name.
       if(detailData.getInIsHigo()!=1){
    	   titleText.setText(detailData.getInName()); //标题
       }else{
    	   //图标
    	   SpannableString ss = new SpannableString("图"+detailData.getInName());
    	   Drawable d = getResources().getDrawable(R.drawable.mall_sea);  //图
           // ImageSpan draws the drawable within its bounds, so without setBounds the icon would
           // have zero size.
           d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
           ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
           ss.setSpan(span,0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
           Logger.debug("===tv_mall_title===",detailData.getInIsHigo()+"");
    	   titleText.setText(ss);
       }
         // Only a value of 1 shows the bottom bar and makes the buy button clickable; every other
         // value hides the bar and disables clicks.
         int inIsWish=detailData.getInIsWish(); 
         if(inIsWish==1)
         {
       	  bottomLayout.setVisibility(View.VISIBLE);
       	  buyNowButton.setClickable(true);
         }
         else{
       	  bottomLayout.setVisibility(View.GONE);
       	  buyNowButton.setClickable(false);
         }
	}
	
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}
	
	 /**
	  * Built once and reused. Its content comes from createAttributeView, which reads detailData,
	  * so the buy click only calls this after checking detailData is non-null.
	  */
	 private void showAttributePopup() 
	 {
			if (attributePopup == null) {								
				attributePopup = new PopupWindow(MallDetailActivity.this);
		        // The popup takes 79.5% of the screen height, e.g. a 1920 px screen gives (int)
		        // 1526.4 = 1526 px.
		        int pHeight = (int) (ScreenUtil.getScreenHeight(MallDetailActivity.this) * 0.795);
												
				// A background drawable is set so that touches outside the focusable popup dismiss
				// it.
				attributePopup.setBackgroundDrawable(new BitmapDrawable());
				attributePopup.setOutsideTouchable(true);
				attributePopup.setTouchable(true);
				attributePopup.setFocusable(true);
				attributePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				attributePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		        
				attributePopup.setContentView(createAttributeView(pHeight));
				attributePopup.setWidth(LayoutParams.FILL_PARENT);
				attributePopup.setHeight(pHeight);
				attributePopup.setAnimationStyle(R.style.popuStyle);

				// 弹出框关闭后的处理
				attributePopup.setOnDismissListener(new MallDetailDismissListener(
						this));
			}
				// titleText serves only as the anchor window token; the popup is placed at the
				// bottom of the screen.
				attributePopup.showAtLocation(titleText, Gravity.BOTTOM, 0, 0);

			// 刷新状态
			attributePopup.update();

			// Redraws the value list so enable and check states changed since the last showing
			// appear.
			attributeAdapter.notifyDataSetChanged();
		}

	/**
	 * 购买时弹出的遮罩层
	 */
	private void showPriceInputPopup() {

		// Inflated once. A click on its outside view is handled in onClick, which dismisses the
		// attribute popup.
		if (priceInputPopup == null) {
			LayoutInflater inflater = LayoutInflater.from(MallDetailActivity.this);
			View dialog = inflater.inflate(R.layout.inputprice_outview, null);
			outsideView = (TextView) dialog.findViewById(R.id.outside_view);
			outsideView.setOnClickListener(this);
			priceInputPopup = new PopupWindow(this);
			priceInputPopup.setBackgroundDrawable(new BitmapDrawable());
			priceInputPopup.setContentView(dialog);
			priceInputPopup.setWidth(LayoutParams.FILL_PARENT);
			priceInputPopup.setHeight(LayoutParams.FILL_PARENT);
			priceInputPopup.setAnimationStyle(R.style.outsideStyle);
			priceInputPopup
					.setOnDismissListener(new MallDetailClearDismissListener(
							MallDetailActivity.this));
		}

		priceInputPopup.showAtLocation(titleText, Gravity.TOP, 0, 0);
		priceInputPopup.update();
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Closes any attribute popup still open whenever the activity comes back to the
		// foreground.
		if (attributePopup != null)
		attributePopup.dismiss();
	}

	private void loadDetail(String id) {
		// The API action and the product id are concatenated into the request string, and ApiUrls
		// adds the token.
		String getProductUrl = ApiUrls.buildTokenApiUrl(this, "wBuyInfoDetailPage&ID=" + id, "");
		Logger.debug("MallDetailActivity", getProductUrl + "");
		// Parsed data goes to MallDetailDataCallback and failures to MallDetailErrorCallback; both
		// are given this activity.
		MallDetailDataCallback mallProductCallback = new MallDetailDataCallback(this);
        MallDetailErrorCallback mallErrorCallback = new MallDetailErrorCallback(this);

		ApiRequest.sendRequestWithDecoder(this,
				getProductUrl, NetSettings.PRESET_B, mallErrorCallback,
				null,  mallProductCallback,
				null);
	}


	@Override
	public void onClick(View v) {
		// The intent is filled and started only in the OK case.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.outside_view :{		    //点外面，关闭弹出框
	        attributePopup.dismiss();
		}break;
		case R.id.iv_mall_attribute_close:    //关闭属性选择
			attributePopup.dismiss();
			break;
	    	
		case R.id.btn_mall_ok:
		{
			// Example: with attributes still unpicked, attributeSummary might be "ColorSize", so
			// the toast shows the unselected-attribute message plus that text and no order screen
			// opens.
			if(attributeSummary==null) //当它为空时属性已经选完了才可跳转
			{
				 attributePopup.dismiss();
				 intent.setClass(this, MallCheckOrderActivity.class);
				 intent.putExtra("com.lorvero.hm.intent.extra.inId",productId);
				 intent.putExtra("com.lorvero.hm.intent.extra.mallSku",selectedSku);
				 intent.putExtra("com.lorvero.hm.intent.extra.count",selectedQuantity);
				 this.startActivityForResult(intent, 0);
			}
			else
			{
				//提示未选属性
				Toast.makeText(getBaseContext(), getString(R.string.mall_attribute_unselect)+attributeSummary, Toast.LENGTH_LONG).show();
				
			}			
		}break;
		// The counter text and button enables are refreshed right after the change. Since minus is
		// disabled at 1 and add is disabled at or above stock, clicks keep the count between 1 and
		// stock.
		case R.id.btn_mall_minus: { // 减少数量
			selectedQuantity--;
			initTitleBar();
		}break;
		case R.id.btn_mall_add: { // 增加数量	
			selectedQuantity++;
			initTitleBar();
		}break;
		case R.id.iv_mall_share: {
			if (detailData == null)
				break;
			ShowShareView shareActivity = new ShowShareView(this);
    		// The share text and image come from the first product item.
    		shareActivity.showShare( R.drawable.ic_launcher,getResources().getString(R.string.app_name), getResources().getString(R.string.share_title), detailData.getProductInfoItems().get(0).getInName(),detailData.getProductInfoItems().get(0).getImFilepath(),"http://download.mallapp.example");
		}break;
		//点赞接口调用
		case R.id.iv_mall_like: {  
			// Liking requires a logged-in account; otherwise the login screen opens instead.
			if (!AccountManager.getInstance().isLoggedIn())
			{  
		    	//跳登录页面
				ActivityNavigator.startActivity(this, LoginActivity.class);
			}else
			{
				if (detailData == null)
					break;
				// Both branches send the first product item's id. The unlike call passes flag 0
				// with the unlike codes, and the like call passes 1 with the like codes.
				if(isLiked)
				{
						MallCollectRequest collectRequest = new MallCollectRequest(this,handler);
			    		collectRequest.requestMallCollect(detailData.getProductInfoItems().get(0).getInId(),true,0,1,UNLIKE_REQUEST_CODE,UNLIKE_RESULT_CODE);
				}
				else
				{
						MallCollectRequest collectRequest = new MallCollectRequest(this,handler);
			    		collectRequest.requestMallCollect(detailData.getProductInfoItems().get(0).getInId(),true,1,1,LIKE_REQUEST_CODE,LIKE_RESULT_CODE);
				}
				
			}
		}break;
		// Buying requires login and loaded data. The mask is shown first, then the attribute
		// popup.
		case R.id.btn_buy_now:{
			if (!AccountManager.getInstance().isLoggedIn())
			{  
		    	//跳登录页面
				ActivityNavigator.startActivity(this, LoginActivity.class);
			}else
			{
					if(detailData!=null)
					{
						showPriceInputPopup(); 
						showAttributePopup();
					}
					else
					{
						Toast.makeText(getBaseContext(), getString(R.string.network_error), Toast.LENGTH_LONG).show();
					}
			}
		}break; 
		default:
			break;
		}
	}
	
	 /**
	  * 购买数量变化
	  */
	 public void initTitleBar()
	 {
 		 // Example: with stock 3 and a count of 3, minus is enabled and add is disabled; with a
 		 // count of 1, minus is disabled.
 		 quantityText.setText(""+selectedQuantity);
		 //减少按钮不可选
		 if(selectedQuantity==1)
		 {
	    	  minusButton.setEnabled(false); 	 
		 }
		 else{
			 minusButton.setEnabled(true); 
		 }
		 //增加按钮不可选
		 if(selectedQuantity<stock)
		 {
	    	  addButton.setEnabled(true); 	 
		 }
		 else{
			  addButton.setEnabled(false); 
		 }
	 }
	/*
	 * 动态设置ListView高度
	 */
	private void fitListViewHeight(ListView ele) {

		// Gives the list a fixed height equal to the sum of every row's measured height plus one
		// divider between each pair of rows. For example, 3 rows of 100 px with a 2 px divider
		// give 300 + 2*2 = 304 px.
		ListAdapter adapter = ele.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, ele);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams lp = ele.getLayoutParams();
		lp.height = totalHeight + ele.getDividerHeight()* (adapter.getCount() - 1);
		ele.setLayoutParams(lp);
	}
	
	private void initImageOptions() {
		// The coupon_bg drawable is used while loading, for empty URIs and on failure, and images
		// are cached in memory and on disc.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.coupon_bg)
				.showImageForEmptyUri(R.drawable.coupon_bg)
				.showImageOnFail(R.drawable.coupon_bg).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new SimpleBitmapDisplayer())
				.build(); // 创建配置过的DisplayImageOption对象
		imageLoader = ImageLoader.getInstance();
		StorageUtils.getCacheDirectory(this);
		new File("/mnt/sdcard", "hmm");
	}

	private ImageView attributeImage;
	/**
	 * Builds the attribute popup content. It binds the OK and close buttons, creates the adapter
	 * over attributeExts with the quantity counter as a footer, and fills the name, price, stock
	 * and image from the first product item.
	 */
	private View createAttributeView(int height) {
		
		View dialog =  LayoutInflater.from(this).inflate(
			R.layout.mall_product_attribute, null);
		dialog.setLayoutParams(new LinearLayout.LayoutParams(
			    LayoutParams.FILL_PARENT, height));
		
		attributeOkButton = (TextView) dialog.findViewById(R.id.btn_mall_ok);  //确定按钮
		attributeCloseButton = (ImageView) dialog.findViewById(R.id.iv_mall_attribute_close);
		checkAttributeText= (TextView) dialog.findViewById(R.id.tv_check_attribute);
		attributeTipText = (TextView) dialog.findViewById(R.id.tv_attribute_tip);
		attributePriceText = (TextView) dialog.findViewById(R.id.tv_attribute_price);
		stockText = (TextView) dialog.findViewById(R.id.tv_attribute_kc);
		checkText = (TextView) dialog.findViewById(R.id.tv_check);
		attributeOkButton.setOnClickListener(this);
		attributeCloseButton.setOnClickListener(this);
		attributeImage = (ImageView) dialog.findViewById(R.id.iv_mall_attribute);		// 商品规格图片
		
		attributeAdapter = new MallProductAttributeAdapter(
				getBaseContext(), attributeExts, new MallAttributeClickListener(this));

		attributeListView = (ListView) dialog
				.findViewById(R.id.lv_mall_product_attribute_list);
		
		// The footer is added before setAdapter, and createCountView must run before initTitleBar
		// because initTitleBar uses the counter views it binds.
		attributeListView.addFooterView(createCountView());
		attributeListView.setAdapter(attributeAdapter);
		
		selectedQuantity = 1;
		// Before any attribute is chosen, stock is the first product item's stock.
		stock = detailData.getProductInfoItems().get(0).getInKc();
		initTitleBar();
		
		GetDisplaySize gd = new GetDisplaySize(this);
    	String DisplaySizeString = "?" + gd.getSizeParam();
		imageLoader.displayImage(detailData.getProductInfoItems().get(0).getImFilepath()+DisplaySizeString+"C", attributeImage, displayOptions,imageLoadingListener);
		attributeTipText.setText(detailData.getProductInfoItems().get(0).getInName());
		attributePriceText.setText("￥"+detailData.getProductInfoItems().get(0).getInGuessPrice());
		StringBuilder summary = new StringBuilder();
		// With an attribute list, the summary is each name followed by a space, e.g. "Color Size
		// ", so OK stays blocked until values are chosen. Without one, the summary is null and OK
		// proceeds at once.
		if(detailData.getMallProductInfoExtItems()!=null)
		{
			for(MallProductInfoExtXmlConfig mext :detailData.getMallProductInfoExtItems())
			{		
				summary.append(mext.getIxName()+" ");
			}
			this.attributeSummary = summary.toString();
			checkAttributeText.setText(this.attributeSummary); //checkAttribute初始加载
		}
		else
		{
			this.attributeSummary =null;
			checkText.setVisibility(View.GONE); 
			checkAttributeText.setText("");
		}
		stockText.setText("(库存" + stock+ ")");
		
		return dialog;
		
	}
	
	private View createCountView()
	{
		View counter = LayoutInflater.from(this).inflate(
				R.layout.mall_product_attribute_count, null);
		
		minusButton = (Button) counter.findViewById(R.id.btn_mall_minus);
		quantityText = (TextView) counter.findViewById(R.id.tv_mall_num);
		addButton = (Button) counter.findViewById(R.id.btn_mall_add);
		minusButton.setOnClickListener(this);
		addButton.setOnClickListener(this);

		return counter;
	}

	/**
	 * Rebuilds the attribute data from a parsed response. It clears all three structures so repeat
	 * calls don't stack entries, returns with them empty when the ext list is null, and files each
	 * value under the attribute its getIexIxId names.
	 */
	void bindAttributes(MallDetailDataXmlConfig detailData) {
		
		this.extById.clear();
		this.skuCache.clear();
		this.attributeExts.clear();

		final List<MallProductInfoExtXmlConfig> exts = detailData.getMallProductInfoExtItems();
		if (exts == null)
			return;
		for (MallProductInfoExtXmlConfig mext : exts)
		{		
			this.extById.put(mext.getIxId(), mext);
		}
		
		final List<MallProductInfoValueXmlConfig> values = detailData.getMallProductInfoValueItems();

		if(values!=null)   //值的处理
		{
			for (MallProductInfoValueXmlConfig val : values)
			{
				if (val == null)
					continue;				
				// Null values, and values whose attribute id matches no attribute, are skipped.
				MallProductInfoExtXmlConfig ext = this.extById.get(val.getIexIxId());
				if (ext == null)
					continue;
				// Each attribute's value list is created on first use and then appended to.
				if (ext.getInfoValueList() == null) {
					ext.setInfoValueList(new ArrayList<MallProductInfoValueXmlConfig>());
				}
				ext.getInfoValueList().add(val);
			}
		}
		attributeExts.addAll(exts);  //-----把	exts所有属性加到这里面来
	}
	
	/**
	 * Returns the SKUs whose property string holds every "attrId:valueId" part of the key, for
	 * example key "3:12|5:40" keeps a SKU only if its property string contains both "3:12" and
	 * "5:40". A blank or null key returns the full SKU list. Each part must equal one whole
	 * "|"-separated part of the property string, ignoring case.
	 */
	private List<MallProductInfoSkuXmlConfig> filterSkus(String key) {
        if(StringHelper.isBlankOrNull(key))
        	return detailData.getMallProductInfoSkuItems();
        
        // A cached key is answered from skuCache; otherwise the scan below runs once and its
        // result is stored.
        if (!this.skuCache.containsKey(key))
        {
        	// key: 属性id：值id|属性id：值id
        	// sku.propertity:key1|key2

    		List<MallProductInfoSkuXmlConfig> matchedSkus = new ArrayList<MallProductInfoSkuXmlConfig>();
    		//[0]属性id：值id
    		//[1]属性id：值id
    		String[] keys = key.split("\\|");
    		
    		for (MallProductInfoSkuXmlConfig sku : detailData.getMallProductInfoSkuItems())
            {
            	boolean matched = true;
            	
            	for (String k : keys)
            	{
            		// judge "属性id：值id" contains
            		matched = ("|" + sku.getIsPropertity().toLowerCase() + "|").contains("|" + k.toLowerCase() + "|");
            		if (!matched)  // 不包括KEY
            			break;
            	}
            	
            	if (matched)
            	{
            		matchedSkus.add(sku);
            	}
            }
    		
    		this.skuCache.put(key, matchedSkus);
    		
    		return matchedSkus;
        }
        else
        {
        	return this.skuCache.get(key);
        }
	}
	
	/**
	 * Fades an image in only the first time its URI finishes loading. Later loads of the same URI
	 * appear without animation.
	 */
	public static class ImageFadeInListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every listener instance shares one record of URIs already
		 * shown.
		 */
		public static final List<String> shownImageUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedBitmap) 
		{
			if (loadedBitmap != null)
			{
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownImageUrls.contains(imageUri);
				if (firstDisplay)
				{
					// Runs a 500 ms fade-in.
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownImageUrls.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * 属性改变事件
	 * @param valueChecked
	 */
	void onValueChecked(MallProductInfoValueXmlConfig valueChecked, boolean checked) 
	{
		// An attribute counts as checked when getCheckedValue is non-null. The split is made over
		// the full attribute list, and the selection text and SKU are updated before enable states
		// are recomputed.
		List<MallProductInfoExtXmlConfig> exts = new ArrayList<MallProductInfoExtXmlConfig>();
		List<MallProductInfoExtXmlConfig> exts_unchecked = new ArrayList<MallProductInfoExtXmlConfig>();
		
		/* 找出选中的和未选中的属性 */
		for (MallProductInfoExtXmlConfig ext : detailData.getMallProductInfoExtItems())
		{	
			if(ext.getCheckedValue() != null) 
			{				
				exts.add(ext);
			}				
			else{
				exts_unchecked.add(ext);
			}
		}
		updateSelectionState(exts,exts_unchecked);
		refreshEnableStates(valueChecked, checked, exts,exts_unchecked);
	}
	
	/**
	 *更新属性值可选状态
	 * @param exts
	 * @param exts_unchecked
	 */
	private void refreshEnableStates(MallProductInfoValueXmlConfig valueChecked, boolean checked,List<MallProductInfoExtXmlConfig> exts,List<MallProductInfoExtXmlConfig> exts_unchecked)
	{
		// Collects the values of every attribute except the one the changed value belongs to, then
		// drops the values currently checked, so those keep their state.
		List<MallProductInfoValueXmlConfig> values = new ArrayList<MallProductInfoValueXmlConfig>(); 
		
		for (MallProductInfoExtXmlConfig ext : detailData.getMallProductInfoExtItems())
		{
			if (valueChecked.getIexIxId() == ext.getIxId())
				continue;
			
			values.addAll(ext.getInfoValueList());
		}
		
		for (MallProductInfoExtXmlConfig ext : exts)
		{			
			values.remove(ext.getCheckedValue());
		}			
		
		for (MallProductInfoValueXmlConfig val : values) 
		{
			// Example: with attribute 3 set to 12, value 40 of attribute 5 is tested with key
			// "5:40|3:12" and enabled only if some SKU's property string holds both parts.
			String key = buildSkuKey(val,exts);
			
			List<MallProductInfoSkuXmlConfig> matchedSkus = this.filterSkus(key);
			
			if(matchedSkus!=null && matchedSkus.size() > 0)
			{
				val.setEnable(true);
			}
			else
			{
				val.setEnable(false);
			}
		}

		if(attributeAdapter!=null)
			attributeAdapter.notifyDataSetChanged();
	}
	
	/**
	 *构建KEY
	 * @param val
	 * @param exts
	 * @return
	 */
	private String buildSkuKey(MallProductInfoValueXmlConfig val, List<MallProductInfoExtXmlConfig> exts)
	{
		// The key starts with the candidate's own "attrId:valueId" pair and adds the checked pair
		// of every other attribute, joined by "|".
		StringBuilder key = new StringBuilder();
		
		key.append(val.getIexIxId() + ":" + val.getIexId());
		
		for (MallProductInfoExtXmlConfig ext : exts)
		{
			// Skipping the candidate's own attribute keeps each attribute to one pair in the key.
			// Callers pass only attributes with a checked value, so getCheckedValue is non-null
			// below.
			if (ext.getIxId() == val.getIexIxId())
				continue;
			
			MallProductInfoValueXmlConfig value = ext.getCheckedValue();
			key.append("|" + value.getIexIxId() + ":" + value.getIexId());
		}
		
		return key.toString();
	}
	
	/**
	 *更新属性选中状态
	 * @param exts
	 * @param exts_unchecked
	 */
	private void updateSelectionState(List<MallProductInfoExtXmlConfig> exts,List<MallProductInfoExtXmlConfig> exts_unchecked)
	{
		// If any attribute is unpicked, the summary shows their names joined without a separator
		// and blocks OK. Otherwise the summary is cleared, the chosen value texts are shown, and
		// the SKU matching every chosen pair supplies the price, stock, image and selectedSku.
		boolean suk = false;
		//当没有属性都没选完，用户进行点击的时候，则直接显示剩下属性的文字
		if(exts_unchecked.size() > 0)  //还有未选择的属性
		{
			StringBuilder unselect = new StringBuilder();
			for(MallProductInfoExtXmlConfig extx : exts_unchecked)
			{
				unselect.append(extx.getIxName());					
			}
			checkAttributeText.setText(" " + unselect);
			checkText.setVisibility(View.VISIBLE); 
			this.attributeSummary = unselect.toString();
			
		}//所有属性已勾选
		else
		{
			// 标志属性已经选完
			if (detailData.getMallProductInfoExtItems() != null) 
			{					
				checkText.setVisibility(View.GONE);				
				this.attributeSummary = null;
				checkAttributeText.setText("");
				StringBuilder usselect = new StringBuilder();
				//判断一下是否符合库存
				this.selectedSku = null;
				for (MallProductInfoExtXmlConfig mexte : exts) 
				{
					usselect.append(mexte.getCheckedValue().getIexValue() + " ");
				}
				checkAttributeText.setText(usselect.toString());

				// 遍历库存
				for (MallProductInfoSkuXmlConfig skux : detailData.getMallProductInfoSkuItems()) 
				{
					for (MallProductInfoExtXmlConfig mexte : exts) 
					{
						String key = mexte.getCheckedValue().getIexIxId() + ":" + mexte.getCheckedValue().getIexId();
						
						// suk is recomputed for each pair, and the inner loop breaks on the first
						// pair this SKU lacks.
						suk = ("|" + skux.getIsPropertity().toLowerCase() + "|").contains("|" + key.toLowerCase() + "|");  //库存存在有全属性的
						
						if(!suk)  //判断选择属性是否与全库存匹配
						{
							break;
						}
					}
					// The scan keeps going after a match, so if several SKUs match, the last one
					// in the list sets the final price, stock and selectedSku.
					if(suk)   //若相等，则初始化库存数据，记住跳转时候没有属性时的sku---对应库存表id
					{
						this.selectedSku = skux.getIsPropertity();
						attributePriceText.setText("￥"+skux.getIsPrice());
										
						// A newly matched SKU resets the count to 1 before initTitleBar re-applies
						// the button limits against the new stock.
						this.selectedQuantity = 1;
						this.stock = skux.getIsKc();
						stockText.setText("(库存" + stock+ ")");
						GetDisplaySize gd = new GetDisplaySize(this);
				    	String DisplaySizeString = "?" + gd.getSizeParam();
						imageLoader.displayImage(skux.getIsFilePath() +DisplaySizeString+"C", attributeImage, displayOptions,imageLoadingListener);
						initTitleBar();
					}				
				}
				Logger.debug("===checkedExt sku===", selectedSku);
			}
		}
	}
}
