/*
 * Fills a grid of favourite products; each cell shows an image, a title with a coloured marker,
 * the end date, and either a countdown clock or the old price. getView reuses cells through a
 * holder in the view tag. It picks one of three styles by comparing the product's start and end
 * times with the local clock corrected by the application's last sync value. Images load
 * asynchronously through the shared ImageLoader, using a URL built from the file path and a
 * display size parameter, and fade in only the first time each URI is shown.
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
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.view.FavoriteDigitalClock;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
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
import java.util.LinkedList;
import java.util.List;

import app.toolkit.util.DateUtils;

/**
 * 收藏商品Adapter
 */

public class CollectAdapter extends BaseAdapter {

	private Context context;
	ArrayList<DayProductDetailXmlConfig> products;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;

	/**
	 * Reassigned on each getView call; it refers only to the cell being bound.
	 */
	private CollectViewHolder holder;

	private ImageLoadingListener loadingListener = new CollectFadeInListener();

	public CollectAdapter(Context context, ArrayList<DayProductDetailXmlConfig> data) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.products = data;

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
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.favorite_product_gridview_item, null);

			holder = new CollectViewHolder();
			// 初始化布局控件
			holder.image = (ImageView) convertView.findViewById(R.id.favorite_product_image);

			holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.clock = (FavoriteDigitalClock) convertView.findViewById(R.id.favoriteItemTime);

			convertView.setTag(holder);

		} else {

			holder = (CollectViewHolder) convertView.getTag();
		}
		// *
		// 初始化布局数据------------------------------------------------------------
		holder.priceText.setText("￥" + products.get(position).getDplOldPrice()); // 价格

		Date endDate = products.get(position).getEndDate();
		Date startDate = products.get(position).getBeginDate();

		// Both backgrounds are loaded on every bind, and the branch below picks one of them.
		Drawable guessingDrawable = convertView.getResources().getDrawable(
				R.drawable.corners_guessing_time);
		Drawable guessDrawable = convertView.getResources().getDrawable(
				R.drawable.corners_guess_time);

		holder.clock.setStartTime(startDate.getTime());
		holder.clock.setEndTime(endDate.getTime());

		// The last sync value is added to the device clock as an offset, so countdown styles
		// follow the corrected time rather than raw device time.
		long currentTime = HmApplication.getHmApplication().getLastSyncTime() + System.currentTimeMillis();

		// Integer division truncates toward zero. A start 800 ms away gives 0, so anything less
		// than a second ahead already counts as started.
		long style2_3Time = (startDate.getTime() - currentTime) / 1000L;
		long style2_4Time = (endDate.getTime() - currentTime) / 1000L;

		// *----未开始样式-----
		if (style2_3Time > 0L) {
			holder.clock.setVisibility(View.VISIBLE);
			holder.clock.setBackgroundDrawable(guessDrawable);
			holder.priceText.setVisibility(View.GONE);
		}
		// *-----进行中样式-----
		else if (style2_4Time > 0L) {
			holder.clock.setVisibility(View.VISIBLE);
			holder.clock.setBackgroundDrawable(guessingDrawable);
			holder.priceText.setVisibility(View.GONE);
		}
		// *-----结束样式-----
		else {
			// INVISIBLE keeps the clock's space in the layout, unlike GONE, while the price
			// becomes visible in its place.
			holder.clock.setVisibility(View.INVISIBLE);
			holder.priceText.setVisibility(View.VISIBLE);
		}

		// *------图片网络加载-------
		String devicesInfo = "?" + new GetDisplaySize(context).getSizeParam();
		Logger.debug("====mDataList.get(position).getFilePath()=====",
				products.get(position).getFilePath() + "");
		// The URL is the file path, "?", the size parameter and a literal "C"; a null path puts
		// the text "null" at the start of the URL.
		imageLoader.displayImage(products.get(position).getFilePath() + devicesInfo + "C",
				holder.image, displayOptions, loadingListener);
		// Shows the end date whichever style was chosen above.
		holder.timeText.setText(DateUtils.formatDate(endDate));

		String distitle = products.get(position).getDplHisTitle();// 文字标题
		SpannableString disspan;
		// Two leading spaces are kept because the first is later covered by the marker image and
		// the second separates it from the title. A null title shows the placeholder text instead.
		if (distitle != null) {
			disspan = new SpannableString("  " + distitle);
		} else {
			disspan = new SpannableString("  " + "未知");
		}

		int type = products.get(position).getTypeId(); // 图片标识
		// Purple is loaded as the default, so any type other than 1, 2 or 3 gets the same marker
		// as type 2.
		Drawable drawable = convertView.getResources().getDrawable(R.drawable.point_purple);
		switch (type) {
		case 1: // 金
			drawable = convertView.getResources().getDrawable(R.drawable.point_yellow);
			break;
		case 2: // 银
			drawable = convertView.getResources().getDrawable(R.drawable.point_purple);
			break;
		case 3: // 铜
			drawable = convertView.getResources().getDrawable(R.drawable.point_green);
			break;
		default:
			break;
		}
		// ImageSpan draws the drawable at its bounds, which start empty, so they are set to its
		// intrinsic size; without this the marker would have no size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		// The span covers only index 0 and so replaces the first leading space.
		disspan.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.titleText.setText(disspan);
		// *------------商品标题终止-----------------------------------------------------------------------------------------------------------------------------

		return convertView;
	}

	class CollectViewHolder {
		ImageView image;
		TextView priceText;
		TextView titleText;
		TextView timeText;
		FavoriteDigitalClock clock;
	}

	/**
	 * This static synchronized list is shared by all instances, and entries are never removed, so
	 * each URI fades in once while the process lives.
	 */
	public static class CollectFadeInListener extends SimpleImageLoadingListener {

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
