/*
 * Binds a list of product configs to rows that show a banner, a countdown clock, a status icon and
 * a count text. bindView compares each item's begin and end dates with the current time and picks
 * one of three row states: upcoming, running or ended. For an upcoming item it starts a WantLoader
 * for the count text; for any other item it starts a CountLoader. Each loader tags the count
 * TextView with itself, and its Handler writes text only while that tag is unchanged, so a
 * recycled row ignores replies meant for its previous item. Banners go through the shared
 * ImageLoader, and a static listener fades each URL in only on its first completed load.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.pager.data.CollectRequest;
import com.lorvero.hm.pager.data.GuessWinRequest;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.view.GuessForecastListTimeClock;
import com.lorvero.hm.xml.PastProductXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class GuessForecastListAdapter extends SimpleBaseAdapter {

	/**
	 * May be null; getCount then reports 0 rows and getConfig returns null.
	 */
	private List<PastProductXmlConfig> configs;
	LayoutInflater inflater;
	private Context context;

	/**
	 * One listener instance serves every row; its fade-in bookkeeping is held in a static list.
	 */
	private ImageLoadingListener loadingListener = new LoadedImageListener();
	private GuessForecastListTimeClock.StatusListener clockListener;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public GuessForecastListAdapter(Context context, List<PastProductXmlConfig> configs) {
		this.context = context;
		this.configs = configs;
		inflater = LayoutInflater.from(context);
		initOptions();
	}

	@Override
	public Object getItem(int position) {
		return this.getConfig(position);
	}

	/**
	 * Shows coupon_bg while loading, for an empty URI and on failure, caches in memory and on
	 * disk, and rounds corners with radius 2. It runs from the constructor, so the loader and
	 * options exist before any row is bound.
	 */
	private void initOptions() {
		DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.coupon_bg).showImageForEmptyUri(R.drawable.coupon_bg)
				.showImageOnFail(R.drawable.coupon_bg).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(2)).build();
		displayOptions = options;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void bindView(int position, View view) {
		// The tag must be the ViewHolder that newView attached; the cast fails on any other view.
		ViewHolder holder = (ViewHolder) view.getTag();
		PastProductXmlConfig config = this.getConfig(position);
		Date endDate = config.getEndDate();
		Date beginDate = config.getBeginDate();

		holder.timeClock.setStartTime(beginDate.getTime());
		holder.timeClock.setEndTime(endDate.getTime());

		long now = System.currentTimeMillis();
		// Whole seconds until begin and end, truncated toward zero. For example, a begin 1500 ms
		// away gives 1, which makes the row upcoming. A begin 900 ms away gives 0, which falls
		// through to the running or ended branches.
		long s2start = (beginDate.getTime() - now) / 1000;
		long s2end = (endDate.getTime() - now) / 1000;

		if (s2start > 0) {
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.ic_forecast_will);
			holder.labelText.setText(R.string.guess_forecast_list_item_lable_start_time);
			holder.timeClock.setTextColor(context.getResources().getColor(R.color.color_tb1));
			// Shows a placeholder of 0 until the loader replies, so a reused row never shows the
			// previous item's number.
			holder.countText.setText(context.getString(R.string.guess_forecast_list_item_want, 0));

			// Building the loader replaces the count view's tag, so replies to any earlier loader
			// on this view are then dropped.
			new WantLoader(context, holder.countText, config.getDplId()).load();

		} else {
			if (s2end > 0) {
				holder.labelText.setText(R.string.guess_forecast_list_item_lable_end_time);
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setImageResource(R.drawable.ic_forecast_ing);
				holder.timeClock.setTextColor(context.getResources().getColor(R.color.color_p1));
			} else {
				// Statuses that ended hide the icon and clear the label and clock colour; the other
				// branches set them again.
				holder.statusIcon.setVisibility(View.GONE);
				holder.labelText.setText("");
				holder.timeClock.setTextColor(holder.clockColors);
			}
			// Running and ended rows both show the guessed-people count; only the icon, label and
			// clock colour differ between them.
			holder.countText.setText(context.getString(R.string.guess_forecast_list_item_guessed_people, 0));

			new CountLoader(context, holder.countText, config.getDplId()).load();
		}

		String imgDispUrl;
		// The banner URL gets the display-size parameter as its query, so each screen size
		// requests its own image URL.
		String dispScreenDpi = "?" + new GetDisplaySize(context).getSizeParam();
		imgDispUrl = config.getBannerImagePath() + dispScreenDpi;

		imageLoader.displayImage(imgDispUrl, holder.banner, displayOptions, loadingListener);

		// A null listener is never passed on, so clocks bound earlier keep whatever listener they
		// already had.
		if (clockListener != null) {
			holder.timeClock.setClockListener(clockListener);
		}
	}

	@Override
	public View newView(int position, ViewGroup parent) {
		View view = inflater.inflate(R.layout.guess_forecast_listview_item, null);
		ViewHolder holder = new ViewHolder();

		holder.banner = (ImageView) view.findViewById(R.id.iv_product_image);
		holder.statusIcon = (ImageView) view.findViewById(R.id.iv_status_lable);
		holder.countText = (TextView) view.findViewById(R.id.tv_count);
		holder.timeClock = (GuessForecastListTimeClock) view.findViewById(R.id.time);
		// Keeps the layout's original clock colours so the ended branch can restore them on a row
		// that an earlier bind tinted.
		holder.clockColors = holder.timeClock.getTextColors();
		holder.labelText = (TextView) view.findViewById(R.id.tv_lable);
		view.setTag(holder);

		return view;
	}

	class ViewHolder {
		TextView countText;
		TextView labelText;
		ImageView statusIcon;
		ImageView banner;
		GuessForecastListTimeClock timeClock;
		ColorStateList clockColors;
	}

	@Override
	public int getCount() {
		return configs == null ? 0 : configs.size();
	}

	public PastProductXmlConfig getConfig(int position) {
		// A position outside the list throws IndexOutOfBoundsException from List.get.
		return configs == null ? null : configs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public GuessForecastListTimeClock.StatusListener getClockListener() {
		return clockListener;
	}

	/**
	 * Takes effect for rows bound after this call, because bindView is where the listener is
	 * applied to each clock.
	 */
	public void setClockListener(GuessForecastListTimeClock.StatusListener clockListener) {
		this.clockListener = clockListener;
	}

	// IMAGE LOADER
	public static class LoadedImageListener extends SimpleImageLoadingListener {
		/**
		 * Shared by every instance of this listener class; it grows by one entry per distinct URI
		 * and nothing here removes entries.
		 */
		public static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Only a non-null bitmap from a URI not yet recorded gets the 500 ms fade. Later
			// displays of the same URI, such as when scrolling back, appear without animation.
			if (loadedImage != null) {
				ImageView imageView = ((ImageView) view);
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}

	/**
	 * Fetches the count for an upcoming item and writes it into the row's count text.
	 */
	class WantLoader {
		private WeakReference<TextView> viewRef;
		private Context context;
		private WantHandler handler;

		/**
		 * These codes are handed to the request so the handler can tell a result reply from an
		 * empty one.
		 */
		private final static int MSG_WANT_RESULT = 21;
		private final static int MSG_WANT_EMPTY = 20;

		private int dplId;

		public WantLoader(Context context, TextView view, int dplId) {
			this.context = context;
			this.viewRef = new WeakReference<TextView>(view);
			view.setTag(this);
			this.dplId = dplId;
			handler = new WantHandler();
		}

		public void load() {

			// 想要竞猜结果
			CollectRequest cr = new CollectRequest(context, handler);
			cr.requestCollect(true, this.dplId, false, 2, /* 来自竞猜即将到来的第4个参数为 2 */
					0, MSG_WANT_RESULT, MSG_WANT_EMPTY);
		}

		/**
		 * A Handler built with no Looper argument uses the constructing thread's Looper, so
		 * replies run on the thread that called bindView.
		 */
		class WantHandler extends Handler {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				TextView view = viewRef.get();
				// The weak reference lets the view be collected; the identity check drops replies
				// once another loader has retagged the view.
				if (view == null || view.getTag() != WantLoader.this) {
					return;
				}
				Bundle data = msg.getData();
				int count = 0;
				switch (msg.what) {
				case MSG_WANT_RESULT:
					// Reads the "extDate" key and expects '|'-separated fields with the count in
					// the second one. For example, "a|37" gives 37, "37" alone has one field and
					// gives 0, and "a|x" fails to parse and gives 0.
					String extData = data.getString("extDate");
					String[] counts = new String(extData).split("\\|");
					int popCount = 0;
					if (counts.length >= 2) {
						try {
							popCount = Integer.parseInt(counts[1]);
						} catch (Exception e) {
							e.printStackTrace();
							popCount = 0;
						}
					}
					view.setText(context.getString(R.string.guess_forecast_list_item_want, popCount));
					break;
				// An empty reply shows a count of 0.
				case MSG_WANT_EMPTY:
					view.setText(context.getString(R.string.guess_forecast_list_item_want, count));
					break;
				}
			}
		}
	}/* end WantLoader */

	/**
	 * Fetches the guessed-people count for a running or ended item and writes it into the row's
	 * count text.
	 */
	class CountLoader {
		private WeakReference<TextView> viewRef;
		private Context context;
		private CountHandler handler;

		private final static int MSG_COUNT_RESULT = 11;
		private final static int MSG_EMPTY_COUNT = 3;

		private int dplId;

		public CountLoader(Context context, TextView view, int dplId) {
			this.context = context;
			this.viewRef = new WeakReference<TextView>(view);
			view.setTag(this);
			this.dplId = dplId;
			handler = new CountHandler();
		}

		public void load() {
			GuessWinRequest gwr = new GuessWinRequest(context, handler);

			// 竞猜结果请求
			gwr.requestGuessWin(this.dplId, MSG_COUNT_RESULT, MSG_EMPTY_COUNT);
		}

		class CountHandler extends Handler {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A reused row may still receive replies from earlier loads; only the latest
				// loader bound to the view may set its text.
				TextView view = viewRef.get();
				if (view == null || view.getTag() != CountLoader.this) {
					return;
				}
				Bundle data = msg.getData();
				int count = 0;
				switch (msg.what) {
				case MSG_COUNT_RESULT:
					// A missing or empty "extData" leaves the count at 0. For example, "12" gives
					// 12, and "1x" logs the parse error and shows 0.
					if (data.getString("extData") != null && !data.getString("extData").equals("")) {
						try {
							count = Integer.parseInt(data.getString("extData"));
						} catch (Exception e) {
							e.printStackTrace();
							count = 0;
						}
					}
					view.setText(context.getString(R.string.guess_forecast_list_item_guessed_people, count));
					break;
				case MSG_EMPTY_COUNT:
					view.setText(context.getString(R.string.guess_forecast_list_item_guessed_people, count));
					break;
				}
			}
		}
	}
}
