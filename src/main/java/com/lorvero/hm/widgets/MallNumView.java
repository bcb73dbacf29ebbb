/*
 * A quantity stepper that inflates a minus button, a number field and a plus button, with the
 * count starting at 1 and capped by kcNum (10). refreshUI sets which buttons are usable: minus is
 * disabled only at exactly 1, and plus is disabled at or above the cap. The click handlers receive
 * this view when they are created.
 */
package com.lorvero.hm.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorvero.app.R;
import com.lorvero.hm.util.Logger;

public class MallNumView extends LinearLayout {

	Context mContext;
	private Button btn_mall_minus;
	EditText et_mall_num;
	private Button btn_mall_add;
	int num = 1;
	private int kcNum=10;
	
	public MallNumView(Context context) {
		this(context, null);
	}
	
	public MallNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.init();
	}
	
	protected void init() {

		this.setDrawingCacheEnabled(true);
		setAlwaysDrawnWithCacheEnabled(true);
		// Inflated with no root, so the XML root's own layout params are replaced by the
		// MATCH_PARENT params given to addView below.
		View parentView = LayoutInflater.from(getContext()).inflate(R.layout.mall_product_num, null);
		btn_mall_minus=(Button) parentView.findViewById(R.id.btn_mall_minus);
		et_mall_num=(EditText) parentView.findViewById(R.id.et_mall_num);
		btn_mall_add=(Button) parentView.findViewById(R.id.btn_mall_add);
		setOnClickListener();
		// Runs after the buttons are looked up, because it enables and disables them.
		refreshUI();
		this.addView(parentView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public void setOnClickListener(){
		btn_mall_minus.setOnClickListener(new MallNumDecrementListener(this));
		btn_mall_add.setOnClickListener(new MallNumIncrementListener(this));
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	public void refreshUI(){
		
		// Writes the current value back; only the button states actually change. Example: num 10
		// with kcNum 10 leaves minus enabled and plus disabled, and num 1 disables minus.
		setNum(num);
		Logger.debug("num", "num:"+getNum());
		
		if (num==1) {
			btn_mall_minus.setEnabled(false);
		}else {
			btn_mall_minus.setEnabled(true);
		}
		
		if (num>=kcNum) {
			btn_mall_add.setEnabled(false);
		}else {
			btn_mall_add.setEnabled(true);
		}
	}
	
	/**
	 * Only stores the value; call refreshUI afterwards to update the buttons.
	 */
	public void setNum(int num) {
		this.num = num;
	}
	
	public int getNum() {
		return num;
	}
	
	
}
