/*
 * Renders past products as grid cells by overriding VirtualListAdapter's hooks, with items
 * supplied from a DataSource. createItemView inflates a cell and caches its child views in a
 * ProductHolder tag. bindItemView fills the cell with a rounded product image, a shortened like
 * count, the old price, the end date, and a title prefixed by a dot whose colour depends on the
 * product type. Image completion goes to FadeInImageListener, which fades each URI in only on its
 * first successful load.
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

public class PastNewProductAdapter extends VirtualListAdapter {

	private final LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private ImageLoadingListener loadingListener = new FadeInImageListener();

	public PastNewProductAdapter(Context context, DataSource<?> data) {
		super(context, data);
		inflater = LayoutInflater.from(context);
		initDisplayOptions();

	}

	/**
	 * The loading cell uses the same layout but gets no tag and no data, so it shows the layout's
	 * default content.
	 */
	@Override
	protected View createLoadingView(int pos, View convertView, ViewGroup parent) {
		return inflater.inflate(R.layout.past_product_gridview_item, null);
	}

	/**
	 * Builds the options once per adapter: one placeholder drawable for loading, for an empty URI
	 * and for failure, memory and disk caching, and corners rounded with a 2-pixel radius.
	 */
	private void initDisplayOptions() {
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.coupon_bg).showImageForEmptyUri(R.drawable.coupon_bg).showImageOnFail(R.drawable.coupon_bg)
		.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(2)).build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	protected void bindItemView(View view, Context context, Object data, int pos) {
		// The tag comes from createItemView, and data must be a PastProductXmlConfig or the cast
		// fails. The image URL is built as in other grid code: file path, then "?" and the size
		// param, then "C".
		ProductHolder holder = (ProductHolder) view.getTag();
		String t = new GetDisplaySize(getContext()).getSizeParam();
		t = "?" + t;
		PastProductXmlConfig itemData = (PastProductXmlConfig) data;
		imageLoader.displayImage(itemData.getImFilepath() + t + "C", holder.productImage, displayOptions, loadingListener);
		//点赞数格式化
		int likeCount = itemData.getDplLikecount();
		// Counts below 1000 are shown as they are. From 1000 to 9999 the count is divided by 1000
		// and rounded half-up to one decimal: 1250 becomes "1.3k", 2000 becomes "2.0k" because a
		// double prints its ".0", and 9999 becomes "10.0k". From 10000 up, integer division drops
		// the rest, so 15678 becomes "15k".
		if(likeCount < 1000){
			holder.likeCount.setText(likeCount+"");
		}else if(likeCount < 10000){
			double like = likeCount/(double)1000;
			BigDecimal bg = new BigDecimal(like);
			double result = bg.setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue(); 
			holder.likeCount.setText(result+"k");
		}else{
			holder.likeCount.setText(likeCount/1000+"k");
		}
		holder.priceText.setText(itemData.getOldPrice()+"");	
		Date endDate = itemData.getEndDate();
		holder.timeText.setText(DateUtils.formatDate(endDate));
		String title = itemData.getDplHistitle();
		SpannableString spannableString;
		// The two leading spaces reserve character 0 for the type dot and character 1 as a gap. A
		// null title falls back to fixed placeholder text.
		if(title != null){
			spannableString= new SpannableString("  "+title);  
		}else{
			spannableString= new SpannableString("  未知");
		}
		int type = itemData.getType();
		// Purple is the default, so any type other than 1, 2 or 3 gets the same dot as type 2.
		// Type 1 is yellow and type 3 is green.
		Drawable drawable = view.getResources().getDrawable(R.drawable.point_purple);
		switch (type) {
		case 1:
			drawable = view.getResources().getDrawable(R.drawable.point_yellow);
			break;
		case 2:
			drawable = view.getResources().getDrawable(R.drawable.point_purple);
			break;
		case 3:
			drawable = view.getResources().getDrawable(R.drawable.point_green);
			break;
		default:
			break;
		}
		// An ImageSpan draws its drawable only within bounds that have been set. Using the
		// intrinsic size keeps the dot at its resource dimensions, and it sits on the text
		// baseline.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
		ImageSpan span = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);  
		// The span covers only character 0, so the second space remains as the gap before the
		// title.
		spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		holder.titleText.setText(spannableString);
	}

	@Override
	protected View createItemView(Context context, Object data, ViewGroup view) {
		View itemView = inflater.inflate(R.layout.past_product_gridview_item, null);
		ProductHolder holder = new ProductHolder();
		holder = new ProductHolder();
		holder.likeView = (RelativeLayout) itemView.findViewById(R.id.like_view);
		// The like area is made visible in every created cell, whatever the layout's default
		// visibility.
		holder.likeView.setVisibility(View.VISIBLE);
		holder.productImage = (ImageView) itemView.findViewById(R.id.past_product_image);
		holder.likeCount = (TextView) itemView.findViewById(R.id.num_like);
		holder.titleText = (TextView) itemView.findViewById(R.id.title_text);
		holder.priceText = (TextView) itemView.findViewById(R.id.price);
		holder.timeText = (TextView) itemView.findViewById(R.id.time);
		itemView.setTag(holder);
		return itemView;
	}

	static public class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so it is shared by all adapter instances and loader threads. It
		 * is a separate list from the one in MallImageAdapter's listener, so a URI shown by both
		 * adapters fades in once in each.
		 */
		public static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Only successful loads are recorded, so a URI whose load failed still fades in when
			// it later loads.
			if (null != loadedImage) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				}
			}
		}
	}
	class ProductHolder{
		RelativeLayout likeView;
		ImageView productImage;
		TextView titleText;
		TextView likeCount;
		TextView priceText;
		TextView timeText;

	}
}
