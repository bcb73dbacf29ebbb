/*
 * Shows one order line: product name, price, count, SKU text and a product image loaded through
 * Universal Image Loader. updateData sets every field at once, each single update method sets one
 * field, and the two updateDate overloads map an order config's getters onto updateData. Image
 * URLs get "?" plus the size parameter from GetDisplaySize appended before loading.
 */
package com.lorvero.hm.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.util.ImageOptions;
import com.lorvero.hm.xml.MallOrderFormXmlConfig;
import com.lorvero.hm.xml.ShopOrderFormXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The three-argument LinearLayout constructor used below needs API 11, which this annotation
 * acknowledges.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MallProductInfoBarView extends LinearLayout {

	TextView mTvProductName;
	TextView mTvPrice;
	TextView mTvCount;
	TextView mTvSkuParam;
	ImageView mIvProductImg;
	private Context mContext;
	private DisplayImageOptions options;
	
	private ImageLoader mImageLoader;
	/**
	 * Passed to every displayImage call to observe each load's outcome.
	 */
	private ImageLoadingListener animateFirstListener = new ImageOptions.ErrorLoggingListener();
	
	public MallProductInfoBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
        this.init();
	}

	public MallProductInfoBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.init();
	}

	public MallProductInfoBarView(Context context) {
		this(context, null);
    }

	protected void init() {	
		setOrientation(LinearLayout.VERTICAL);
        // The loader singleton and the display options are fetched once per view and reused by
        // every image update.
        mImageLoader = ImageLoader.getInstance();
		options = ImageOptions.createDefaultOptions(mContext);

		View parentView = LayoutInflater.from(getContext()).inflate(R.layout.shop_od_product_info, null);
		mTvProductName = (TextView) parentView.findViewById(R.id.shopOdProductName);
		mTvPrice = (TextView) parentView.findViewById(R.id.shopOdProductPrice);
		mTvCount = (TextView) parentView.findViewById(R.id.shopOdProductNum);
		mTvSkuParam = (TextView) parentView.findViewById(R.id.shopOdProductSizeColor);
		mIvProductImg = (ImageView) parentView.findViewById(R.id.shopOdProducPic);
        // Full width, with the height wrapping the inflated row.
        this.addView(parentView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Price is the float concatenated after a currency sign, so 12.5 shows with ".5" and 12 shows
	 * as "12.0". Count becomes "x" plus the number, so 3 shows "x3".
	 */
	public void updateData(String productName, float price, int count, String skuParam,
			String image) {
		mTvProductName.setText(productName);
		mTvPrice.setText("￥" + price);
		mTvCount.setText("x" + count);
		mTvSkuParam.setText(skuParam);
		// A GetDisplaySize is created on each call to build the size query.
		String other = "?"+new GetDisplaySize(mContext).getSizeParam();
		mImageLoader.displayImage(image+other, mIvProductImg, options, animateFirstListener);
	}

	public void updateProductName(String productName) {
		mTvProductName.setText(productName);
	}
	
	public void updatePrice(float price) {
		mTvPrice.setText("￥" + price);
	}

	public void updateCount(int count) {
		mTvCount.setText("x" + count);
	}

	public void updateSkuParam(String skuParam) {
		mTvSkuParam.setText(skuParam);
	}
	
	public void updateProductImage(String image) {
		// Builds the URL the same way as updateData.
		String other = "?"+new GetDisplaySize(mContext).getSizeParam();
		mImageLoader.displayImage(image+other, mIvProductImg, options, animateFirstListener);
	}
	
	public void updateDate(MallOrderFormXmlConfig config)
	{
		// Maps this config's Im-prefixed file path and OfSkusName onto the image and SKU fields.
		updateData(config.getInName(), config.getOfPrice(), config.getOfCount(), config.getOfSkusName(), config.getImFilePath());
	}
	
	public void updateDate(ShopOrderFormXmlConfig config)
	{
		updateData(config.getInName(), config.getOfPrice(), config.getOfCount(), config.getSkusName(), config.getFilePath());
	}
}
