/*
 * Binds past products from a DataSource into grid cells with a like count, price, end date,
 * thumbnail and a title prefixed by a type-coloured dot. The VirtualListAdapter hooks split the
 * work: createItemView inflates a cell, reveals its like area and stores a holder in the tag, and
 * bindItemView fills that holder. createLoadingView inflates the same layout as the placeholder.
 * Image options come from initLoader in the constructor, and a nested listener fades each URI in
 * only once, tracked in a static list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.xml.PastProductXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import yjc.toolkit.data.DataSource;
import yjc.toolkit.data.VirtualListAdapter;
import app.toolkit.util.DateUtils;

public class GuessForecastHistoryListAdapter extends VirtualListAdapter{
	// 加载图片用
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	/**
	 * The listener belongs to this adapter, but its record of seen URIs is static and shared by
	 * every instance.
	 */
	private ImageLoadingListener loadingListener = new GuessImageLoadListener();
	private final LayoutInflater inflater;

	public GuessForecastHistoryListAdapter(Context context, DataSource<?> dataSource) {
		super(context, dataSource);
		this.inflater = LayoutInflater.from(context);
		initLoader();
	}
	/**
	 * 得到加载出来之前显示的View
	 */
	@Override
	protected View createLoadingView(int position, View convertView,
			ViewGroup parent) {
		// The placeholder uses the same layout as a real cell but gets no holder in its tag.
		return inflater.inflate(R.layout.past_product_gridview_item,null);
	}
	/**
	 * Runs from the constructor, so the options and the ImageLoader singleton are set before any
	 * bind.
	 */
	private void initLoader() {

		// coupon_bg covers the loading, empty-URI and failure cases; images are cached in memory
		// and on disc, with corners rounded to radius 2.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.coupon_bg)
				.showImageForEmptyUri(R.drawable.coupon_bg)
				.showImageOnFail(R.drawable.coupon_bg).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(2))
				.build();

		// 得到ImageLoader的实例(使用的单例模式)
		this.imageLoader = ImageLoader.getInstance();
	}

	
	
	
	@Override
	protected void bindItemView(View view, Context context, Object item,
			int position) {
		// The tag was set by createItemView, and the item cast below requires the data source to
		// hold PastProductXmlConfig.
		GuessViewHolder holder = (GuessViewHolder) view.getTag();
		GetDisplaySize gds = new GetDisplaySize(getContext());
		String sizeStr = "?" + gds.getSizeParam();
		PastProductXmlConfig product = (PastProductXmlConfig)item;
		// The URL is the image path plus '?', the size parameter and C, and it doubles as the key
		// for the fade-in list.
		this.imageLoader.displayImage(product.getImFilepath()+ sizeStr+"C", holder.image, displayOptions,loadingListener);

		int likeCount = product.getDplLikecount();
		// Counts under 1000 are shown as is, for example 999 as "999"; negative values also land
		// here.
		if (likeCount < 1000) {
			holder.likeCountText.setText(likeCount + "");
		} else if (likeCount < 10000) {
			// Counts from 1000 to 9999 are divided by 1000 and rounded half-up to one decimal:
			// 1250 shows as "1.3k", and 9960 rounds to "10.0k".
			BigDecimal b = new BigDecimal((double) likeCount / 1000.0);
			double f3 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			holder.likeCountText.setText(f3 + "k");
		} else {
			// From 10000 up, integer division drops the remainder, so 12999 shows as "12k".
			holder.likeCountText.setText(likeCount / 1000 + "k");
		}
		// Unlike the like count, the price is shown raw with no currency sign or scaling.
		holder.priceText.setText(product.getOldPrice() + "");
		Date endDate = product.getEndDate();
		holder.timeText.setText(DateUtils.formatDate(endDate));
		String title = product.getDplTitle();
		SpannableString mspan = null;
		// The two leading spaces give the dot image a character to replace; a null title uses the
		// placeholder text.
		if (title != null) {
			mspan = new SpannableString("  " + title);
		} else {
			mspan = new SpannableString("  " + "未知");
		}
		int type = product.getType();
		Drawable d = view.getResources().getDrawable(R.drawable.point_purple);
		// 1 gives yellow and 3 green, while 2 and every other value, including 0, keep the purple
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
		default:
			break;
		}
		// Bounds must be set for the ImageSpan to draw anything, so the drawable keeps its
		// intrinsic size.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		ImageSpan imgSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
		// Only index 0 is spanned, so the dot replaces the first space and the second space
		// separates it from the title.
		mspan.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.titleText.setText(mspan);
	
	}

	@Override
	protected View createItemView(Context context, Object item, ViewGroup parent){
		View view = inflater.inflate(R.layout.past_product_gridview_item, null);
		new GuessViewHolder();
		GuessViewHolder holder = new GuessViewHolder();
		holder.likeView = (RelativeLayout) view.findViewById(R.id.like_view);
		// Every cell this adapter creates shows the like area, which is where likeCountText is
		// displayed.
		holder.likeView.setVisibility(View.VISIBLE);
		holder.image = (ImageView) view.findViewById(R.id.past_product_image);
		holder.likeCountText = (TextView) view.findViewById(R.id.num_like);
		holder.titleText = (TextView) view.findViewById(R.id.title_text);
		holder.priceText = (TextView) view.findViewById(R.id.price);
		holder.timeText = (TextView) view.findViewById(R.id.time);
		view.setTag(holder);
		return view;
	}
	
	
	public static class GuessImageLoadListener extends
			SimpleImageLoadingListener {

		/**
		 * Synchronized shared list; this class only adds to it, once per distinct URI.
		 */
		public static final List<String> loadedUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A failed load yields no bitmap and leaves the URI unrecorded, so a later success can
			// still fade in.
			if(loadedImage!=null){
				ImageView imageView = (ImageView) view;
				// The 500 ms fade runs on a URI's first completion only; later loads appear
				// immediately.
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if(firstDisplay){
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				}
			}
		}
	}
	
	
	/**
	 * Child views of one past-product cell, looked up once in createItemView.
	 */
	class GuessViewHolder {
		ImageView image;
		TextView likeCountText;
		TextView titleText;
		TextView priceText;
		TextView timeText;
		RelativeLayout likeView;
	}
}
