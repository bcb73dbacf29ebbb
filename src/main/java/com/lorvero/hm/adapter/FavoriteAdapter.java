/*
 * Fills a favourites grid from a list of collected products, inflating the item layout once per
 * recycled cell and binding it in getView. Each cell gets a price, end date, thumbnail, countdown
 * clock and dotted title. The clock's background and whether the price shows depend on where the
 * adjusted current time falls: before the start, inside the window, or past the end. The
 * constructor calls initLoader, which prepares the image options before any row is bound.
 * Thumbnails fade in only on the first successful load of each URI, tracked in a static list
 * common to every instance of the nested listener.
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

public class FavoriteAdapter extends BaseAdapter {
	// 共通变量
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list directly, so getCount, getItem and getView always read its current
	 * contents.
	 */
	private ArrayList<ProductCollectXmlConfig> products;
	ArrayList<HashMap<String, Object>> dataList;
	/**
	 * Overwritten at the start of each getView call; it only refers to the row currently being
	 * bound.
	 */
	private FavoriteViewHolder holder;
	// 加载图片用
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	/**
	 * The listener object belongs to this adapter, but the URI list it consults is static and
	 * shared.
	 */
	private ImageLoadingListener loadingListener = new FavoriteImageLoadListener();
	

	public FavoriteAdapter(Context context,ArrayList<ProductCollectXmlConfig> products) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.products = products;
		initLoader();
	}

	/**
	 * 初始化加载图片的方法
	 */
	private void initLoader() {

		// All three fallback states show coupon_bg; images are cached in memory and on disc and
		// drawn with rounded corners of radius 2.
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
	
	
	public static class FavoriteImageLoadListener extends
			SimpleImageLoadingListener {

		/**
		 * Synchronized so that contains and add from separate calls do not corrupt the list;
		 * entries are never removed in this class, so there is one per distinct URI seen.
		 */
		public static final List<String> loadedUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A failed load delivers no bitmap and leaves the URI unrecorded, so a later success
			// can still fade in.
			if(loadedImage!=null){
				ImageView imageView = (ImageView) view;
				// Only the first completion of a URI runs the 500 ms fade; repeats, such as
				// recycled cells, show immediately.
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
		// A new cell is inflated with a null parent and its views are looked up once; recycled
		// cells read the holder back from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.favorite_product_gridview_item,
					null);
			holder = new FavoriteViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.favorite_product_image);
			holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.clock =(FavoriteDigitalClock)convertView.findViewById(R.id.favoriteItemTime);
			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}
		holder.priceText.setText("￥" + products.get(position).getDplOldPrice());
		
		Date endDate = products.get(position).getEndDate();
		Date startDate = products.get(position).getBeginDate();
		Drawable dClock1 = convertView.getResources().getDrawable(R.drawable.corners_guessing_time);
		Drawable dClock2 = convertView.getResources().getDrawable(R.drawable.corners_guess_time);
		// Adding the last sync time to the device clock shifts now by that many milliseconds; the
		// countdown below compares against this shifted value.
		long currTime = HmApplication.getHmApplication().getLastSyncTime()+System.currentTimeMillis();
		holder.clock.setStartTime(startDate.getTime());
		holder.clock.setEndTime(endDate.getTime());
		// Differences are truncated to whole seconds, so anything less than one second before the
		// start already counts as started.
		long startTime = (startDate.getTime() - currTime)/1000;
		long endTime = (endDate.getTime()-currTime)/1000;
		// Before the start the clock is shown with the corners_guess_time background and the price
		// is hidden.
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
		
		
		GetDisplaySize gds = new GetDisplaySize(context);
		String sizeStr = "?" + gds.getSizeParam();
		// The URL appends '?', the size parameter and C to the file path, and it also serves as
		// the key for the fade-in list.
		this.imageLoader.displayImage(products.get(position).getFilePath()+ sizeStr+"C", holder.image, displayOptions,loadingListener);
		holder.timeText.setText(DateUtils.formatDate(endDate));
		
		String title = products.get(position).getDplHistitle();
		SpannableString mspan = null;
		// The leading two spaces reserve a slot for the dot; a null title becomes the placeholder
		// text.
		if (title != null) {
			mspan = new SpannableString("  " + title);
		} else {
			mspan = new SpannableString("  " + "未知");
		}
		int type = products.get(position).getTypeId();
		Drawable d = convertView.getResources().getDrawable(R.drawable.point_purple);
		// Yellow for 1 and green for 3; 2, 0 and every other id keep the purple set above.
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
		// Giving the drawable its intrinsic bounds makes it draw at natural size inside the span.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		ImageSpan imgSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
		// The span replaces only the first space, so one space separates the dot from the title.
		mspan.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.titleText.setText(mspan);
		
		return convertView;
	}
	/**
	 * Keeps one cell's child views so that binding avoids repeated lookups.
	 */
	class FavoriteViewHolder {
		ImageView image;
		TextView titleText;
		TextView priceText;
		FavoriteDigitalClock clock;
		TextView timeText;
	}
}
