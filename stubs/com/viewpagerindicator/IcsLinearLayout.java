// Stand-in for ViewPagerIndicator's IcsLinearLayout: a LinearLayout styled by the theme attribute it is given.
package com.viewpagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

public class IcsLinearLayout extends LinearLayout {

	public IcsLinearLayout(Context context, int themeAttr) {
		super(context, null, themeAttr);
	}
}
