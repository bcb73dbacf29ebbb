/*
 * Full-screen loading dialog with a frame-animated image, an optional message and a dots label.
 * The constructors inflate the layout, then apply cancelability and the message. setCancelable
 * mirrors its flag into a field that ProgressDialogClickListener reads, so tapping the content
 * dismisses only a cancelable dialog. ProgressDialogDotsHandler updates the dots label through the
 * package fields tv_point and handler.
 */
package yjc.toolkit.widget;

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

import yjc.toolkit.R;

public class ToolkitProgressDialog extends Dialog {

	/**
	 * Always equals the value last passed to setCancelable.
	 */
	boolean cancelable = true;
	/**
	 * These are the same dot, count, delay and message code that ProgressDialogDotsHandler writes
	 * as literals.
	 */
	private static final char SUFFIX = '.';
	private static final int MAX_SUFFIX_NUMBER = 3;
	private static final int CHNAGE_TITLE_DELAYMILLIS = 300;
	private static final int CHANGE_TITLE_WHAT = 1;

	private RotateAnimation mAnim;

	private ImageView mLoadingImage_iv;

	private TextView mMsg_tv;
	TextView tv_point;
	/**
	 * Created with the no-argument Handler constructor, so it posts to the looper of the thread
	 * that constructs the dialog.
	 */
	final Handler handler = new ProgressDialogDotsHandler(this);

	public ToolkitProgressDialog(Context context, boolean cancelable, String msg) {
		super(context, R.style.CustomProgressDialog2);
		// init must run before setMsg, because setMsg writes into the message view that init looks
		// up.
		init();
		setCancelable(cancelable);
		setMsg(msg);
	}

	public ToolkitProgressDialog(Context context) {
		this(context, true, null);
	}

	public ToolkitProgressDialog(Context context, boolean cancelable) {
		this(context, cancelable, null);
	}

	private void init() {
		View content = View.inflate(getContext(), R.layout.progress_dialog, null);

		content.setOnClickListener(new ProgressDialogClickListener(this));

		mLoadingImage_iv = (ImageView) content.findViewById(R.id.loadingImageView);
		mMsg_tv = (TextView) content.findViewById(R.id.tv_loadingmsg);
		tv_point = (TextView) content.findViewById(R.id.tv_point);
		initAnim();
		getWindow().setWindowAnimations(R.anim.alpha_in);
		Window window = getWindow();
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		window.setLayout(dm.widthPixels, dm.heightPixels);
		setContentView(content);
	}

	private void initAnim() {
		// Rotates from 360 to 0 degrees about the centre, since RELATIVE_TO_SELF with 0.5 means half
		// the view's own size.
		mAnim = new RotateAnimation(360.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		mAnim.setDuration(1500L);
		// An INFINITE repeat count repeats forever and RESTART restarts each cycle, so dismiss must
		// cancel it.
		mAnim.setRepeatCount(Animation.INFINITE);
		mAnim.setRepeatMode(Animation.RESTART);
		mAnim.setStartTime(Animation.START_ON_FIRST_FRAME);
	}

	/**
	 * The loading image's background must be an AnimationDrawable; any other drawable fails the
	 * cast before the dialog appears.
	 */
	@Override
	public void show() {
		((AnimationDrawable) mLoadingImage_iv.getBackground()).start();
		super.show();
	}

	@Override
	public void dismiss() {
		mAnim.cancel();
		super.dismiss();
	}

	@Override
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		super.setCancelable(cancelable);
	}

	/**
	 * Discards the title, so neither setTitle overload changes visible text. The int overload
	 * resolves the string and then reaches this empty method.
	 */
	@Override
	public void setTitle(CharSequence text) {
	}

	@Override
	public void setTitle(int msgId) {
		setTitle(getContext().getString(msgId));
	}

	public void setMsg(int resId) {
		setMsg(getContext().getString(resId));
	}

	/**
	 * A null or empty message hides the view with GONE, so it takes no layout space. The
	 * constructors without a message pass null and get this case.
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
