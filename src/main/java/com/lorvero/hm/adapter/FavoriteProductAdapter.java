/*
 * Binds collected products from a DataSource into grid cells through the VirtualListAdapter hooks.
 * createItemView inflates a cell and stores a view holder in its tag, bindItemView reads that
 * holder back and fills price, countdown, thumbnail, end date and dotted title, and
 * createLoadingView returns a bare View as the placeholder. bindItemView casts the tag, so it
 * relies on views built by createItemView. The countdown compares against the raw device clock,
 * and the thumbnail URL ends at the size parameter. A nested listener fades each URI in once,
 * tracked in a static list.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.view.FavoriteDigitalClock;
import com.lorvero.hm.xml.ProductCollectXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import yjc.toolkit.data.DataSource;
import yjc.toolkit.data.VirtualListAdapter;
import app.toolkit.util.DateUtils;

public class FavoriteProductAdapter extends VirtualListAdapter {
	// 加载图片用
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	/**
	 * Per-adapter listener whose seen-URI list is static, so fade-in state is shared across
	 * instances.
	 */
	private ImageLoadingListener loadingListener = new FavoriteProductImageLoadListener();
	private final LayoutInflater inflater;

	public FavoriteProductAdapter(Context context, DataSource<?> dataSource) {
		super(context, dataSource);
		// The inflater is created before initLoader and is used by createItemView for every new
		// cell.
		this.inflater = LayoutInflater.from(context);
		initLoader();
	}
	/**
	 * 得到加载出来之前显示的View
	 */
	@Override
	protected View createLoadingView(int position, View convertView,
			ViewGroup parent) {
		// 此时没显示设置
		return new View(getContext());
	}
	/**
	 * Called from the constructor, so the options and loader are ready before any bind.
	 */
	private void initLoader() {

		// coupon_bg stands in while loading, for an empty URI and on failure; results are cached
		// in memory and on disc, with corners rounded to radius 2.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.coupon_bg)
				.showImageForEmptyUri(R.drawable.coupon_bg)
				.showImageOnFail(R.drawable.coupon_bg).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(2))
				.build();

		// 得到ImageLoader的实例(使用的单例模式)
		this.imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Override that fills an existing cell; the item is cast to ProductCollectXmlConfig, so the
	 * data source must hold that type.
	 */
	@Override
	protected void bindItemView(View view, Context context, Object item,
			int position) {
		// The tag holds the holder that createItemView stored, which avoids any findViewById
		// during binding.
		FavoriteProductViewHolder holder = (FavoriteProductViewHolder) view.getTag();
		ProductCollectXmlConfig product = (ProductCollectXmlConfig)item;
		holder.priceText.setText("￥" + product.getDplOldPrice());
		Date endDate = product.getEndDate();
		Date startDate = product.getBeginDate();
		Drawable dClock1 = view.getResources().getDrawable(R.drawable.corners_guessing_time);
		Drawable dClock2 = view.getResources().getDrawable(R.drawable.corners_guess_time);
		holder.clock.setStartTime(startDate.getTime());
		holder.clock.setEndTime(endDate.getTime());
		// 获取系统当前时间
		long currTime = System.currentTimeMillis();
		// Truncating division means a start under one second away yields 0 and takes the in-window
		// branch.
		long startTime = (startDate.getTime() - currTime)/1000;
		long endTime = (endDate.getTime()-currTime)/1000;
		// Before the start the clock shows with corners_guess_time; within the window it switches
		// to corners_guessing_time. Past the end, the clock goes invisible and the price shows,
		// and since every branch sets both views, reused cells are reset.
		if (startTime > 0) {
			holder.clock.setVisibility(View.VISIBLE);
			holder.clock.setBackgroundDrawable(dClock2);
			holder.priceText.setVisibility(View.GONE);
		}else if(endTime > 0){
				holder.clock.setVisibility(View.VISIBLE);
				holder.clock.setBackgroundDrawable(dClock1);
				holder.priceText.setVisibility(View.GONE);
		}else{
			holder.clock.setVisibility(View.INVISIBLE);
			holder.priceText.setVisibility(View.VISIBLE);
		}
		GetDisplaySize gds = new GetDisplaySize(getContext());
		String sizeStr = "?" + gds.getSizeParam();
		// The URL is the file path plus '?' and the size parameter, with nothing after it, and
		// that string is also the key for the fade-in list.
		this.imageLoader.displayImage(product.getFilePath()+ sizeStr, holder.image, displayOptions,loadingListener);
		holder.timeText.setText(DateUtils.formatDate(endDate));
		
		String title = product.getDplHistitle();
		SpannableString mspan = null;
		// Two leading spaces leave room for the dot span; a null title is replaced by the
		// placeholder text.
		if (title != null) {
			mspan = new SpannableString("  " + title);
		} else {
			mspan = new SpannableString("  " + "未知");
		}
		int type = product.getTypeId();
		Drawable d = view.getResources().getDrawable(R.drawable.point_purple);
		// 1 gives yellow, 3 green, and 2, 0 or any other id purple; case 0 simply falls through to
		// default.
		switch (type) {
		case 1:
			d = view.getResources().getDrawable(R.drawable.point_yellow);
			break;
		case 2:
			d = view.getResources().getDrawable(R.drawable.point_purple);
			break;
		case 3:
			d = view.getResources().getDrawable(R.drawable.point_green);
			break;
		case 0:

		default:
			break;
		}
		// The span draws nothing visible unless the drawable has bounds, so its intrinsic size is
		// used.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		ImageSpan imgSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
		// The span covers index 0 only, swapping the first space for the dot and keeping the
		// second as spacing.
		mspan.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.titleText.setText(mspan);
	}

	/**
	 * Override that builds a new cell and attaches its holder for later bindItemView calls.
	 */
	@Override
	protected View createItemView(Context context, Object item, ViewGroup parent) {
		inflater.inflate(R.layout.favorite_product_gridview_item,null);
		new FavoriteProductViewHolder();
		View view = inflater.inflate(R.layout.favorite_product_gridview_item,
				null);
		// The holder is filled from this view, so that later binds work on the same child views.
		FavoriteProductViewHolder holder = new FavoriteProductViewHolder();
		holder.image = (ImageView) view.findViewById(R.id.favorite_product_image);
		holder.titleText = (TextView) view.findViewById(R.id.title_text);
		holder.priceText = (TextView) view.findViewById(R.id.price);
		holder.timeText = (TextView) view.findViewById(R.id.time);
		holder.clock =(FavoriteDigitalClock)view.findViewById(R.id.favoriteItemTime);
		view.setTag(holder);
		return view;
	}
	
	/**
	 * Child views of one cell, captured once when the cell is created.
	 */
	class FavoriteProductViewHolder {
		ImageView image;
		TextView titleText;
		TextView priceText;
		FavoriteDigitalClock clock;
		TextView timeText;
	}
	
	public static class FavoriteProductImageLoadListener extends
			SimpleImageLoadingListener {

		/**
		 * Synchronized list shared by all instances; this class only adds to it, one entry per
		 * distinct URI.
		 */
		public static final List<String> loadedUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap leaves the URI unrecorded, so a later successful load can still fade
			// in.
			if(loadedImage!=null){
				ImageView imageView = (ImageView) view;
				// Only the first completion of a URI runs the 500 ms fade; later ones show at
				// once.
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if(firstDisplay){
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				}
			}
		}
	}
}
