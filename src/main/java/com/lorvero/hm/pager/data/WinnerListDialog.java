/*
 * Shows a dialog with the winners of one guess, identified by guessId. showDialog inflates the
 * layout, keeps references to its views, hides both result views, starts requestWinnerList and
 * shows the dialog. WinnerListResponseHandler stores the parsed reply in data and sends 1 or 2 to
 * responseHandler. WinnerListHandler reads data and the view fields to show a single winner, a
 * list, or a no-winner picture. The views must be found before the reply arrives, which is why
 * showDialog assigns them before it requests.
 */
package com.lorvero.hm.pager.data;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.toolkit.util.NetSettings;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.SgdWinnerListAdapter;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.xml.WinnerListDataXmlConfig;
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

/**
 * 中奖名单弹出框
 */
public class WinnerListDialog {
	/**
	 * The callbacks use the literals 1 and 2 for these outcomes.
	 */
	private static final int MSG_SUCCESS = 1;
	private static final int MSG_FAIL = 2;
	private Context context;
	private int guessId;
	private LinearLayout haveGuessView;
	private ImageView noGuessPic;
	private ImageView headPic;
	private TextView userNameView;
	private TextView priceView;
	private ListView listView;

	/**
	 * Created in the constructor with Handler's no-argument constructor, so it is bound to the
	 * looper of the constructing thread, and replies are processed there.
	 */
	WinnerListHandler responseHandler;
	private ImageLoader imageLoader;
	/**
	 * The shared fade-in listener, used for avatar images.
	 */
	private ImageLoadingListener imageListener = new WinnerListDialog.FadeInImageListener();
	private DisplayImageOptions displayOptions;
	/**
	 * Written by WinnerListResponseHandler just before it sends what 1, then read by
	 * WinnerListHandler when that message arrives.
	 */
	WinnerListDataXmlConfig data;

	public WinnerListDialog(Context context, int guessId) {
		this.context = context;
		this.guessId = guessId;
		
		responseHandler = new WinnerListHandler();
		initImageLoader();
	}

	public void showDialog() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Dialog alertDialog = new Dialog(context, R.style.CustomMyDialog);
		Window window = alertDialog.getWindow();
		DisplayMetrics displayMetrics = alertDialog.getContext()
				.getResources().getDisplayMetrics();

		View view = inflater.inflate(R.layout.sgd_winnerlist, null);
		alertDialog.addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		priceView = (TextView) view.findViewById(R.id.sgdGuessPrice);
		haveGuessView = (LinearLayout) view.findViewById(R.id.sgdHaveGuessView);
		noGuessPic = (ImageView) view.findViewById(R.id.sgdGuessNoPic);
		// Both result views start hidden, and they stay hidden unless a success reply chooses one.
		haveGuessView.setVisibility(View.GONE);
		noGuessPic.setVisibility(View.GONE);
		
		headPic = (ImageView) view.findViewById(R.id.sgdHeadPic);
		userNameView = (TextView) view.findViewById(R.id.sgdUserName);
		Button closeBtn2 = (Button) view.findViewById(R.id.sgdWinnerlist1CloseBtn);
		closeBtn2.setOnClickListener(new DismissClickListener(this, alertDialog));
		
		listView = (ListView) view.findViewById(R.id.sgdWinnerlistListview);
		
		// The request is sent before the dialog is shown. The view fields it will update are
		// already assigned at this point.
		requestWinnerList(guessId);

		// Width is the screen width minus 28 pixels, so a 1080-pixel screen gives 1052. The height
		// comes from a dimension resource.
		window.setLayout(displayMetrics.widthPixels - 28, (int) context
				.getResources().getDimension(R.dimen.winnerlist__h));

		// Makes the same inflated view the whole content, replacing what addContentView added.
		alertDialog.setContentView(view);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	public void requestWinnerList(int guessId) {
		String url = ApiUrls.buildTokenApiUrl(context, "wGetGuessWinListPage&ID=" +guessId, "");
		Logger.debug("", "-----中奖名单-请求参数-" + url);
		// 网络请求
		WinnerListResponseHandler responseCallBack = new WinnerListResponseHandler(this);
		WinnerListErrorCallback errorCallBack = new WinnerListErrorCallback(this);
		ApiRequest.sendRequestWithDecoder(context, url, NetSettings.DEFAULT, errorCallBack, null, responseCallBack, null);
	}
	
	/**
	 * 初始化图片加载器
	 */
	private void initImageLoader() {
		//加载过程中、地址为空或加载失败时显示默认头像
		//圆角显示
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.sgd_head_pic)
		.showImageForEmptyUri(R.drawable.sgd_head_pic)         
		.showImageOnFail(R.drawable.sgd_head_pic)
		.cacheInMemory(true)                        
		.cacheOnDisc(true)                          
		.displayer(new RoundedBitmapDisplayer(360))
		.build();
		
		// Process-wide loader instance. The options above show the default head picture while
		// loading, for an empty URI and on failure, and round corners with radius 360.
		imageLoader = ImageLoader.getInstance();
		//手机内存卡缓存主路径    
		File cacheDir = StorageUtils.getCacheDirectory(context);
		//创建sdk卡上的路径	
		 File CacheImage = new File("/mnt/sdcard", "hmm");;
	}
	
	/**
	 * Fades an image in for 500 ms only the first time a given URL loads successfully. loadedUrls
	 * is static and synchronized, so the record is shared by all dialogs in the process and grows
	 * by one per distinct URL.
	 */
	public static class FadeInImageListener extends SimpleImageLoadingListener{

		public static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if (loadedImage != null){
				final ImageView imageView = (ImageView) view;
				// A URL already in the list is shown without animation.
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay)
				{
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
			
		}
	}

	

	/**
	 * Calls super first, so handleMessage runs before the switch. Only what 1 changes the views;
	 * any other value, including the 2 sent on failure, leaves them as they were.
	 */
	class WinnerListHandler extends Handler {
		 
		@Override
		public void dispatchMessage(Message msg) { 
			super.dispatchMessage(msg);
			
			Logger.debug("", "------dispatchMessage---------"+msg.what);
			switch (msg.what) {
			case MSG_SUCCESS:
				// The response handler sends 1 only when the dpldId list is non-empty, so index 0
				// exists here.
				priceView.setText("￥" + data.getWinnerListDpldIdItems().get(0).getDplGuessPrice());
				if (data.getWinnerList1Items() != null && data.getWinnerList1Items().size() > 0) {
					// Exactly one winner: show the single-winner view with the nickname, falling
					// back to the login name if the nickname is blank, and the avatar.
					if (data.getWinnerList1Items().size() == 1) {
						noGuessPic.setVisibility(View.GONE);
						listView.setVisibility(View.GONE);
						haveGuessView.setVisibility(View.VISIBLE);
						if (StringHelper.isBlankOrNull(data.getWinnerList1Items().get(0).getNickName())) {
							userNameView.setText(data.getWinnerList1Items().get(0).getLoginName()); 
						} else {
							userNameView.setText(data.getWinnerList1Items().get(0).getNickName()); 
						}
						
						GetDisplaySize displaySize = new GetDisplaySize(context);
						// The avatar URL is the file path plus "?", the size parameter for this
						// display and "C".
						String imagePath = data.getWinnerList1Items().get(0).getFilePath() + "?" + displaySize.getSizeParam() + "C";
						//加載網絡圖片
						imageLoader.displayImage(imagePath, headPic, displayOptions, imageListener);
					} else if (data.getWinnerList1Items().size() > 1) {
						//填充列表
						noGuessPic.setVisibility(View.GONE);
						haveGuessView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						// Two or more winners: the adapter gets both the dpldId items and the
						// winner items and fills the list.
						SgdWinnerListAdapter adapter = new SgdWinnerListAdapter(context, data.getWinnerListDpldIdItems(), data.getWinnerList1Items());
						listView.setAdapter(adapter);
					}
				} else {
					// No winner items at all shows only the no-winner picture.
					haveGuessView.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					noGuessPic.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}
	 
}
