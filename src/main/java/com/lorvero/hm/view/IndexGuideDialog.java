/*
 * Builds a full-screen, non-cancelable guide dialog from the index_dialog layout, sizing each
 * section with heights passed in by the caller. createDialog copies the heights and handler into a
 * Builder and calls build, which inflates the layout, sizes the sections, wires three click
 * listeners and sets the content size. The listeners receive the Builder, whose package-visible
 * fields hold the found views after build. Only the forecast section's listener also gets the
 * dialog.
 */
package com.lorvero.hm.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvero.app.R;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.ScreenUtil;

public class IndexGuideDialog extends Dialog {

	public IndexGuideDialog(Context context, int theme){
		super(context,theme);
	}
	
	public IndexGuideDialog(Context context){
		super(context);
	}
	
	/**
	 * Heights are pixel values used directly in layout params, and the setters may run in any
	 * order because build reads them all at once.
	 */
	public static Dialog createDialog(Context context,int guessHeight, int contentHeight, int realtimeHeight,int maskHeight, int forecastHeight,int tipHeight,Handler handler){
		Builder builder=new Builder(context);
		
		builder.setContentHeight(contentHeight);
		builder.setGuessHeight(guessHeight);
		builder.setRealtimeHeight(realtimeHeight);
		builder.setMaskHeight(maskHeight);
		builder.setTipHeight(tipHeight);
		builder.setForecastHeight(forecastHeight);
		builder.setHandler(handler);
		Dialog dialog=builder.build();
		
		// With both flags off, neither the back key nor a touch outside closes the dialog, so it
		// has to be dismissed from code.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Values come in through plain setters, and build must be called last because it reads them at
	 * the moment it runs.
	 */
	public static class Builder {
		Context context;
		private int contentHeight;
		private int guessHeight;
		private int realtimeHeight;
		int maskHeight;
		int tipHeight; 
		private int forecastHeight;
		Handler handler;
		
		/**
		 * These view references stay null until build runs and are reassigned on each build call.
		 */
		RelativeLayout guessLayout;
		LinearLayout contentLayout;
		ImageView closeImage;
		RelativeLayout realtimeLayout;
		RelativeLayout forecastLayout;
		ImageView guessIcon;
		ImageView realtimeGuessImage;
		ImageView forecastGuessImage;
		
		/*
		 * 构造器
		 */
		public Builder(Context context){
			this.context=context;
		}

		public int getContentHeight() {
			return contentHeight;
		}

		public void setContentHeight(int contentHeight) {
			this.contentHeight = contentHeight;
		}

		public int getGuessHeight() {
			return guessHeight;
		}

		public void setGuessHeight(int guessHeight) {
			this.guessHeight = guessHeight;
		}

		public int getRealtimeHeight() {
			return realtimeHeight;
		}

		public void setRealtimeHeight(int realtimeHeight) {
			this.realtimeHeight = realtimeHeight;
		}

		
		public int getMaskHeight() {
			return maskHeight;
		}

		public void setMaskHeight(int maskHeight) {
			this.maskHeight = maskHeight;
		}

		public int getTipHeight() {
			return tipHeight;
		}

		public void setTipHeight(int tipHeight) {
			this.tipHeight = tipHeight;
		}

		public int getForecastHeight() {
			return forecastHeight;
		}

		public void setForecastHeight(int forecastHeight) {
			this.forecastHeight = forecastHeight;
		}
		
		public Handler getHandler() {
			return handler;
		}

		public void setHandler(Handler handler) {
			this.handler = handler;
		}

		public IndexGuideDialog build(){
			LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// The dialog always uses the IndexMyDialog style through the theme constructor.
			final IndexGuideDialog dialog=new IndexGuideDialog(context,R.style.IndexMyDialog);
			View layout=inflater.inflate(R.layout.index_dialog,null);
			guessLayout=(RelativeLayout) layout.findViewById(R.id.index_dialog_1);
			contentLayout=(LinearLayout) layout.findViewById(R.id.index_dialog_2);
			closeImage=(ImageView) layout.findViewById(R.id.index_dialog_3);
			realtimeLayout=(RelativeLayout) layout.findViewById(R.id.index_dialog_4);
			forecastLayout=(RelativeLayout) layout.findViewById(R.id.index_dialog_5);
			guessIcon=(ImageView)layout.findViewById(R.id.index_guess_icon);
			forecastGuessImage=(ImageView) layout.findViewById(R.id.index_forecast_guess);
			realtimeGuessImage=(ImageView)layout.findViewById(R.id.index_realtime_guess);

			// Three sections span the ScreenUtil screen width and the content section matches its
			// parent. Each takes the height from its setter, so any height never set stays 0.
			guessLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context),guessHeight));
			contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,contentHeight));
			realtimeLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context),realtimeHeight));
			forecastLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context),forecastHeight));
            Logger.debug("===IndexGuideDialog===", forecastHeight+"");
			closeImage.setOnClickListener(new IndexGuideNextClickListener(this));
			
			realtimeLayout.setOnClickListener(new IndexGuideFinishClickListener(this));
			
			forecastLayout.setOnClickListener(new IndexGuideCloseClickListener(this,dialog));
			
			// The context is cast to Activity here, so build throws ClassCastException for any
			// other context. The content height is the screen height minus getVisibleTop, for
			// example 1280 - 50 = 1230 px.
			dialog.addContentView(layout,new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(context),ScreenUtil.getScreenHeight(context)-ScreenUtil.getVisibleTop((Activity)context)));
			
			return dialog;
		}
	}
	
}
