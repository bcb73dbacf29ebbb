/*
 * Builds full-screen guide overlay dialogs. Each create method inflates one of three guide layouts
 * and wires that layout's single button to a listener. It then creates a second dialog with the
 * CustomGuideDialog theme and returns that second dialog for the caller to show. The listeners
 * receive this builder instance rather than the returned dialog. Each create call overwrites the
 * dialog field, so the field only refers to the latest overlay. The returned dialogs cannot be
 * cancelled, so the button listener is the way out.
 */
package com.lorvero.hm.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvero.app.R;

/**
 *自定义对话框（用于引导界面）
 * createSGGuide 线下门店首次进入引导
 * createSGGuide2 线下门店商品二维码引导
 * createSGGuide3 线下门店商品详情引导
 */
public class GuidetipDialog extends Dialog{
	
	Context mcontext;
	/**
	 * Assigned only by createSGGuide, from its handler argument.
	 */
	Handler mHandler;
	/**
	 * Most recently created overlay dialog; each create method replaces it.
	 */
	GuidetipDialog dialog;
	private int tamp = 0;
	public GuidetipDialog(Context context, int theme) {
		super(context, theme);
	}
	/**
	 * Only this constructor sets mcontext, which every create method dereferences, so builder
	 * instances must be made with it.
	 */
	public GuidetipDialog(Context context) {
		super(context);
		this.mcontext = context;
	}
	/**
	 * 线下门店首次进入引导
	 */
	public GuidetipDialog createSGGuide(int navHeight,int leftMargin,int topMargin,int mainNavHeight,int guessHeight,int bottomMenuHeight,Handler handler,int offset){
		this.mHandler = handler;
		LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog = new GuidetipDialog(mcontext, R.style.CustomGuideDialog);
        Window window = dialog.getWindow();
        dialog.getContext().getResources().getDisplayMetrics();
        View frompayview = inflater.inflate(R.layout.sg_guide_show01, null);
        ImageButton shareimgbtn1 = (ImageButton) frompayview.findViewById(R.id.sg_guide01Btn);
        // The listener receives this builder, the offset and the layout measurements; navHeight
        // and leftMargin are not passed to it.
        GuideTipClickListener btn1Listener  = new GuideTipClickListener(this, offset, topMargin, mainNavHeight, guessHeight, bottomMenuHeight);
        shareimgbtn1.setOnClickListener(btn1Listener);
        dialog.addContentView(frompayview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // Stretching the window to fill the parent makes the overlay cover the whole screen, not
        // just wrap the inflated layout.
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        dialog.setContentView(frompayview);
        // With cancelling off, the back key does not close the overlay, so the guide advances only
        // through its button.
        dialog.setCancelable(false);
		return dialog;
	}
	/**
	 * 商品二维码引导
	 */
	public GuidetipDialog createSGGuide2(int navHeight,int leftMargin,int topMargin,int offset){
		LayoutInflater inflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog = new GuidetipDialog(mcontext, R.style.CustomGuideDialog);
        Window window = dialog.getWindow();
        dialog.getContext().getResources().getDisplayMetrics();
        View frompayview = inflater.inflate(R.layout.sg_guide_show02, null);
        ImageButton shareimgbtn1 = (ImageButton) frompayview.findViewById(R.id.sg_guide02Btn);
        ImageView scanImgView = (ImageView) frompayview.findViewById(R.id.guessTimeLayoutImage);
        // The leftMargin argument becomes the image's pixel height here, while its width fills the
        // parent.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, leftMargin);
        scanImgView.setLayoutParams(param);
        // In this step the button gets a close listener, not the step-advancing listener used in
        // the first guide.
        GuideTipCloseClickListener btn1Listener  = new GuideTipCloseClickListener(this);
        shareimgbtn1.setOnClickListener(btn1Listener);
        dialog.addContentView(frompayview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        dialog.setContentView(frompayview);
        dialog.setCancelable(false);
		return dialog;
	}
	/**
	 * 商品详情引导
	 */
	public GuidetipDialog createSGGuide3(int bottomMenuHeight,int topMargin){
		LayoutInflater inflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog = new GuidetipDialog(mcontext, R.style.CustomGuideDialog);
        Window window = dialog.getWindow();
        dialog.getContext().getResources().getDisplayMetrics();
        View frompayview = inflater.inflate(R.layout.sg_guide_show03, null);
        ImageButton shareimgbtn1 = (ImageButton) frompayview.findViewById(R.id.sg_guide03Btn);
        GuideTipOkClickListener btn1Listener  = new GuideTipOkClickListener(this);
        shareimgbtn1.setOnClickListener(btn1Listener);
        dialog.addContentView(frompayview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        dialog.setContentView(frompayview);
        dialog.setCancelable(false);
		return dialog;
	}
}
