/*
 * A Button that carries an int index, which is 0 until setIndex is called; it adds nothing else to
 * Button.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ListViewButton extends Button {
    private int index = 0;

    public ListViewButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewButton(Context context) {
        super(context);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
