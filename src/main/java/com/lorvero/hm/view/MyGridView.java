/*
 * A GridView that measures itself to the full height of its content rather than a bounded height.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    
   public MyGridView(Context context, AttributeSet attrs) {
       super(context, attrs);  
   }
    
   public MyGridView(Context context) {
       super(context);
   }
    
   public MyGridView(Context context, AttributeSet attrs, int defStyle) {
       super(context, attrs, defStyle);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       // AT_MOST with Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's 30 size
       // bits, so every row is measured.
       heightMeasureSpec =  MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
       super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }
}
