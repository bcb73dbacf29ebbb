/*
 * Renders one product tile for a daily guess list: a square image, a one-line title and, when
 * timing is enabled, a start-time badge over the image plus a countdown row. The constructors
 * build every child view from the given layout params. setTodayGuessTime then binds a
 * DayProductDetailXmlConfig: it loads the image through Universal Image Loader and, for timed
 * tiles, re-arms one ChronometerCountDownTimer whose duration comes from getMillis. getMillis
 * compares the item's begin and end dates with a clock corrected by the application's sync offset,
 * and stores the phase label in dateTimeTitle.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils.TruncateAt;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.toolkit.util.DateUtils;
import com.lorvero.app.R;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 今日竞猜 -- 单个View
 * 
 * 
 */
public class IndexGuessSingleView extends FrameLayout {

	/**
	 * 时间常量
	 */
	private static final int SECONDS = 60;
	private static final int MINUTES = 60 * SECONDS;

	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	/**
	 * Shared listener that fades an image in only the first time its URI finishes loading, in any
	 * tile.
	 */
	private ImageLoadingListener animateFirstListener = new FadeInLoadingListener();
	/**
	 * 商品图标
	 */
	private ImageView productImageView;

	/**
	 * 显示标题
	 */
	private TextView titleView;

	/**
	 * 需要显示时间
	 */
	private boolean isShowTime;

	/**
	 * Shows the clock icon followed by the formatted start time. spannableString is rebuilt on
	 * each bind, while the same playImageSpan and drawable are reused.
	 */
	private TextView dateTimeView;
	private SpannableString spannableString;
	private ImageSpan playImageSpan;
	private Drawable drawable;

	/**
	 * 显示时间
	 */
	TextView dateTimeChronometer;

	/**
	 * Stored by setTimeEnd and handed back through getTimeEnd for whatever reacts when the
	 * countdown finishes.
	 */
	CountdownEndListener timeEnd;

	/**
	 * 计时
	 */
	CountDownTimerBase singleCountDown;

	/**
	 * Written by getMillis on every call; it holds one of three fixed labels: not started, in
	 * progress or ended.
	 */
	String dateTimeTitle;

	long first = 0, twice = 0, third = 0, mtmp = 0, mtmp2 = 0;

	private LinearLayout linearLayout;
	/**
	 * Must be set before getMillis runs, because getMillis dereferences it without a null check.
	 */
	private DayProductDetailXmlConfig todayGuessTime;

	private Context context;

	public IndexGuessSingleView(Context context, LayoutParams params) {
		super(context);
		this.context = context;
		initDisplayOptions();
		init(context, params, false);
	}

	public IndexGuessSingleView(Context context, LayoutParams params, boolean isNeedShowTime) {
		super(context);
		this.context = context;
		initDisplayOptions();
		init(context, params, true);
	}

	/**
	 * 初始化
	 * 
	 */
	private void init(Context context, LayoutParams params, boolean isShowTime) {

		// Vertical column that stacks the image, the title and, in timed tiles, the countdown row;
		// it takes the full tile size from params.
		linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(params);
		linearLayout.setGravity(Gravity.TOP);
		addView(linearLayout);

		// 图标
		productImageView = new ImageView(getContext());
		// The image is a square with side params.width, which leaves params.height - params.width
		// for the text rows below it.
		productImageView.setLayoutParams(new LayoutParams(params.width, params.width));
		productImageView.setScaleType(ScaleType.FIT_XY);
		productImageView.setImageDrawable(getResources().getDrawable(R.drawable.coupon_bg));

		productImageView.setBackgroundResource(R.drawable.top_round_corner);
		linearLayout.addView(productImageView);

		// 文本
		titleView = new TextView(getContext());
		titleView.setSingleLine();
		titleView.setEllipsize(TruncateAt.valueOf("END"));
		titleView.setTextColor(getResources().getColor(R.color.color_g4));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fontsize_s));
		int mWidth = HmApplication.getHmApplication().getScreenWidth();
		titleView.setBackgroundResource(R.color.color_g7);
		// The title gets all of the leftover height, or half of it when a countdown row follows.
		// For a 200x300 tile the leftover is 100, so the title is 100 high, or 50 with the
		// countdown.
		titleView.setLayoutParams(new LayoutParams(params.width, (params.height - params.width) / (isShowTime ? 2 : 1)));
		titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// Padding scales 5 units against a 320-pixel baseline width. On a 720-pixel screen that
		// gives 720 / 320 * 5 = 11.25, truncated to 11 px.
		titleView.setPadding((int) ((mWidth / 320.0) * (5)), 0, (int) ((mWidth / 320.0) * (5)), 0);

		linearLayout.addView(titleView);

		// 背景
		LinearLayout linearLayqout = new LinearLayout(context);
		linearLayqout.setLayoutParams(params);
		linearLayqout.setBackgroundResource(R.drawable.shape_corner_g1);
		addView(linearLayqout);

		this.isShowTime = isShowTime;

		if (isShowTime) {

			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.VERTICAL);
			// The badge container uses FrameLayout params with no gravity, so it sits at the
			// tile's top-left corner over the image. Its width is 40% of the tile plus the scaled
			// padding; for example, 200 * 0.4 + 5 = 85 on a 320-pixel screen.
			ll.setLayoutParams(new LayoutParams((int) (params.width * 0.4) + (int) ((mWidth / 320.0) * (5)), (params.height - params.width) / 2));
			ll.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT); // 文字显示位置
			addView(ll);

			// 显示时间
			dateTimeView = new TextView(getContext());

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setAntiAlias(true);// 设置画笔的抗锯齿
			GradientDrawable background = new GradientDrawable();
			background.setShape(GradientDrawable.RECTANGLE);
			background.setColor(getResources().getColor(R.color.color_w));
			background.setStroke(1, getResources().getColor(R.color.color_w));
			// The radii go in pairs for the top-left, top-right, bottom-right and bottom-left
			// corners, so only the two bottom corners are rounded, by 8 px.
			float[] outerR = new float[] { 0, 0, 0, 0, 8, 8, 8, 8 };
			background.setCornerRadii(outerR);
			dateTimeView.setBackgroundDrawable(background);

			dateTimeView.setTextColor(getResources().getColor(R.color.color_tb1));
			dateTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fontsize_s));
			dateTimeView.setLayoutParams(new LayoutParams((int) (params.width * 0.4), (params.height - params.width) / 2));
			dateTimeView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT); // 文字显示位置 居左居右由这个控制
			dateTimeView.setPadding((int) ((mWidth / 320.0) * (5)), 0, 0, 0); // 内容居左内边距

			// An alpha of 179 out of 255 leaves the badge background about 70% opaque.
			dateTimeView.getBackground().setAlpha(179);
			// The span covers indexes 1 to 5 (" dat "), and those five characters draw as the
			// clock image. One leading space and the space before the time stay visible as gaps.
			spannableString = new SpannableString("  dat  00:00");
			drawable = getResources().getDrawable(R.drawable.time_clock);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			playImageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			spannableString.setSpan(playImageSpan, 1, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			dateTimeView.setText(spannableString);
			ll.addView(dateTimeView);

			// Countdown row under the title; it shows placeholder text until the timer updates it.
			dateTimeChronometer = new TextView(context);
			dateTimeChronometer.setTextColor(getResources().getColor(R.color.color_tb1));
			dateTimeChronometer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fontsize_s));
			dateTimeChronometer.setBackgroundResource(R.color.color_g7);
			dateTimeChronometer.setLayoutParams(new LayoutParams(params.width, (params.height - params.width) / 2));
			dateTimeChronometer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);// 居左居右由这个控制
			dateTimeChronometer.setPadding((int) ((mWidth / 320.0) * (5)), 0, (int) ((mWidth / 320.0) * (5)), 0);
			dateTimeChronometer.setText("距开始 00:00:00");
			linearLayout.addView(dateTimeChronometer);
		}
	}

	public DayProductDetailXmlConfig getTodayGuessTime() {
		return todayGuessTime;
	}

	private void initDisplayOptions() {
		// The coupon background stands in while an image loads and when the URI is empty or
		// loading fails. Results are cached in memory and on disk and drawn with a corner radius
		// of 2.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.coupon_bg).showImageForEmptyUri(R.drawable.coupon_bg).showImageOnFail(R.drawable.coupon_bg).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(2)).build();

		mImageLoader = ImageLoader.getInstance();
	}

	/**
	 * 设置内容
	 * 
	 */
	public void setTodayGuessTime(DayProductDetailXmlConfig todayGuessTime) {

		this.todayGuessTime = todayGuessTime;

		// Requests a square image sized to the tile, e.g. path?200X200C for a 200-pixel tile. This
		// reads this view's own LayoutParams, so they must be assigned, usually by adding the view
		// to a parent, before binding.
		StringBuilder builder = new StringBuilder();
		builder.append(todayGuessTime.getFilePath());
		builder.append("?");
		builder.append(getLayoutParams().width);
		builder.append("X");
		builder.append(getLayoutParams().width);
		builder.append("C");
		mImageLoader.displayImage(builder.toString(), productImageView, options, animateFirstListener);
		titleView.setText(todayGuessTime.getDplTitle());

		if (isShowTime) {
			// A new SpannableString carries no spans, so the shared clock span is applied to the
			// same 1..6 range again.
			spannableString = new SpannableString("  dat  " + DateUtils.formatTime(todayGuessTime.getBeginDate()));
			spannableString.setSpan(playImageSpan, 1, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			dateTimeView.setText(spannableString);

			// The tile keeps a single timer. On a rebind it is stopped and given the new total
			// before starting again, instead of a second timer being created.
			if (singleCountDown == null) {
				singleCountDown = new ChronometerCountDownTimer(this, getMillis(), 1000L);
			} else {
				singleCountDown.stop();
				singleCountDown.setTotalMillis(getMillis());
			}
			singleCountDown.start();
		}
	}

	public CountdownEndListener getTimeEnd() {
		return timeEnd;
	}

	public void setTimeEnd(CountdownEndListener timeEnd) {
		this.timeEnd = timeEnd;
	}

	/**
	 * displayedUris is static and synchronized, so every tile and thread shares it. A URI animates
	 * with a 500 ms fade only on its first completed load and appears instantly after that.
	 */
	public static class FadeInLoadingListener extends SimpleImageLoadingListener {
		public final static List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedUris.add(imageUri);
				}
			}
		}
	}

	/**
	 * 计算时间戳，赛选未开始和进行中的计时器
	 * 
	 */
	final long getMillis() {
		// 时间校正偏移量
		long syncTime = HmApplication.getHmApplication().getLastSyncTime();

		// Adds the application's sync offset to the device clock so that phases are measured
		// against corrected time.
		long now = System.currentTimeMillis() + syncTime;
		long bDate = todayGuessTime.getBeginDate().getTime() - now, eDate = todayGuessTime.getEndDate().getTime() - now;

		// If now is 10:00 and the item begins at 10:30, the result is 1,800,000 ms, labelled not
		// started. If it began at 9:00 and ends at 11:00, the result is the 3,600,000 ms left
		// until the end, labelled in progress. If both dates are past, the result is -1, and the
		// ended label is written straight to the countdown row. A begin difference of exactly 0
		// counts as in progress.
		if (bDate > 0) {
			dateTimeTitle = "距开始";
		} else if (eDate > 0) {
			dateTimeTitle = "进行中";
			bDate = eDate;
		} else {
			dateTimeTitle = "已结束";
			bDate = -1;
			dateTimeChronometer.setText(dateTimeTitle);
		}

		return bDate;
	}

	/**
	 * Callback with no arguments for when a tile's countdown finishes; it is registered through
	 * setTimeEnd.
	 */
	public interface CountdownEndListener {

		void onCountdownFinished();

	}

}
