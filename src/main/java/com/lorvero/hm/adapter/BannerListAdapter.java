/*
 * Shows banner images for recommendation entries from a CallbackDataLoader, which also supplies
 * the count and the items. getView reuses rows through a holder in the view tag and builds each
 * image URL from the entry's file path plus a size parameter from GetDisplaySize. It sets the
 * image height from the padding of the list's parent and attaches a click listener bound to the
 * entry. Images load through the shared ImageLoader with one placeholder and fade in on first
 * display.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvero.app.R;
import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.ScreenUtil;
import com.lorvero.hm.xml.RecommendXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BannerListAdapter extends BaseAdapter {
	/**
	 * The upper bound is what lets getView cast each item to RecommendXmlConfig.
	 */
	private CallbackDataLoader<? extends RecommendXmlConfig> dataSource;

	private LayoutInflater inflater;

	Context context;
	private DisplayImageOptions displayOptions;
	private BannerViewHolder holder;
	private ImageLoader imageLoader;

	private ImageLoadingListener loadingListener = new BannerFadeInListener();

	public BannerListAdapter(Context context,
			CallbackDataLoader<? extends RecommendXmlConfig> dataSource) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.dataSource = dataSource;
		initImageLoader();
	}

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
		new File("/mnt/sdcard", "hmm");
	}

	@Override
	public int getCount() {
		return dataSource.getCount();

	}

	@Override
	public Object getItem(int position) {
		return dataSource.getItem(position);

	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.banner_list_item, null);

			holder = new BannerViewHolder();
			// 初始化布局控件
			holder.image = (ImageView) convertView.findViewById(R.id.banner_list_image);

			convertView.setTag(holder);

		} else {

			// holder is an adapter field reused across calls; it only refers to the row being
			// bound.
			holder = (BannerViewHolder) convertView.getTag();
		}
		// 初始化布局数据
		String devicesInfo = "?" + new GetDisplaySize(context).getSizeParam();
		// The cast fails if the loader returns anything other than a RecommendXmlConfig.
		RecommendXmlConfig recommend = (RecommendXmlConfig) dataSource.getItem(position);
		Logger.debug("====mDataList.get(position).getFilePath()=====", recommend.getFilePath() + "");
		// The URL is the file path, then "?" and the size parameter, then a literal "C"; a null
		// path puts the text "null" at the start of the URL.
		imageLoader.displayImage(recommend.getFilePath() + devicesInfo + "C", holder.image,
				displayOptions, loadingListener);

		// The list's parent must be a ViewGroup. Its left and right padding are summed and passed
		// with 216 and 608 to calcRatioWidth to get the image height, while the width fills the
		// parent.
		int leftPadding = ((ViewGroup) parent.getParent()).getPaddingLeft();
		int rightPadding = ((ViewGroup) parent.getParent()).getPaddingRight();
		holder.image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				 ScreenUtil.calcRatioWidth(leftPadding+rightPadding, 216, 608))); // 设置图片的高度

		// * item条目的点击事件
		convertView.setOnClickListener(new BannerClickListener(this,recommend));

		return convertView;
	}

	/*
	 * 
	 * 计算宽度
	 */
	@SuppressWarnings("unused")
	private int computeWidth(int dpi, float density) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		return (int) ((screenWidth - 12 - 12) * (dpi / density));
	}

	class BannerViewHolder {
		ImageView image;
	}

	/**
	 * This static synchronized URI list is separate from the lists of the other adapters, so one
	 * URI can fade once here and once again in another adapter.
	 */
	public static class BannerFadeInListener extends SimpleImageLoadingListener {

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
