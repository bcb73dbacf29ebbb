/*
 * Full-screen loading dialog that shows an animated image and an optional message. The two- and
 * one-argument constructors fall through to the three-argument one, which inflates the layout,
 * stores the cancelable flag and sets or hides the message. show starts the image's frame
 * animation before the dialog appears, and dismiss cancels the rotate animation. A
 * ProgressDotsHandler and a click listener on the content view are both handed this dialog.
 */
package com.lorvero.hm.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvero.app.R;

public class HmProgressDialog extends Dialog {
	/*
	 * Config
	 */
	private static final int MAX_SUFFIX_NUMBER = 3;
	private static final char SUFFIX = '.';
	private static final int CHANGE_TITLE_WHAT = 1;
	private static final int CHNAGE_TITLE_DELAYMILLIS = 300;

	private ImageView mLoadingImage_iv;
	private TextView mMsg_tv;
	private RotateAnimation mAnim;
	public TextView tv_point;
	/**
	 * Public copy of the last flag passed to setCancelable, kept in step by the override below.
	 */
	public boolean cancelable = true;

	public Handler handler = new ProgressDotsHandler(this);


	public HmProgressDialog(Context context, boolean cancelable, String message) {
		super(context, R.style.CustomProgressDialog2);
		init();
		// Runs the override below, so the public cancelable field matches the flag the dialog
		// applies.
		setCancelable(cancelable);

		setMsg(message);

	}

	public HmProgressDialog(Context context) {
		this(context, true, null);
	}

	public HmProgressDialog(Context context, boolean cancelable) {
		this(context, cancelable, null);
	}

	private void init() {
		View contentView = View.inflate(getContext(), R.layout.progress_dialog_hm, null);
		// Clicks anywhere on the full-screen content go to a listener that holds this dialog.
		contentView.setOnClickListener(new ProgressDialogClickListener(this));
		mLoadingImage_iv = (ImageView) contentView.findViewById(R.id.loadingImageView);
		mMsg_tv = (TextView) contentView.findViewById(R.id.tv_loadingmsg);
		tv_point = (TextView) contentView.findViewById(R.id.tv_point);
		initAnim();
		getWindow().setWindowAnimations(R.anim.alpha_in);
		Window window = getWindow();

		DisplayMetrics dm = getContext().getResources().getDisplayMetrics(); // 获取屏幕信息
		// The window is sized to the raw screen pixel dimensions, so the dialog covers the whole
		// display.
		window.setLayout(dm.widthPixels, dm.heightPixels);
		this.setContentView(contentView);
	}

	private void initAnim() {
		// Rotates from 360 to 0 degrees around the view's centre, one turn per 1500 ms, restarting
		// endlessly.
		mAnim = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mAnim.setDuration(1500);
		mAnim.setRepeatCount(Animation.INFINITE);
		mAnim.setRepeatMode(Animation.RESTART);
		mAnim.setStartTime(Animation.START_ON_FIRST_FRAME);
	}

	@Override
	public void show() {
		// The layout must give loadingImageView an AnimationDrawable background, or this cast
		// throws ClassCastException.
		AnimationDrawable anim = (AnimationDrawable) mLoadingImage_iv.getBackground();
		anim.start();
		super.show();
	}

	@Override
	public void dismiss() {
		mAnim.cancel();
		super.dismiss();
	}

	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
		super.setCancelable(flag);
	}

	/**
	 * Titles are ignored; setTitle(int) resolves the string and then lands in this empty method
	 * too.
	 */
	@Override
	public void setTitle(CharSequence title) {
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getContext().getString(titleId));
	}

	public void setMsg(int resid) {
		setMsg(getContext().getString(resid));
	}

	/**
	 * A null or empty message hides the text view entirely, rather than showing a blank line.
	 */
	public void setMsg(CharSequence msg) {
		if (!TextUtils.isEmpty(msg)) {
			mMsg_tv.setText(msg);
			mMsg_tv.setVisibility(View.VISIBLE);
		} else {
			mMsg_tv.setVisibility(View.GONE);
		}
	}

}
