/*
 * Lists timed products; each row has an image sized to a fraction of the screen width and a
 * countdown clock fed with the product's start and end times. getView reuses rows through a holder
 * kept in the view tag. It then starts an asynchronous image load with shared display options and
 * gives the clock a new AnnounceClockListener built on this adapter. The context passed in must be
 * an Activity, because the constructor casts it and scaleToScreen reads that Activity's display.
 */
package com.lorvero.hm.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.view.FavoriteDigitalClock;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AnnounceProductListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<DayProductDetailXmlConfig> products;
	private Context context;
	private Activity activity;

	private DisplayImageOptions displayOptions;
	private AnnounceProductViewHolder holder;
	private ImageLoader imageLoader;
	private ImageLoadingListener loadingListener = new AnnounceFadeInListener();

	public AnnounceProductListAdapter(Context context, List<DayProductDetailXmlConfig> data) {
		this.context = context;
		// Throws ClassCastException if the context is not an Activity, for example an application
		// context.
		activity = (Activity) context;
		inflater = LayoutInflater.from(this.context);
		this.products = data;

		initImageLoader();

	}

	/**
	 * One placeholder drawable covers loading, an empty URI and failure; images are cached in
	 * memory and on disk and drawn with 2-pixel rounded corners. The shared ImageLoader singleton
	 * is then kept for getView.
	 */
	private void initImageLoader() {

		// 显示图片的配置
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.coupon_bg)// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.coupon_bg)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.coupon_bg).cacheInMemory(true).cacheOnDisc(true)// 设置图片加载/解码过程中错误时候显示的图片
				.displayer(new RoundedBitmapDisplayer(2))// 圆角显示
				.build();

		imageLoader = ImageLoader.getInstance();
		StorageUtils.getCacheDirectory(context);

	}

	/**
	 * Returns dpi / density times the screen width in pixels. Because density is a float the
	 * division keeps its fraction: 280 and 640 give 0.4375, so a 720-pixel-wide screen yields 315.
	 */
	private int scaleToScreen(int dpi, float density) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int screenWidth = displayMetrics.widthPixels;

		System.out.println(screenWidth + "================================screenWidth==");

		return (int) (dpi / density * screenWidth);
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.announcelist_item, null);

			// holder is an adapter field that is overwritten on each call, so it refers only to
			// the row being bound right now.
			holder = new AnnounceProductViewHolder();
			// 初始化布局控件
			holder.image = (ImageView) convertView.findViewById(R.id.announceItemImg);
			// Width and height are the same value, so the image is square;
			// FrameLayout.LayoutParams requires the image's parent in announcelist_item to be a
			// FrameLayout.
			holder.image.setLayoutParams(new FrameLayout.LayoutParams(scaleToScreen(280, 640),
					scaleToScreen(280, 640) * 1));
			holder.nameText = (TextView) convertView.findViewById(R.id.announceItemProductName);
			holder.descText = (TextView) convertView.findViewById(R.id.announceItemProductDesc);
			holder.timeClock = (FavoriteDigitalClock) convertView.findViewById(R.id.announceItemTime);

			convertView.setTag(holder);

		} else {

			holder = (AnnounceProductViewHolder) convertView.getTag();
		}
		DayProductDetailXmlConfig product = products.get(position);
		// 初始化布局数据
		imageLoader.displayImage(product.getFilePath(), holder.image, displayOptions,
				loadingListener);

		// The times are reset on every bind so that a recycled row counts down for its new
		// product.
		holder.timeClock.setStartTime(product.getBeginDate().getTime());
		holder.timeClock.setEndTime(product.getEndDate().getTime());
		holder.timeClock.setClockListener(new AnnounceClockListener(this));

		return convertView;
	}

	class AnnounceProductViewHolder {
		ImageView image;
		TextView nameText;
		TextView descText;
		FavoriteDigitalClock timeClock;
	}

	/**
	 * Fades an image in only the first time its URI finishes loading. animatedUris is static and
	 * synchronized, so all instances share it across loader threads. Entries are never removed, so
	 * a URI fades at most once while the process lives.
	 */
	public static class AnnounceFadeInListener extends SimpleImageLoadingListener {

		public static final List<String> animatedUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !animatedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					animatedUris.add(imageUri);
				}
			}
		}
	}

}
