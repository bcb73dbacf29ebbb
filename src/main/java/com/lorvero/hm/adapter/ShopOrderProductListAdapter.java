/*
 * Binds shop orders to list rows, where each row is a MallProductInfoBarView that draws one order
 * through updateDate. A new row is created only when the list offers no recycled view; otherwise
 * the recycled view is cast and filled again. The class also builds rounded, cached image display
 * options and holds a listener that fades each image URI in only on its first load.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.widgets.MallProductInfoBarView;
import com.lorvero.hm.xml.ShopOrderFormXmlConfig;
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

public class ShopOrderProductListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
    private ArrayList<ShopOrderFormXmlConfig> orders;
    private Context context;
    
    private ShopOrderViewHolder holder;
    
    private DisplayImageOptions displayOptions;
        
    private ImageLoadingListener imageLoadingListener = new ShopOrderFadeInListener();
    
	/**
	 * Builds only the inflater and the image options; the orders field stays unset.
	 */
	public ShopOrderProductListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		initImageOptions();
	}
	
	/**
	 * Holds the caller's list by reference; the adapter reads it on every call.
	 */
	public ShopOrderProductListAdapter(Context context, ArrayList<ShopOrderFormXmlConfig> orders) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.orders = orders;
		initImageOptions();
	}
	
	/**
	 * The coupon background stands in while loading, for an empty URI and on failure; results are
	 * cached in memory and on disk, and bitmaps are drawn with a corner radius of 2.
	 */
	private void initImageOptions() {
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.coupon_bg) //加载开始显示的图片
		.showImageForEmptyUri(R.drawable.coupon_bg) //uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.coupon_bg)   //图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) //加载图片时会在内存中加载缓存
		.cacheOnDisc(true) //加载图片时会在磁盘中加载缓存
		.displayer(new RoundedBitmapDisplayer(2))  //设置显示风格这里是圆角矩形
		.build();
		
		imageLoader = ImageLoader.getInstance();
		StorageUtils.getCacheDirectory(context);
        new File("/mnt/sdcard", "hmm");
	}
	

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		if (null == convertView) {
			// With a single view type, a recycled convertView is one this method created, which is
			// why the cast below holds for reused rows.
			view = new MallProductInfoBarView(context);
		} else {
			view = convertView;
		}
		ShopOrderFormXmlConfig orderConfig = orders.get(position);
		MallProductInfoBarView productInfoView = (MallProductInfoBarView)view;
		// updateDate receives the whole order config and fills the view from it.
		productInfoView.updateDate(orderConfig);		

		return view;
	}
	
	static class ShopOrderViewHolder {		
		ImageView productImage;	
		TextView nameText;
		TextView priceText;
		TextView quantityText;
		TextView statusText;
		
	}
	
	public static class ShopOrderFadeInListener extends SimpleImageLoadingListener {
		
        /**
         * Static and synchronized, so every instance of this listener shares it; the shown code
         * only adds to it.
         */
        public static final List<String> shownUris = Collections.synchronizedList(new LinkedList<String>());  
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        	if (loadedImage != null) {
        		ImageView imageView = (ImageView) view;
        		
        		// Only the first completed load of a URI fades in over 500 ms; after it is
        		// recorded, the same URI shows at once.
        		boolean firstDisplay = !shownUris.contains(imageUri);
        		if (firstDisplay) {
        			FadeInBitmapDisplayer.animate(imageView, 500);
        			shownUris.add(imageUri);
        		}
        		
			}
        }
	}
	

}
