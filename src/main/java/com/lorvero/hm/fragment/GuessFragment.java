/*
 * Shows one daily guessing product as a fragment page: its image, title, remaining stock, guesser
 * count, like count, reference price, a countdown clock and one progress bar per round.
 * newInstance hands in the product and its rounds, and onSaveInstanceState and onCreate carry them
 * across recreation. onCreateView builds the views and the per-round bars, then picks the current
 * round from each bar's first state. Network requests and the countdown clock report back through
 * MessageHandler, which updates the texts, the like state and the current round. refreshProgress
 * recomputes every bar from the synced clock.
 */
package com.lorvero.hm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.activity.LoginActivity;
import com.lorvero.hm.activity.WebBrowserActivity;
import com.lorvero.hm.pager.data.CollectRequest;
import com.lorvero.hm.pager.data.GuessWinRequest;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.AlarmHelper;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.util.GuessEventTracker;
import com.lorvero.hm.util.ImageOptions;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.PrefUtil;
import com.lorvero.hm.util.ScreenUtil;
import com.lorvero.hm.view.HmProgressImageView;
import com.lorvero.hm.view.HmprogressView;
import com.lorvero.hm.view.HomeGuessTimeClock;
import com.lorvero.hm.view.HomeGuessTimeText;
import com.lorvero.hm.view.MyProgressView;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.lorvero.hm.xml.DayProductRoundDetailXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 每日详情
 *
 */
public final class GuessFragment extends BaseFragment {

	/**
	 * Message code that MessageHandler treats as a round change: it re-requests the win data and
	 * points the countdown clock at round "num". It is public so code that holds the handler can
	 * send it.
	 */
	public static final int ROUND_LIMIT = 99;

	/**
	 * Message code that only records "num" as the finished round count and redraws the bars, with
	 * no new request.
	 */
	public static final int ROUND_COUNT_LIMIT = 100;
	
	private static final String TAG = "===GuessFragment===";
	/**
	 * Bundle key for the saved product; onCreate restores the rounds only when this key is
	 * present.
	 */
	private static final String KEY_CONTENT = "GuessFragment:image";
	private static final String ROUNDS_KEY = "newDayProductRoundDetailXmlConfigs";

	// 消息类型以及对应更新ui
	private static final int MSG_UI_UPDATE = 1;
	/**
	 * Passed to GuessWinRequest as its second code; the handler then redraws only the
	 * remaining-stock text and leaves the guesser count as it was.
	 */
	private static final int MSG_UI_UPDATE_ONLY = 2;
	/**
	 * The like messages carry "extDate" as "state|count", split on '|', where index 0 is a
	 * LIKE_STATE_* value and index 1 is the like count.
	 */
	private static final int MSG_LIKE_STATE = 3;
	private static final int MSG_UNLIKE_DONE = 4;
	private static final int MSG_LIKE_DONE = 5;
	private static final int MSG_LIKE_FAILED = 6;

	/**
	 * Sent with a 500 ms delay from onCreate so the divider is measured after layout rather than
	 * before it.
	 */
	private static final int MESSAGE_INIT_MARGIN = 1000;

	/**
	 * Pixel gap between neighbouring progress bars; onCreateView also subtracts it once per gap
	 * when it sizes each bar.
	 */
	private static final int LUN_SMALL_MARGIN = 10;

	/**
	 * 未开始的状态
	 */
	private static final int GUESS_NOT_BEGIN = 13;

	/**
	 * 进行中的状态
	 */
	private static final int GUESS_BEGIN_NOT_END = 14;

	/**
	 * 已结束的状态
	 */
	private static final int GUESS_BEGIN_AND_END = 15;

	/**
	 * 前一轮的状态
	 */
	private static final int GUESS_NOT_BEGIN_AND_END = 16;
   
	/**
	 * onresume第一次展现
	 */
	private boolean firstResume = true;
	
	private static final String CLICK_PRODUCT_NO = "isClick";
	//点击查看价格的图片
	private static final String CLICK_PRODUCT = "clickProductImage";

	private View rootView;

	private ImageView peopleIcon;

	private ImageView timeIcon;

	private TextView lunText;

	// 进度条container
	private LinearLayout lay;

	// 商品图片
	private ImageView productImage;

	// 商品名称
	private TextView titleText;

	// 总轮数和剩余商品数
	private TextView rapCountText;

	// 当前局
	private TextView roundText;

	// 竞猜人数
	private TextView peopleCountText;

	// 参考价格
	private TextView priceText;

	// 点赞
	private ImageView likeIcon;

	// 点赞按钮
	private LinearLayout likeButton;
	
	// 价格背景
	private LinearLayout priceBackground;
	// 喜欢数
	private TextView likeCountText;

	// 竞猜按钮
	private HomeGuessTimeText guessTimeText;

	// 距离
	private int distance;

	/**
	 * Values of the first field of "state|count". Only NONE and LIKED change the icon and the
	 * flag; RESERVED leaves both as they were.
	 */
	public static final int LIKE_STATE_NONE = 0;
	public static final int LIKE_STATE_LIKED = 1;
	public static final int LIKE_STATE_RESERVED = 2;
	private static final int ROUND_CODE = 101;

	/**
	 * 当前是否喜欢
	 */
	private boolean like = false;

	private boolean islikeing = false;

	private static final int LIKE_STATE_INIT = 13;

	private static final int LIKE_STATE_AFTER = 12;

	/**
	 * May be null; onCreateView then shows placeholder title and count texts and zero clock times.
	 */
	private DayProductDetailXmlConfig product;
	// 图片显示选项
	private DisplayImageOptions options;

	private int likeCount = 0;

	// 消息处理
	private MessageHandler handler;

	private static final int STATE_RESERVED_7 = 7;
	private static final int STATE_RESERVED_8 = 8;

	private static final float SCALE = 0.75F;

	/**
	 * Handles clicks on both the product image and the like button. Each view gets its own
	 * instance, and that instance's Intent is reused across clicks with its target class reset
	 * every time.
	 */
	class ProductClickListener implements View.OnClickListener {

		Intent intent = new Intent();

		@Override
		public void onClick(View view) {

			switch (view.getId()) {
			case R.id.guessProductImage:
				// 点击先去数据统计
				GuessEventTracker.trackGuessProductClick(getActivity(),
						String.valueOf(product.getId()),
						String.valueOf(product.getInId()),
						product.getInName(),
						String.valueOf(product.getBiId()),
						product.getBiName());
				intent.setClass(getActivity(), WebBrowserActivity.class);
				String curUrl = null;
				
				if(product!=null){
					curUrl =product.getProductLink();
				}
				// 没有商品链接时使用备用链接
				if (curUrl == null && product != null) {
					// The Wab URL is tried before the Web URL. The Tmall token is appended only on
					// this fallback path and never to a product link.
					curUrl = product.getBiWabUrl();
					if (curUrl == null) {
						curUrl = product.getBiWebUrl();
					}
					if (product.getInIsTmall()==1) {
						// 天猫商品的链接需要处理
						curUrl=ApiUrls.appendTokenParam(getActivity(), curUrl);
					}
				}

				// curUrl stays null when the product is null or when every link field is null.
				intent.putExtra("com.lorvero.hm.intent.extra.WEB_BROWSER_URL", curUrl);
				if (product != null) {
					intent.putExtra("com.lorvero.hm.intent.extra.productId", product.getId());
					intent.putExtra("com.lorvero.hm.intent.extra.product", product);
				}
				startActivity(intent);
				break;
			case R.id.guessLikeBtn:

				// Guests are sent to the login screen instead, and no collect request is made.
				if (AccountManager.getInstance().isLoggedIn()) {

					if (like) {// 取消喜欢
						// The unlike request passes 0 where the like request passes 1, and
						// MSG_UNLIKE_DONE is its success code.
						new CollectRequest(getActivity(), handler)
								.requestCollect(true, product.getId(), true, 0,
										0, MSG_UNLIKE_DONE, 13);
						GuessEventTracker.trackGuessLove(getActivity(), false,
								String.valueOf(product.getId()),
								String.valueOf(product.getInId()),
								product.getInName(),
								String.valueOf(product.getBiId()),
								product.getBiName());

					} else {
						new CollectRequest(getActivity(), handler)
								.requestCollect(true, product.getId(), true, 1,
										0, MSG_LIKE_DONE, MSG_LIKE_FAILED);
						GuessEventTracker.trackGuessLove(getActivity(), true,
								String.valueOf(product.getId()),
								String.valueOf(product.getInId()),
								product.getInName(),
								String.valueOf(product.getBiId()),
								product.getBiName());
					}

				} else {
					// 未登录跳转登录界面
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}

				break;
			default:
				break;
			}
		}
	}

	// 每轮的信息
	private ArrayList<DayProductRoundDetailXmlConfig> rounds;

	private ImageLoadingListener imageLoadingListener = new ImageOptions.ErrorLoggingListener();

	// 创建线程池
	public static ExecutorService executor = Executors.newFixedThreadPool(5);

	/**
	 * The fields are set directly and not through arguments. They survive recreation only through
	 * onSaveInstanceState and the restore in onCreate.
	 */
	public static Fragment newInstance(DayProductDetailXmlConfig product,
			ArrayList<DayProductRoundDetailXmlConfig> rounds) {
		GuessFragment f = new GuessFragment();
		f.product = product;
		f.rounds = rounds;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restores the product and rounds after recreation; a first launch keeps what newInstance
		// assigned.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			product = (DayProductDetailXmlConfig) savedInstanceState
					.getSerializable(KEY_CONTENT);
			rounds = (ArrayList<DayProductRoundDetailXmlConfig>) savedInstanceState
					.getSerializable(ROUNDS_KEY);
		}

		// 初始化消息处理器
		handler = new MessageHandler();

		// Must be ready before onCreateView, which passes these options to ImageLoader.
		options = ImageOptions.createDefaultOptions(getActivity());

		// MESSAGE_INIT_MARGIN runs 500 ms later, once the inflated layout has been measured, so
		// getLocationOnScreen gives real coordinates.
		Message msg = new Message();
		msg.what = MESSAGE_INIT_MARGIN;
		// 延迟获取分割线的位置
		handler.sendMessageDelayed(msg, 500);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both objects go in as Serializable; onCreate reads them back by the same two keys.
		outState.putSerializable(KEY_CONTENT, product);
		outState.putSerializable(ROUNDS_KEY, rounds);
	}

	/**
	 * 接受其他线程传输的消息并更新ui
	 * */
	class MessageHandler extends Handler {

		/**
		 * The handler is built in onCreate, so it runs on the main thread's looper, and every
		 * branch may touch views directly.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 变量接受从各个线程传递过来的数据用于更新ui
			Bundle bundle = msg.getData();

			Intent intent=new Intent();
			switch (msg.what) {
			// A round has just finished. num is the index of the next round, and finishedRound
			// keeps it so the stock sum covers rounds 0 to num-1.
			case ROUND_LIMIT:
				// 轮次变化，重新请求数据并切换倒计时
				new GuessWinRequest(getActivity(), handler).requestGuessWin(
						product.getId(), MSG_UI_UPDATE, MSG_UI_UPDATE_ONLY);
				int num = bundle.getInt("num");
				
				finishedRound = num;
				// 跟随局数的变化而变化
				if (num < rounds.size()) {
					
					countdownClock.setFirst(true);
					countdownClock.setFirst2(true);
					countdownClock.setNum(num);
					countdownClock
							.setCountEndF(true);
					countdownClock
							.setDayProductRoundDetailXmlConfig(rounds.get(num));
					countdownClock.setStartTime(ActivityNavigator
							.toMillis(rounds.get(num).getBeginDate()));
					countdownClock.setEndTime(ActivityNavigator
							.toMillis(rounds
									.get(num).getEndDate()));
					
				}else {
					
					priceBackground.setVisibility(View.GONE);
				}
				refreshProgress();
				break;

			// Records the finished count but redraws the bars only while a later round still
			// exists.
			case ROUND_COUNT_LIMIT:
				int num2 = bundle.getInt("num");
				finishedRound = num2;
				if (num2 < rounds.size()) {
					refreshProgress();
				}
				break;

			case MSG_UI_UPDATE:
				// 剩余商品数为总数减去已结束各轮的数量
				int boughtCount = 0;
				for (int i = 0; i < finishedRound; i++) {
					boughtCount += rounds.get(i).getCount();
				}

				// Example: product count 10 with round counts 3, 3, 4 and finishedRound 2 gives 10
				// - 6 = 4 left.
				int aa = product.getCount() - boughtCount;
				// Once onCreateView has found every round ended, the remaining count is shown as 0
				// whatever the sum says.
				int a = allRoundsEnded ? 0 : aa;

				rapCountText.setText(getActivity().getResources().getString(
						(R.string.totalrap_overplus), rounds.size(), a));

				// A missing or empty extData shows as 0 guessers and skips the number parsing
				// below.
				if (null == bundle.getString("extData")
						|| bundle.getString("extData").equals(""))
					peopleCountText
							.setText(0
									+ ""
									+ getActivity().getResources().getString(
											R.string.guess_peop));
				else {

					if (getActivity() != null) {

						String count = bundle.getString("extData");

						int counts = Integer.parseInt(count);
						String likeCo = null;
						// Up to 999 the count is shown as is. Above that it is scaled and rounded
						// half-up to one decimal: 1500 becomes "1.5k" and 12345 becomes 1.2345,
						// shown as "1.2w".
						if (counts <= 999) {
							likeCo = counts + "";
						} else if (counts > 999 && counts < 9999) {
							double k = counts / 1000.0;
							BigDecimal a2 = new BigDecimal(k);
							double genk = a2.setScale(1,
									BigDecimal.ROUND_HALF_UP).doubleValue();
							likeCo = genk + "k";
						} else if (counts > 9999 && counts < 999999) {
							double w = counts / 10000.0;
							BigDecimal a2 = new BigDecimal(w);
							double genw = a2.setScale(1,
									BigDecimal.ROUND_HALF_UP).doubleValue();
							likeCo = genw + "w";
						}
						peopleCountText.setText(likeCo
								+ getResources().getString(R.string.guess_peop));
					}

				}
				break;

			case MSG_UI_UPDATE_ONLY:

				int boughtCount2 = 0;
				for (int i = 0; i < finishedRound; i++) {
					boughtCount2 += rounds.get(i).getCount();
				}

				int aa2 = product.getCount() - boughtCount2;
				int a2 = allRoundsEnded ? 0 : aa2;

				rapCountText.setText(getActivity().getResources().getString(
						(R.string.totalrap_overplus), rounds.size(), a2));

				break;
			case MSG_LIKE_STATE:
				// This branch reads the key "extDate", while the update branches above read
				// "extData".
				String extDate1 = bundle.getString("extDate");
				String[] split = new String(extDate1).split("\\|");

				int likeState = Integer.parseInt(split[0]);
				likeCount = Integer.parseInt(split[1]);

				// Sets the like flag, the heart icon and the guess button's want flag together, so
				// all three stay in step.
				if (likeState == LIKE_STATE_LIKED) {
					guessTimeText.setWantG(false);
					// 如果点赞了
					like = true;
					likeIcon.setImageResource(R.drawable.guess_liked_icon);

				} else if (likeState == LIKE_STATE_NONE) {
					// 取消喜欢
					guessTimeText.setWantG(true);

					like = false;
					likeIcon.setImageResource(R.drawable.guess_like_icon);

				}
				String likeCo2 = null;
				// Uses the same k/w scaling as the guesser count, for example 2460 likes show as
				// "2.5k".
				if (likeCount <= 999) {
					likeCo2 = likeCount + "";
				} else if (likeCount > 999 && likeCount < 9999) {
					double k = likeCount / 1000.0;
					BigDecimal decimal = new BigDecimal(k);
					double genk = decimal.setScale(1, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					likeCo2 = genk + "k";
				} else if (likeCount > 9999 && likeCount < 999999) {
					double w = likeCount / 10000.0;
					BigDecimal decimal = new BigDecimal(w);
					double genw = decimal.setScale(1, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					likeCo2 = genw + "w";
				}
				likeCountText.setText(likeCo2);

				break;
			// msg.obj is a Boolean that is passed on as the manual flag. updateLikeState parses
			// the count again from the same "state|count" text and cancels the reminder alarm when
			// manual is true.
			case MSG_UNLIKE_DONE:
				Logger.debug("-----------------",
						bundle.getString("extDate") + "");
				guessTimeText.setWantG(true);
				guessTimeText.updateState();
				Toast toast = Toast.makeText(getActivity(), "取消喜欢成功", 1000);
				toast.show();

				String extData = bundle.getString("extDate");
				String extDate2 = new String(extData);
				String[] split2 = extDate2.split("\\|");

				likeCount = Integer.parseInt(split2[1]);
				updateLikeState((Boolean) msg.obj, LIKE_STATE_NONE, extDate2);
				like = false;
				break;

			// Mirrors the unlike branch: the want flag is cleared, and updateLikeState with
			// LIKE_STATE_LIKED sets the alarm when manual is true.
			case MSG_LIKE_DONE:

				guessTimeText.setWantG(false);
				guessTimeText.updateState();
				Toast toast2 = Toast.makeText(getActivity(), "添加喜欢成功", 1000);
				toast2.show();

				String extDate3 = bundle.getString("extDate");
				String extData3 = new String(extDate3);
				String[] split3 = extData3.split("\\|");

				likeCount = Integer.parseInt(split3[1]);
				updateLikeState((Boolean) msg.obj, LIKE_STATE_LIKED, extData3);
				like = true;
				break;

			case MSG_LIKE_FAILED:
				Toast toast3 = Toast.makeText(getActivity(),
						"添加喜欢失败:" + bundle.getString("message"), 1000);
				toast3.show();
				break;

			// Measures how far the divider sits below the top of the visible window area, in
			// screen pixels.
			case MESSAGE_INIT_MARGIN:
				int[] location = new int[2];
				dividerLine.getLocationOnScreen(location);
				int field = ScreenUtil.getVisibleTop(getActivity());

				// Example: divider at screen y 1200 and a visible top of 75 give a distance of
				// 1125.
				distance = location[1] - field;
				Logger.debug("===getDistance===", distance + "");
				setDistance(distance);

				break;

			default:
				break;
			}
		}
	}

	/**
	 * Overwrites the distance measured by MESSAGE_INIT_MARGIN; getDistance returns whichever value
	 * was written last.
	 */
	public void setDistance(int distance2) {
		distance = distance2;
	}

	public int getDistance() {
		return distance;
	}

	/**
	 * Walks the rounds in order: rounds that have already ended are marked ended, and the walk
	 * stops at the first round that is running or not yet started. Each step also marks the
	 * previous bar, so only the bar just before the stopping point keeps an end-style state.
	 */
	private void refreshProgress() {

		int length = rounds.size();

		for (int i = 0; i < length; i++) {

			DayProductRoundDetailXmlConfig pdp = rounds.get(i);

			// getLastSyncTime is added to the device clock as an offset, so every comparison uses
			// the synced time, not the raw device time.
			long currentTime = HmApplication.getHmApplication().getLastSyncTime()
					+ System.currentTimeMillis();

			// Seconds until the round begins; a value of 0 or less means it has already begun.
			long dropBeginTime = (ActivityNavigator.toMillis(pdp.getBeginDate()) - currentTime) / 1000;

			long dropEndTime = (ActivityNavigator.toMillis(pdp.getEndDate()) - currentTime) / 1000;

			// A future round ends the walk. For the first round, its own bar shows "not begun".
			// Otherwise the previous bar is set to fully ended, which overrides the end state it
			// got on the step before.
			if (dropBeginTime > 0) {
				// 设置进度条状态
				if (i == 0) {
					// 设置第一个为数据未开始
					setProgressState(i, GUESS_NOT_BEGIN);
				} else
					setProgressState(i - 1, GUESS_BEGIN_AND_END);

				break;

			} else if (dropBeginTime <= 0 && dropEndTime > 0) {

				if (i > 0) {
					setProgressState(i - 1, GUESS_NOT_BEGIN_AND_END);
				}
				setProgressState(i, GUESS_BEGIN_NOT_END);

				break;

			} else if (dropEndTime <= 0) {
				if (i > 0) {
					setProgressState(i - 1, GUESS_NOT_BEGIN_AND_END);
				}
				setProgressState(i, GUESS_BEGIN_AND_END);

			}
		}
	}

	/**
	 * Finds the bar and dot tagged "progress"+i and "image"+i, which onCreateView creates, so i
	 * must be between 0 and rounds.size()-1.
	 */
	private void setProgressState(int i, int state) {
		// 根据状态计算圆点图片在进度条上的位置
		HmprogressView myProgressView = (HmprogressView) lay
				.findViewWithTag("progress" + i);
		HmProgressImageView myImageView = (HmProgressImageView) lay.findViewWithTag("image" + i);
		int progressW = myProgressView.progressW();
		int width = myImageView.getwidthInit();
		// A finished bar that is not the last hides its dot; the dot of the last round stays as it
		// was.
		if (state == GUESS_NOT_BEGIN_AND_END) {
			// 最后一轮之外的圆点隐藏
			if ((i + 1) != rounds.size())
				myImageView.setVisibility(View.INVISIBLE);
		} else {
			myImageView.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) myImageView
					.getLayoutParams();
			layoutParams.gravity = Gravity.LEFT;

			// The dot is placed at the left edge before a round, centred while it runs, and at the
			// right edge once it has ended. With progressW 243 and a dot 20 wide, that is 0, 111
			// and 223.
			if (state == GUESS_NOT_BEGIN) {
				layoutParams.setMargins(0, 0, 0, 0);
			} else if (state == GUESS_BEGIN_NOT_END) {
				layoutParams.setMargins(progressW / 2 - width / 2, 0, 0, 0);
			} else {
				layoutParams.setMargins(
						(progressW - width),
						0,
						0,
						0);

				Logger.debug(
						"",
						myProgressView.getWidth()
								+ "===========myProgressView.getWidth() - myImageView.getWidth()================="
								+ myImageView.getWidth());
			}

			myImageView.setLayoutParams(layoutParams);
		}
		// The bar's state is set in every case, even when only its dot visibility changes.
		myProgressView.setState(state);
	}


	/**
	 * curRound is 1-based here, so rounds.get(curRound-1) needs curRound of at least 1.
	 */
	private void updateReferencePrice(int curRound) {
		System.out.println("ookk");
		// The price range appears only when the saved preference text contains this product's id.
		// Otherwise a prompt string is shown.
		if (PrefUtil.getString(getActivity(), CLICK_PRODUCT, "").contains(String.valueOf(product.getId()))) {
		roundText.setText("第"
				+ (ActivityNavigator.getTextForCode(curRound))
				+ "轮");
		// Example: price 100 and deviation 5 give a range of 95 to 105, with both ends formatted
		// by formatPrice.
		float curPrice = rounds.get(curRound-1).getNewPrice();
		float dpldGuessDeviation = rounds.get(curRound-1).getDpldGuessDeviation();

		String low = ActivityNavigator.formatPrice(curPrice
				- dpldGuessDeviation);
		String high = ActivityNavigator.formatPrice(dpldGuessDeviation
				+ curPrice);
		//1代表只取整数
		if(rounds.get(curRound-1).getDplGuessTipCount()==1){
			// Keeps the part before the decimal point, so "95.50" becomes "95".
			low = low.split("\\.")[0];
			high = high.split("\\.")[0];
		}
		priceText.setText("￥" + low
				+ "-" + high);
	}else {
		
		roundText.setText(getResources().getString(R.string.guess_get_reference_price));
	}
	}

	/**
	 * curRound is a 0-based index into rounds; the clock gets that round's config and its begin
	 * and end times in milliseconds.
	 */
	public void setCurrentRound(int curRound) {
		countdownClock.setNum(curRound);
		countdownClock.setDayProductRoundDetailXmlConfig(rounds.get(curRound));
		countdownClock.setStartTime(ActivityNavigator.toMillis(rounds.get(
				curRound).getBeginDate()));
		countdownClock.setEndTime(ActivityNavigator.toMillis(rounds.get(
				curRound).getEndDate()));
	}

	// 返回第一个0的位置
	public static int findFirstZeroIndex(String str) {
		// The text must contain a '0': if find fails, start() throws IllegalStateException.
		// onCreateView calls this only in the branch where the state string contains '0'.
		Pattern pattern = Pattern.compile("0");
		Matcher matcher = pattern.matcher(str);
		matcher.find();
		return matcher.start();
	}

	/**
	 * Maps inColor values 0 to 12 to colour resources; any other value returns 0.
	 */
	private int getThemeColor() {
		int color = 0;
		if (product.getInColor() == 0) {
			color = getResources().getColor(R.color.color_app_theme);
		} else if (product.getInColor() == 1) {
			color = getResources().getColor(R.color.color_guess_1);
		} else if (product.getInColor() == 2) {
			color = getResources().getColor(R.color.color_guess_2);
		} else if (product.getInColor() == 3) {
			color = getResources().getColor(R.color.color_guess_3);
		} else if (product.getInColor() == 4) {
			color = getResources().getColor(R.color.color_guess_4);
		} else if (product.getInColor() == 5) {
			color = getResources().getColor(R.color.color_guess_5);
		} else if (product.getInColor() == 6) {
			color = getResources().getColor(R.color.color_guess_6);
		} else if (product.getInColor() == 7) {
			color = getResources().getColor(R.color.color_guess_7);
		} else if (product.getInColor() == 8) {
			color = getResources().getColor(R.color.color_guess_8);
		} else if (product.getInColor() == 9) {
			color = getResources().getColor(R.color.color_guess_9);
		} else if (product.getInColor() == 10) {
			color = getResources().getColor(R.color.color_guess_10);
		} else if (product.getInColor() == 11) {
			color = getResources().getColor(R.color.color_guess_11);
		} else if (product.getInColor() == 12) {
			color = getResources().getColor(R.color.color_guess_12);
		}
		return color;
	}



	/**
	 * Returns a circle drawable for inColor values 0 to 12, where 0 and 2 share circle2; any other
	 * value returns null.
	 */
	private Drawable getCircleDrawable() {
		if (product.getInColor() == 0)
			return getResources().getDrawable(R.drawable.circle2);
		else if (product.getInColor() == 1)
			return getResources().getDrawable(R.drawable.circle1);
		else if (product.getInColor() == 2)
			return getResources().getDrawable(R.drawable.circle2);
		else if (product.getInColor() == 3)
			return getResources().getDrawable(R.drawable.circle3);
		else if (product.getInColor() == 4)
			return getResources().getDrawable(R.drawable.circle4);
		else if (product.getInColor() == 5)
			return getResources().getDrawable(R.drawable.circle5);
		else if (product.getInColor() == 6)
			return getResources().getDrawable(R.drawable.circle6);
		else if (product.getInColor() == 7)
			return getResources().getDrawable(R.drawable.circle7);
		else if (product.getInColor() == 8)
			return getResources().getDrawable(R.drawable.circle8);
		else if (product.getInColor() == 9)
			return getResources().getDrawable(R.drawable.circle9);
		else if (product.getInColor() == 10)
			return getResources().getDrawable(R.drawable.circle10);
		else if (product.getInColor() == 11)
			return getResources().getDrawable(R.drawable.circle11);
		else if (product.getInColor() == 12)
			return getResources().getDrawable(R.drawable.circle12);
		else
			return null;
	}
	public void startProgress2(int tag) {
		((MyProgressView) lay.findViewWithTag(tag)).startProgress();
	}

	@Override
	protected void onPageShown() {
		super.onPageShown();
	}


	/**
	 * Reads the width of the default display in pixels from the hosting activity.
	 */
	private int getScreenWidth() {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		return localDisplayMetrics.widthPixels;
	}

	@Override
	protected void onPageHidden() {
		super.onPageHidden();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Logger.debug("---options是否为null?-----------", "" + options);

		rootView = inflater.inflate(R.layout.guess_frament_layout, container,
				false);

		// 获取到下方分割线
		dividerLine = rootView.findViewById(R.id.guess_fragment_line);

		productImage = (ImageView) rootView
				.findViewById(R.id.guessProductImage);
		// A square image of screen width minus 40 pixels on each side.
		productImage.setLayoutParams(new LinearLayout.LayoutParams(
				getScreenWidth() - 40, getScreenWidth() - 40));

		timeIcon = (ImageView) rootView.findViewById(R.id.guessTimeDistanceIcon);

		peopleIcon = (ImageView) rootView.findViewById(R.id.guessPeoCountIcon);

		titleText = (TextView) rootView.findViewById(R.id.productMainTitle);

		rapCountText = (TextView) rootView.findViewById(R.id.curGuessProductCount);

		// The clock gets this fragment's handler and the round count; MessageHandler handles the
		// round messages it sends.
		countdownClock = (HomeGuessTimeClock) rootView
				.findViewById(R.id.guessTimeDistance);
		countdownClock.setHandler(handler);
		countdownClock.setTotalNum(rounds.size());

		lunText = (TextView) rootView.findViewById(R.id.curGuessLun);
		countdownClock.setCurGuessLun(lunText);

		priceBackground=(LinearLayout) rootView.findViewById(R.id.linear_price_bg);
		// 当前是第几轮
		roundText = (TextView) rootView.findViewById(R.id.whcihLun);

		// 当前参考价格
		priceText = (TextView) rootView.findViewById(R.id.localPrice);
		
		// 竞猜人数
		peopleCountText = (TextView) rootView
				.findViewById(R.id.curGuessPeopleCount);

		likeButton = (LinearLayout) rootView.findViewById(R.id.guessLikeBtn);

		likeIcon = (ImageView) rootView.findViewById(R.id.homeLikeIcon);

		likeCountText = (TextView) rootView.findViewById(R.id.homelikeText);

		// Looked up in the host activity's layout, not in rootView.
		guessTimeText = (HomeGuessTimeText) getActivity().findViewById(R.id.getGuessBtn);

		likeButton.setOnClickListener(new ProductClickListener());

		productImage.setOnClickListener(new ProductClickListener());
		if (product != null) {

			int width = new GetDisplaySize(getActivity()).getWidth();
			// The image URL gets "?" followed by the display width and "c" as its query.
			String string = "?" + width + "c";
			ImageLoader.getInstance().displayImage(product.getFilePath()+string,
					productImage, options, imageLoadingListener);
		}

		if (product != null) {

			AccountManager.getInstance().isLoggedIn();

			titleText.setText(product.getDplTitle() + "");

			int sucessCount = product.getDplSucessCount();
			int productCount = product.getCount();

			// The product's own dates are set first. When rounds exist, setCurrentRound below
			// replaces them with the chosen round's dates.
			countdownClock.setStartTime(product.getBeginDate().getTime());

			countdownClock.setEndTime(product.getEndDate().getTime());

			// 首次请求网络数据
			new GuessWinRequest(getActivity(), handler).requestGuessWin(
					product.getId(), MSG_UI_UPDATE, MSG_UI_UPDATE_ONLY);
		} else {

			titleText.setText("暂无商品信息");
			rapCountText.setText("共0轮竞猜 商品剩余0件");
			countdownClock.setStartTime(0);
			countdownClock.setEndTime(0);

		}

		//设置进度条
		if (rounds !=null&&rounds.size()>0) {
		int roundCount = rounds.size();
		int progressW = 0;

		if (roundCount != 0) {

			// Example: with a screen width of 1080 and 4 rounds, the total is 1004 and each bar
			// gets (1004 - 3*10)/4 = 243 pixels.
			int totalWidth = HmApplication.getHmApplication().getScreenWidth()
					- 76;
			progressW = (totalWidth - (roundCount - 1)
					* LUN_SMALL_MARGIN)
					/ roundCount;

		}

		lay = (LinearLayout) rootView.findViewById(R.id.guess_parent_progress);
		String state="";
		for (int i = 0; i < roundCount; i++) {
			// Step 10 marks the first bar, 12 the last and 11 a middle bar; a single round counts
			// as first.
			int step = i == 0 ? 10
					: i == roundCount - 1 ? 12 : 11;
			// 每一轮一个FrameLayout，放进度条和圆点
			FrameLayout frameLayout = new FrameLayout(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(progressW,
					20);

			// Every bar except the last gets a right margin, so the gaps add up to
			// (roundCount-1)*LUN_SMALL_MARGIN.
			if (i != roundCount - 1) {
				layoutParams.setMargins(0, 0, LUN_SMALL_MARGIN, 0);
			}
			frameLayout.setLayoutParams(layoutParams);
			HmprogressView myProgressView = new HmprogressView(getActivity(),
					progressW, step,getThemeColor(),rounds.get(i));
			myProgressView.setLayoutParams(new LinearLayout.LayoutParams(
					myProgressView.progressW(), myProgressView
							.progressH()));
			myProgressView.setTag("progress" + i);
			frameLayout.addView(myProgressView);
			// The 20x20 dot stays invisible until setProgressState places it.
			HmProgressImageView imageView = new HmProgressImageView(getActivity(), 20, 20);
			int width = 20;
			imageView.setLayoutParams(new FrameLayout.LayoutParams(width, width));
			imageView.setImageDrawable(getCircleDrawable());
			imageView.setTag("image" + i);
			imageView.setVisibility(View.INVISIBLE);
			frameLayout.addView(imageView);
			lay.addView(frameLayout);
			// Builds one character per round: "1" when the bar reports a first state of 2,
			// otherwise "0". For example, "110" means the first two rounds are in state 2.
			int firstStatus = myProgressView.getProgressState();
			if (firstStatus == 2)
				state+="1";
			else
				state+="0";
			

		}	
		// With no '0' every round is in state 2. The clock and price panel are hidden, and the
		// clock is pointed at the last round.
		if (!state.contains("0")) {

			allRoundsEnded = true;
			
			lunText.setText(getResources().getString(
					R.string.guess_time_end));
			priceBackground.setVisibility(View.GONE);
			setCurrentRound(roundCount - 1);
			countdownClock.setVisibility(View.GONE);
		} else {

			countdownClock.setVisibility(View.VISIBLE);
			// Example: "110" gives a zero index of 2, so currentRound is 3 and setCurrentRound(2)
			// arms the third round.
			int currentRound = findFirstZeroIndex(state) + 1;
			setCurrentRound(currentRound - 1);
		}
	// Runs after the bars and dots exist, because setProgressState looks them up by tag.
	refreshProgress();
		}
	
		return rootView;

	}

	@Override
	public void onResume() {

		super.onResume();

		Logger.debug("", "----------onResume--------------");
			// Only calls from the second resume onward reach isLoggedIn; the first resume just
			// clears the flag.
			if (!firstResume) {
			AccountManager.getInstance().isLoggedIn();
		}
		else {
			firstResume = false;
		}

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Maps where values 1 to 12 to matching time and people icons and like-button backgrounds; any
	 * other value changes nothing.
	 */
	private void setLikeIcons(int where) {
		switch (where) {
		case 1:
		
			timeIcon.setImageResource(R.drawable.gt_icon_color01);
			peopleIcon.setImageResource(R.drawable.gp_icon_color01);
			likeButton.setBackgroundResource(R.drawable.like_01);
			break;
		case 2:
			timeIcon.setImageResource(R.drawable.gt_icon_color02);
			peopleIcon.setImageResource(R.drawable.gp_icon_color02);
			likeButton.setBackgroundResource(R.drawable.like_02);
			break;
		case 3:
			timeIcon.setImageResource(R.drawable.gt_icon_color03);
			peopleIcon.setImageResource(R.drawable.gp_icon_color03);
			likeButton.setBackgroundResource(R.drawable.likebg_03);
			break;
		case 4:
			timeIcon.setImageResource(R.drawable.gt_icon_color04);
			peopleIcon.setImageResource(R.drawable.gp_icon_color04);
			likeButton.setBackgroundResource(R.drawable.likebg_04);
			break;
		case 5:
			timeIcon.setImageResource(R.drawable.gt_icon_color05);
			peopleIcon.setImageResource(R.drawable.gp_icon_color05);
			likeButton.setBackgroundResource(R.drawable.likebg_05);
			break;
		case 6:
			timeIcon.setImageResource(R.drawable.gt_icon_color06);
			peopleIcon.setImageResource(R.drawable.gp_icon_color06);
			likeButton.setBackgroundResource(R.drawable.likebg_06);
			break;
		case 7:
			timeIcon.setImageResource(R.drawable.gt_icon_color07);
			peopleIcon.setImageResource(R.drawable.gp_icon_color07);
			likeButton.setBackgroundResource(R.drawable.likebg_07);
			break;
		case 8:
			timeIcon.setImageResource(R.drawable.gt_icon_color08);
			peopleIcon.setImageResource(R.drawable.gp_icon_color08);
			likeButton.setBackgroundResource(R.drawable.likebg_08);
			break;
		case 9:
			timeIcon.setImageResource(R.drawable.gt_icon_color09);
			peopleIcon.setImageResource(R.drawable.gp_icon_color09);
			likeButton.setBackgroundResource(R.drawable.likebg_09);
			break;
		case 10:
			timeIcon.setImageResource(R.drawable.gt_icon_color10);
			peopleIcon.setImageResource(R.drawable.gp_icon_color10);
			likeButton.setBackgroundResource(R.drawable.likebg_10);
			break;
		case 11:
			timeIcon.setImageResource(R.drawable.gt_icon_color11);
			peopleIcon.setImageResource(R.drawable.gp_icon_color11);
			likeButton.setBackgroundResource(R.drawable.likebg_11);
			break;
		case 12:
			timeIcon.setImageResource(R.drawable.gt_icon_color12);
			peopleIcon.setImageResource(R.drawable.gp_icon_color12);
			likeButton.setBackgroundResource(R.drawable.likebg_12);
			break;
		default:
			break;
		}
	}

	public void onLikeChanged(Boolean isLike) {

		Logger.debug("", "---------123-----isLike--------");
		isLike.booleanValue();

	}

	/**
	 * extData must be "state|count"; the count is parsed again here even when the caller has
	 * already parsed it.
	 */
	public void updateLikeState(boolean manual, int likeState, String extData) {

		likeCount = Integer.parseInt(extData.split("\\|")[1]);
		String likeCo = null;
		// Same k/w scaling as in MessageHandler, for example 3200 becomes "3.2k".
		if (likeCount <= 999) {
			likeCo = likeCount + "";
		} else if (likeCount > 999 && likeCount < 9999) {
			double k = likeCount / 1000.0;
			BigDecimal a = new BigDecimal(k);
			double genk = a.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			likeCo = genk + "k";
		} else if (likeCount > 9999 && likeCount < 999999) {
			double w = likeCount / 10000.0;
			BigDecimal a = new BigDecimal(w);
			double genw = a.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			likeCo = genw + "w";
		}
		likeCountText.setText(likeCo);
		// 设置点赞的样式
		if (likeState == LIKE_STATE_LIKED) {
			likeIcon.setImageResource(R.drawable.guess_liked_icon);
			like = true;
			// A like triggered by the user sets a daily alarm from the product's dates and title;
			// a like reported by the server only logs.
			if (manual) {
				// add alarm
				Logger.debug(TAG, "======isManual= true , Liked =======");
				AlarmHelper.setDailyAlarm(getActivity(), product.getId(),
						product.getBeginDate(), product.getEndDate(),
						product.getDplTitle());
			} else {
				Logger.debug(TAG, "======isManual= false , Liked =======");
			}
		} else {
			like = false;
			likeIcon.setImageResource(R.drawable.guess_like_icon);
			// An unlike triggered by the user cancels this product's alarm.
			if (manual) {
				Logger.debug(TAG, "======isManual= true , UNLiked =======");
				// cancel alarm
				AlarmHelper.cancelAlarm(getActivity(), product.getId());
			}

			else {
				Logger.debug(TAG, "======isManual= false , UNLiked =======");
			}
		}

	}

	/**
	 * The number of rounds finished, taken from the clock's "num"; the remaining-stock sums run
	 * over indexes 0 to finishedRound-1.
	 */
	private int finishedRound=0;
	/**
	 * Set only by onCreateView when every bar starts in state 2; while true, the remaining stock
	 * is shown as 0.
	 */
	private boolean allRoundsEnded = false;
	/**
	 * Inflated in onCreateView; setCurrentRound and the round messages change the clock's round
	 * and times.
	 */
	private HomeGuessTimeClock countdownClock;
	/**
	 * The bottom divider whose screen position MESSAGE_INIT_MARGIN turns into distance.
	 */
	private View dividerLine;

}
