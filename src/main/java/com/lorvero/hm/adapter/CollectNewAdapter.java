/*
 * Builds the grid cells for a list of collected products, inflating the item layout once per
 * recycled cell and filling it in getView. Each cell shows a price, an end date and a thumbnail
 * fetched through the shared ImageLoader. Unless viewMode is 1, it also shows a countdown clock
 * and a title prefixed by a coloured dot chosen from the product's type id. The constructor calls
 * initLoader, so the image options exist before the first getView. The nested listener fades an
 * image in only the first time its URI completes, and it remembers URIs in a static list shared by
 * every instance of that class.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.view.FavoriteDigitalClock;
import com.lorvero.hm.xml.ProductCollectXmlConfig;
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
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.toolkit.util.DateUtils;

public class CollectNewAdapter extends BaseAdapter {
	// 共通变量
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Compared only against 1 in getView: 1 binds a plain title and skips the clock, and any other
	 * value runs the countdown and dotted-title path.
	 */
	private int viewMode; // 为1时只显示标题，不显示倒计时
	/**
	 * The caller's list itself, not a copy, backs getCount, getItem and getView, so later changes
	 * to it appear on the next bind.
	 */
	private ArrayList<ProductCollectXmlConfig> products;
	ArrayList<HashMap<String, Object>> dataList;
	/**
	 * Reassigned at the start of every getView call, so it only ever refers to the row currently
	 * being bound.
	 */
	private CollectViewHolder holder;
	// 加载图片用
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	/**
	 * One listener per adapter, but its URI memory is static, so fade-in state is shared with
	 * every adapter using this listener class.
	 */
	private ImageLoadingListener loadingListener = new CollectImageLoadListener();

	public CollectNewAdapter(Context context,ArrayList<ProductCollectXmlConfig> products,int viewMode) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.viewMode = viewMode;
		this.products = products;
		// Must run here so that displayOptions and imageLoader are set before getView first uses
		// them.
		initLoader();
	}

	/**
	 * 初始化加载图片的方法
	 */
	private void initLoader() {

		// The placeholder, empty-URI and failure cases all show the same coupon_bg drawable;
		// loaded images are cached in memory and on disc and drawn with 2-pixel rounded corners.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.coupon_bg)
				.showImageForEmptyUri(R.drawable.coupon_bg)
				.showImageOnFail(R.drawable.coupon_bg).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(2)).build();

		// 得到ImageLoader的实例(使用的单例模式)
		this.imageLoader = ImageLoader.getInstance();

		StorageUtils.getCacheDirectory(context);

		new File("/mnt/sdcard", "hmm");
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	public static class CollectImageLoadListener extends
			SimpleImageLoadingListener {

		/**
		 * The synchronized wrapper keeps concurrent contains and add calls consistent; nothing in
		 * this class removes entries, so it grows by one entry per distinct URI.
		 */
		public static final List<String> loadedUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap skips the whole block, so a failed load never marks its URI as seen.
			if(loadedImage!=null){
				ImageView imageView = (ImageView) view;
				// A URI fades in over 500 ms only on its first completion; later loads of the same
				// URI, such as a recycled row, appear without animation.
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if(firstDisplay){
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				}
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row inflates and looks up its views; a recycled row takes the holder from
		// its tag, so findViewById runs once per inflated cell.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.favorite_product_gridview_item,
					null);
			holder = new CollectViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.favorite_product_image);
			holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.clock =(FavoriteDigitalClock)convertView.findViewById(R.id.favoriteItemTime);
			convertView.setTag(holder);
		} else {
			holder = (CollectViewHolder) convertView.getTag();
		}
		holder.priceText.setText("￥" + products.get(position).getDplOldPrice());
		if (viewMode != 1) {
			Date endDate = products.get(position).getEndDate();
			Date startDate = products.get(position).getBeginDate();
			Drawable dClock1 = convertView.getResources().getDrawable(R.drawable.corners_guessing_time);
			Drawable dClock2 = convertView.getResources().getDrawable(R.drawable.corners_guess_time);
			// The sync value is added to the device clock, so it works as an offset in
			// milliseconds: an offset of 2000 makes now read two seconds later than the device.
			long currTime = HmApplication.getHmApplication().getLastSyncTime()+System.currentTimeMillis();
			holder.clock.setStartTime(startDate.getTime());
			holder.clock.setEndTime(endDate.getTime());
			// Integer division truncates to whole seconds: a start 1999 ms away gives 1, but one
			// 999 ms away gives 0 and counts as already started.
			long startTime = (startDate.getTime() - currTime)/1000;
			long endTime = (endDate.getTime()-currTime)/1000;
			holder.clock.setVisibility(View.VISIBLE);
			// Before the start and inside the window the result is the same, with the clock shown
			// and the price hidden.
			if (startTime > 0) {
				holder.priceText.setVisibility(View.GONE);
			}else if(endTime > 0){
					holder.priceText.setVisibility(View.GONE);
			}else{
				// Only once the end has passed does the clock hide and the price show; the clock
				// is set visible before the branches, so a recycled row does not keep its old
				// visibility.
				holder.clock.setVisibility(View.INVISIBLE);
				holder.priceText.setVisibility(View.VISIBLE);
			}
			holder.timeText.setText(DateUtils.formatDate(endDate));
			String title = products.get(position).getDplHistitle();
			SpannableString mspan = null;
			// The two leading spaces reserve a character for the dot image; a null title falls
			// back to the placeholder text.
			if (title != null) {
				mspan = new SpannableString("  " + title);
			} else {
				mspan = new SpannableString("  " + "未知");
			}
			int type = products.get(position).getTypeId();
			Drawable d = convertView.getResources().getDrawable(R.drawable.point_purple);
			// Type 1 picks yellow and 3 green; 2, 0 and any other value end up purple, with case 0
			// falling through to default.
			switch (type) {
			case 1:
				d = convertView.getResources().getDrawable(R.drawable.point_yellow);
				break;
			case 2:
				d = convertView.getResources().getDrawable(R.drawable.point_purple);
				break;
			case 3:
				d = convertView.getResources().getDrawable(R.drawable.point_green);
				break;
			case 0:

			default:
				break;
			}
			// Without bounds the drawable inside an ImageSpan has zero size, so it is given its
			// intrinsic size.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			ImageSpan imgSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
			// The span covers only index 0, so the dot replaces the first space and the second
			// space stays as a gap before the title.
			mspan.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.titleText.setText(mspan);
		} else {
			// A null title is passed straight through here rather than replaced by the
			// placeholder.
			holder.titleText.setText(products.get(position).getDplHistitle());
		}
		GetDisplaySize gds = new GetDisplaySize(context);
		String sizeStr = "?" + gds.getSizeParam();
		// The URL is the file path plus '?', the size parameter and a trailing C; the same string
		// is the key the fade-in list checks.
		this.imageLoader.displayImage(products.get(position).getFilePath()+ sizeStr+"C", holder.image, displayOptions,loadingListener);
		return convertView;
	}

	/**
	 * Caches one cell's child views so that they are looked up only when the layout is inflated.
	 */
	class CollectViewHolder {
		ImageView image;
		TextView titleText;
		TextView priceText;
		FavoriteDigitalClock clock;
		TextView timeText;
	}
}
