/*
 * Shows a toast-like popup with an icon and text near the top of the screen and dismisses it after
 * a delay. showToast inflates the content, creates the PopupWindow if none exists, places it at a
 * height scaled from the screen height, and posts a dismiss message to its own handler. Both
 * dismissToast and the dismiss listener set the popup field back to null, so a later show starts
 * fresh.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.util.ScreenUtil;

public class ToastPopup {

	private Context context;
	private View anchor;
	private static final int MSG_DISMISS = 1;
	/**
	 * Delivers the delayed MSG_DISMISS; it is created in the constructor and so bound to the
	 * looper of the constructing thread.
	 */
	private ToastDismissHandler handler;
	PopupWindow popup;

	class ToastDismissHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			// Default dispatch runs first, and then MSG_DISMISS closes the popup.
			super.dispatchMessage(msg);
			switch (msg.what) {
			case MSG_DISMISS:
				dismissToast();
				break;
			}
		}
	}

	public ToastPopup(Context context, View anchor) {
		this.context = context;
		this.anchor = anchor;
		handler = new ToastDismissHandler();
	}

	private void showToast(Drawable icon, CharSequence text, View anchor, int duration) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.toast_view_image1, null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_toast_icon);
		TextView tv = (TextView) view.findViewById(R.id.tv_toast_msg);
		iv.setImageDrawable(icon);
		tv.setText(text);
		// The popup is built once per lifetime, because both dismiss paths reset the field to
		// null.
		if (popup == null) {
			//popup width 设置为屏幕宽度
			//popup height为内容高度
			popup = new PopupWindow(context);
			popup.setFocusable(true);
			popup.setTouchable(true);
			popup.setOutsideTouchable(false);
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setContentView(view);
			popup.setWidth(LayoutParams.FILL_PARENT);
			popup.setHeight(LayoutParams.WRAP_CONTENT);
			popup.setAnimationStyle(R.style.outsideStyle);
		}
		popup.setOnDismissListener(new ToastDismissListener(this));
		// The vertical offset is 250/800 of the screen height, so 1600 px gives 500, minus the
		// density factor.
		int alpha = (ScreenUtil.getScreenHeight(context) * 250) / 800;
		popup.showAtLocation(anchor, Gravity.TOP|Gravity.FILL_HORIZONTAL, 0, alpha - ScreenUtil.getDensityFactor(context));
		popup.update();
		// Duration is in milliseconds; showNextLunTips passes 10000.
		handler.sendEmptyMessageDelayed(MSG_DISMISS, duration);

	}
	
	private void dismissToast() {
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
	}
	
	
	public void showNextLunTips() {
		context.getResources().getString(R.string.next_lun_tips_pre);
		String para_mid = context.getResources().getString(R.string.next_lun_tips_mid);
		context.getResources().getString(R.string.next_lun_tips_la);
		showToast(context.getResources().getDrawable(R.drawable.ic_toast_happy), Html.fromHtml("下一轮竞猜<font " +
				"color='#FF3399'>"+para_mid+"</font>这轮竞猜结束了不要紧，马上开始下一轮,更好猜哦~"), anchor, 10000);
	}

	public void hideToast() {
		dismissToast();
	}

	
	
}
