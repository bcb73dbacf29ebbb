/*
 * Builds and shows a dialog listing the winners of one guess, with the guess price at the top.
 * show inflates the layout, wires the close button, starts loadWinners, then sizes and shows the
 * dialog. winnersHandler binds winnersData to the grid on MSG_LOADED and reveals the empty label
 * on MSG_EMPTY. Both fields are package-visible, so other classes in the package can set the data
 * and send those codes.
 */
package com.lorvero.hm.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.WinnerListAdapter;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.widgets.HmProgressDialog;
import com.lorvero.hm.xml.GuessWinnersListDataXmlConfig;

import app.toolkit.util.NetSettings;

@SuppressLint("HandlerLeak")
public class WinnersListDialog {

	private Context context;
	private int guessId;
	//加载提示动画
	private HmProgressDialog progressDialog;
	/**
	 * Views are looked up in show, so a message handled before show runs would find them null.
	 */
	private GridView winnersGrid;
	private TextView emptyView;
	private String price;
	private TextView priceView;

	/**
	 * Codes understood by winnersHandler; any other code is ignored.
	 */
	private static final int MSG_LOADED = 1;
	private static final int MSG_EMPTY = 2;
	
	/**
	 * Created in the constructor, bound to the constructing thread's looper, which is where grid
	 * updates run.
	 */
	WinnersHandler winnersHandler;
	//中奖人列表实体
	GuessWinnersListDataXmlConfig winnersData;

	public WinnersListDialog(Context context,int guessId,String price) {
		this.context = context;
		this.guessId = guessId;
		this.winnersHandler = new WinnersHandler();
		this.price = price;
	}

	public void show() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Dialog dialog = new Dialog(context, R.style.CustomMyDialog);
		Window window = dialog.getWindow();
		DisplayMetrics metrics = dialog.getContext().getResources()
				.getDisplayMetrics();
		View v = inflater.inflate(R.layout.who_white_collar_list, null);
		dialog.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ImageButton colseBtn = (ImageButton) v.findViewById(R.id.ww_colseBtn);
		// The close listener receives both this object and the Dialog it should dismiss.
		colseBtn.setOnClickListener(new DismissDialogClickListener(this, dialog));
		priceView = (TextView) v.findViewById(R.id.wwGuessPrice);
		// The price is shown after a currency sign exactly as passed, so a null price prints as
		// null.
		priceView.setText("\uffe5"+price);
		winnersGrid = (GridView) v.findViewById(R.id.wwUserList);
		emptyView = (TextView) v.findViewById(R.id.winnerListNull);
		// The empty label stays hidden until winnersHandler receives MSG_EMPTY.
		emptyView.setVisibility(View.GONE);
		
		//加载猜中人列表
		loadWinners(this.guessId);
		
		// The width is the screen width minus 28 px, so a 1080 px screen gives a 1052 px dialog;
		// the height comes from a dimension resource.
		window.setLayout(metrics.widthPixels - 28,  (int) context.getResources()
				.getDimension(R.dimen.ww_layout__h));
		
		dialog.setContentView(v);
		// Taps outside do not dismiss the dialog, while back still cancels it because cancelable
		// stays at its default.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	
	//加载中奖人列表
	public void loadWinners(int guessId){
		// The guess id is appended to the action string, so id 42 gives
		// wGetGuessWinListPage&ID=42.
		String url = ApiUrls.buildTokenApiUrl(context,"wGetGuessWinListPage&ID="+guessId, "");
		Logger.debug("","----猜中人数列表-----url------"+url);
		//发送请求获取猜中人数列表
		GuessWinnersResponseCallback callback = new GuessWinnersResponseCallback(this);
		// Each callback is handed this dialog.
		GuessWinnersNoopCallback errorCallback = new GuessWinnersNoopCallback(this);
		ApiRequest.sendRequestWithDecoder(context, url, NetSettings.DEFAULT, errorCallback, null, callback, null);
	}
	
	//赋值数据
	class WinnersHandler extends Handler {
		/**
		 * MSG_LOADED builds a fresh adapter from winnersData on every delivery and hides the empty
		 * label. MSG_EMPTY shows the label and leaves any earlier adapter in place.
		 */
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			Logger.debug("","------dispatchMessage---------"+msg.what);
			switch (msg.what) {
			case MSG_LOADED:
				//绑定数据到GridView
				WinnerListAdapter adapter = new WinnerListAdapter(context,winnersData);
				winnersGrid.setAdapter(adapter);
				emptyView.setVisibility(View.GONE);
				break;
			case MSG_EMPTY:
				emptyView.setVisibility(View.VISIBLE);	
				break;				
			}
		}
	};
}
