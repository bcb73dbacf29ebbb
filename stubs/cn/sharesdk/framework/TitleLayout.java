// Stand-in for ShareSDK's TitleLayout: the title bar of its sign-in page, a title and a right button.
package cn.sharesdk.framework;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleLayout extends LinearLayout {
	private final TextView tvTitle;
	private final Button btnRight;

	public TitleLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		tvTitle = new TextView(context);
		tvTitle.setGravity(Gravity.CENTER);
		addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		btnRight = new Button(context);
		addView(btnRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public TextView getTvTitle() {
		return tvTitle;
	}

	public View getBtnRight() {
		return btnRight;
	}
}
