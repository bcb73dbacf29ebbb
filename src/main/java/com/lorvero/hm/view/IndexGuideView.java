/*
 * Shows a guide tile: a centered vertical layout on the index_guess_guide_back background holds an
 * image line and a text line, and isTop picks the top or bottom image set. Clicks on the inner
 * layout go to IndexGuideClickListener. Callers replace guideTextView's text after construction.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.sys.HmApplication;

public class IndexGuideView extends LinearLayout {
	public TextView guideImageTextView;
	public TextView guideTextView;
	View.OnClickListener clickListener = new IndexGuideClickListener(this);
	
	boolean isTop;
	
	/**
	 * Without a flag, the top variant is built.
	 */
	public IndexGuideView(Context context) {
		super(context);
		initView(true);
	}
	
	public IndexGuideView(Context context, boolean isTop) {
		super(context);
		initView(isTop);
	}
	
	private void initView(boolean isTop){
		this.isTop = isTop;
		
        LinearLayout mainLayout = new LinearLayout(this.getContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setBackgroundResource(R.drawable.index_guess_guide_back);
        this.addView(mainLayout);
        
        HmApplication app = HmApplication.getHmApplication();
        int width = app.getScreenWidth();
        
        guideImageTextView = new TextView(this.getContext());
        guideImageTextView.setGravity(Gravity.CENTER);
        // Line heights scale from a 320 px design width: 30/320 of the width here (67 px on a 720
        // px screen) and 20/320 (45 px) for the text line.
        guideImageTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int)(width/320.0*30.0)));
        
        // The placeholder text only carries spans: characters 0 to 3 draw as the first image and 5
        // to 9 as the second, while the space at index 4 stays text.
        SpannableString spannableString = new SpannableString("play title");
        Drawable d = getResources().getDrawable(isTop?R.drawable.index_guess_guide_top:R.drawable.index_guess_guide_bottom); 
        // ImageSpan draws the drawable at its bounds, so each drawable is bounded to its intrinsic
        // size before its span is created.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());  
        spannableString.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE),0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
        
        d = getResources().getDrawable(isTop?R.drawable.index_guess_guide_top_talk:R.drawable.index_guess_guide_bottom_talk); 
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());  
        spannableString.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE),5, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
        
        guideImageTextView.setText(spannableString);
        mainLayout.addView(guideImageTextView);
        
        guideTextView = new TextView(this.getContext());
        guideTextView.setGravity(Gravity.CENTER);
        guideTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int)(width/320.0*20.0)));
        guideTextView.setTextColor(0xffffffff);
        guideTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fontsize_s));
        // The text line starts with the same spanned images until IndexGuessView sets its own
        // captions.
        guideTextView.setText(spannableString);
        mainLayout.addView(guideTextView);
        
        this.setBackgroundResource(R.drawable.shape_corner_all_white);
        
        // The listener is on the inner layout, which fills this view, not on this view itself.
        mainLayout.setOnClickListener(clickListener);
	}
}
