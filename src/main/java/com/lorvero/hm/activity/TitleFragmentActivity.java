package com.lorvero.hm.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.lorvero.app.R;
import com.lorvero.hm.widgets.TitleBarView;

/**
 * Base of the screens with a title bar. setContentView puts the bar above the content, then runs
 * onViewsCreated, setListeners and onDataLoaded in that order. The back panel runs onExtraInit and
 * then closes the screen.
 */
public abstract class TitleFragmentActivity extends BaseFragmentActivity {

	protected TitleBarView titleBar;

	@Override
	public void setContentView(int layoutResID) {
		// Every content goes into a vertical root with the bar as its first child.
		LinearLayout root = createRootLayout();
		// Attached straight to the root, so the layout's own params are read against the
		// LinearLayout.
		getLayoutInflater().inflate(layoutResID, root, true);
		showContent(root);
	}

	@Override
	public void setContentView(View view) {
		LinearLayout root = createRootLayout();
		// The content fills the height left under the bar.
		root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		showContent(root);
	}

	private LinearLayout createRootLayout() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// Inflated against the root but not attached, so its XML params are kept; it is added
		// first to sit on top.
		titleBar = (TitleBarView) getLayoutInflater().inflate(R.layout.title_bar, root, false);
		root.addView(titleBar);
		// Each setContentView call builds a new bar and replaces titleBar.
		titleBar.setBackViewListener(new TitleBackClickListener(this));
		return root;
	}

	private void showContent(LinearLayout root) {
		// The hooks run only after the root is the window's content, so findViewById works inside
		// them.
		super.setContentView(root);
		onViewsCreated();
		setListeners();
		onDataLoaded();
	}

	/**
	 * Finds the content's views; runs once the content is set.
	 */
	public void onViewsCreated() {
	}

	/**
	 * Attaches the listeners; runs after onViewsCreated.
	 */
	public void setListeners() {
	}

	/**
	 * Runs last, after the views are found and the listeners attached.
	 */
	public void onDataLoaded() {
	}

	/**
	 * Runs when the back panel of the title bar is clicked, before the screen closes.
	 */
	protected void onExtraInit() {
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		onResumeFragments();
	}

	/**
	 * Runs when the screen and its fragments have resumed.
	 */
	protected void onResumeFragments() {
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// titleBar is set only by setContentView, so setTitle and the setters below must follow
		// it.
		titleBar.setCenterText(title);
	}

	/**
	 * Sets the modes of the left, center and right panels (TitleBarView.THEME_*).
	 */
	public void setTitleTheme(int leftMode, int centerMode, int rightMode) {
		titleBar.setTitleTheame(leftMode, centerMode, rightMode);
	}

	/**
	 * Sets the modes of the left and right panels; the center panel keeps its mode.
	 */
	public void setTitleThemeNoCenter(int leftMode, int rightMode) {
		titleBar.setTitleTheame(leftMode, -1, rightMode);
	}

	public void setLeftTextResource(int textId) {
		titleBar.setLeftText(textId);
	}

	public void setRightText(CharSequence text) {
		titleBar.setRightText(text);
	}

	public void setRightTextResource(int textId) {
		titleBar.setRightText(textId);
	}

	public void setLeftViewListener(View.OnClickListener listener) {
		titleBar.setLeftViewListener(listener);
	}

	public void setRightViewListener(View.OnClickListener listener) {
		titleBar.setRightViewListener(listener);
	}

	public void setBackViewListener(View.OnClickListener listener) {
		titleBar.setBackViewListener(listener);
	}
}
