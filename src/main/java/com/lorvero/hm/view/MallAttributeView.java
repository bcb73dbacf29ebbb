/*
 * A TextView subclass with only a Context constructor, so it is created in code.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.widget.TextView;

/**
 * 商品属性展示
 */
public class MallAttributeView extends TextView {
    
    public MallAttributeView(Context context) {
        super(context);
    }

}
