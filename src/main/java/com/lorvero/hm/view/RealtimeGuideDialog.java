/*
 * Builds a dialog from the realtime_dialog layout and sizes its sections and images from
 * measurements the caller passes in. createDialog copies six values into a Builder. The Builder's
 * build inflates the layout, sizes its parts from those values and the screen size, and wires four
 * buttons to listener objects that receive the Builder, with the last two also receiving the
 * dialog. The returned dialog cannot be cancelled by the back key or by an outside touch.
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

public class RealtimeGuideDialog extends Dialog {
	public RealtimeGuideDialog(Context context, int theme) {
		super(context, theme);
	}

	public RealtimeGuideDialog(Context context) {
		super(context);
	}


	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		Context context;
		int guideOffset;
		/**
		 * marginTop, bottomMargin, forecastTop, forecastHeight and guideBottomHeight are read only
		 * inside build, so they must be set before build is called.
		 */
		private int forecastTop;
		private int bottomMargin;
		private int forecastHeight;
		private int guideBottomHeight;
		private Handler handler;
		private int marginTop;

		public int getMarginTop() {
			return marginTop;
		}
		public void setMarginTop(int marginTop) {
			this.marginTop = marginTop;
		}

		public int getGuideOffset() {
			return guideOffset;
		}

		public void setGuideOffset(int guideOffset) {
			this.guideOffset = guideOffset;
		}


		public int getForecastTop() {
			return forecastTop;
		}

		public void setForecastTop(int forecastTop) {
			this.forecastTop = forecastTop;
		}

		public int getForecastHeight() {
			return forecastHeight;
		}

		public void setForecastHeight(int forecastHeight) {
			this.forecastHeight = forecastHeight;
		}

		public int getBottomMargin() {
			return bottomMargin;
		}

		public void setBottomMargin(int bottomMargin) {
			this.bottomMargin = bottomMargin;
		}

		public int getGuideBottomHeight() {
			return guideBottomHeight;
		}

		public void setGuideBottomHeight(int guideBottomHeight) {
			this.guideBottomHeight = guideBottomHeight;
		}

		public Handler getHandler() {
			return handler;
		}

		public void setHandler(Handler handler) {
			this.handler = handler;
		}

		/**
		 * Filled in by build from the inflated layout. Each findViewById result is cast, so the
		 * layout must contain these ids with these view types.
		 */
		ImageView guideTop3Image, guideHeightImage, guideDistanceImage, guideIconImage;
		LinearLayout guideLayout1, guideLayout2, guideLayout3, guideLayout4, guideLayout12, guideLayout22;
		RelativeLayout guideLayout42;
		ImageView knowButton1, knowButton2, knowButton3, knowButton4;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Create the custom dialog
		 */
		public RealtimeGuideDialog build() {
			// context is also cast to Activity when the content view is added, so a Builder
			// created from any other Context fails there.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final RealtimeGuideDialog dialog = new RealtimeGuideDialog(context,
					R.style.IndexMyDialog);
			// Inflated without a parent, so the root view's size comes from the addContentView
			// call at the end.
			View layout = inflater.inflate(R.layout.realtime_dialog, null);
			guideLayout1 = (LinearLayout)layout.findViewById(R.id.realtime_guide_1);
			guideLayout2 = (LinearLayout)layout.findViewById(R.id.realtime_guide_2);
			guideLayout3 = (LinearLayout)layout.findViewById(R.id.realtime_guide_3);
			guideLayout4 = (LinearLayout)layout.findViewById(R.id.realtime_guide_4);
			guideLayout12 = (LinearLayout)layout.findViewById(R.id.realtime_guide_12);
			guideLayout22 = (LinearLayout)layout.findViewById(R.id.realtime_guide_22);
			guideLayout42 = (RelativeLayout)layout.findViewById(R.id.realtime_guide_42);

			// This section is screen width minus 40 wide and screen width minus 38 tall; a 720 px
			// screen gives 680 by 682.
			guideLayout12.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context) - 40, ScreenUtil.getScreenWidth(context) - 60 + 22));
			// Both bottom sections fill the width and use guideBottomHeight as their height.
			guideLayout22.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, guideBottomHeight));
			guideLayout42.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, guideBottomHeight));
			
			knowButton1 = (ImageView) layout.findViewById(R.id.realtime_know);
			knowButton2 = (ImageView) layout.findViewById(R.id.realtime_know2);
			knowButton3 = (ImageView) layout.findViewById(R.id.realtime_know3);
			knowButton4 = (ImageView) layout.findViewById(R.id.realtime_know4);

			guideTop3Image = (ImageView) layout.findViewById(R.id.realtime_guide_top3);
			guideHeightImage = (ImageView) layout.findViewById(R.id.realtime_guide_height);
			guideDistanceImage = (ImageView) layout.findViewById(R.id.realtime_guide_distance);
			guideIconImage = (ImageView) layout.findViewById(R.id.realtime_guide_iv);
			
			// Each image spans the screen width. The third image takes the height left after
			// marginTop and bottomMargin, for example 1280 - 200 - 150 = 930 on a 1280 px tall
			// screen.
			guideTop3Image.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context), forecastTop));
			guideHeightImage.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context), forecastHeight));
			guideDistanceImage.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context) - marginTop - bottomMargin));
			Logger.debug("===RealtimeGuideDialog forecasttop===",forecastTop+"");
			Logger.debug("===RealtimeGuideDialog forecastheight===",forecastHeight+"");

			// Each listener receives the Builder, so it can reach the layouts and buttons the
			// Builder holds.
			knowButton1.setOnClickListener(new RealtimeGuideStepClickListener(this));
			knowButton2.setOnClickListener(new RealtimeGuideNextClickListener(this));
			knowButton3.setOnClickListener(new RealtimeGuideCloseClickListener(this, dialog));
			knowButton4.setOnClickListener(new RealtimeGuideConfirmClickListener(this, dialog));


			// The content fills the screen width and the screen height below
			// ScreenUtil.getVisibleTop of the Activity.
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context) - ScreenUtil.getVisibleTop((Activity)context)));
			return dialog;
		}
	}

	/**
	 * In the argument order, bottomMargin comes before marginTop.
	 */
	public static Dialog createDialog(Context context, int guideOffset, int forecastTop, int forecastHeight, int guideBottomHeight, int bottomMargin, int marginTop) {
		Builder b = new Builder(context);
		b.setGuideOffset(guideOffset);
		b.setForecastTop(forecastTop);
		b.setForecastHeight(forecastHeight);
		b.setGuideBottomHeight(guideBottomHeight);
		b.setBottomMargin(bottomMargin);
		b.setMarginTop(marginTop);
		Dialog dialog = b.build();
		// Neither a touch outside the dialog nor the back key closes it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		return dialog;
	}
}
