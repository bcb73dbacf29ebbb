/*
 * Shows a fixed-height dialog listing the winners of one guess, identified by guessId. show()
 * builds the dialog and starts the wGetGuessWinList2Page request. WinnerListCallback parses the
 * reply into the shared data field and posts message 1 or 2 to the handler, and the handler fills
 * listView from data when it gets 1. listView is only set by show(), so a loaded-list message
 * needs show() to have run first.
 */
package com.lorvero.hm.pager.data;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import app.toolkit.util.NetSettings;
import com.lorvero.app.R;
import com.lorvero.hm.adapter.WinnerList1Adapter;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.xml.WinnerListDataXmlConfig;

public class GuessWinnerListDialog{
	
	private Context context;

	private ListView listView;
	
	private int guessId;
	
	WinnerListDataXmlConfig data;
	
	/**
	 * Matches the 2 sent by WinnerListCallback and GuessWinnerListErrorCallback. The handler has
	 * no case for it, so an empty list or a failed request leaves the list view without an
	 * adapter.
	 */
	private static final int MSG_LIST_EMPTY=2;
	
	private static final int MSG_LIST_LOADED=1;
	
	WinnerListHandler handler;
	
	public GuessWinnerListDialog(Context context,int guessId){
		this.context=context;
		this.guessId=guessId;
		// Created with the no-argument Handler constructor, so it runs on the looper of the thread
		// that builds this object.
		this.handler=new WinnerListHandler();
	}
	
	public void show() {
		LayoutInflater inflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final Dialog gallery =new Dialog(this.context,R.style.CustomMyDialog);
		Window window = gallery.getWindow();
		DisplayMetrics metrics = gallery.getContext().getResources().getDisplayMetrics();
		View layout=inflater.inflate(R.layout.winnerlist_1, null);
		gallery.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Button closeBtn=(Button)layout.findViewById(R.id.winnerlist1CloseBtn);
		closeBtn.setOnClickListener(new DismissDialogClickListener(this, gallery));
		this.listView=(ListView)layout.findViewById(R.id.winnerlist1Listview);
		requestWinnerList(guessId);
		
		// Width is the screen width less 28 pixels, so 1080 becomes 1052; height comes from the
		// winnerlist__h dimension.
		window.setLayout(metrics.widthPixels-28, (int)context.getResources().getDimension(R.dimen.winnerlist__h));
		gallery.setContentView(layout);
		gallery.setCanceledOnTouchOutside(false);
		gallery.show();
	}
	
	public void requestWinnerList(int guessId){
		String url = ApiUrls.buildTokenApiUrl(this.context, "wGetGuessWinList2Page&ID="+guessId, "");
		Logger.debug("", "-----中奖名单-请求参数-"+url);
		WinnerListCallback callback=new WinnerListCallback(this);
		GuessWinnerListErrorCallback errorCallback=new GuessWinnerListErrorCallback(this);
		ApiRequest.sendRequestWithDecoder(this.context, url,
        		NetSettings.DEFAULT, errorCallback, null, callback, null );
	}
	
	class WinnerListHandler extends Handler{
		@Override
		public void dispatchMessage(Message msg) {
			// super.dispatchMessage runs first, then the adapter is built from data, which the
			// callback wrote before sending the message.
			super.dispatchMessage(msg);
			Logger.debug("", "------dispatchMessage---------"+msg.what);
			 switch (msg.what) { 
	            case MSG_LIST_LOADED:
	            	WinnerList1Adapter adapter=new WinnerList1Adapter(context, data.getWinnerListDpldIdItems(),data.getWinnerList1Items());
	            	listView.setAdapter(adapter);
	            	break;
	            }
		}
	}
}
