package com.lorvero.hm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the content fragments, with hooks for when the fragment is shown or hidden:
 * onVisible/onInvisible when a pager makes it the current page or not, onPageShown/onPageHidden
 * when that happens while it is resumed, onPageStart/onPageEnd when it resumes or pauses as the
 * visible page, and onFragmentShow/onFragmentHide when a transaction shows or hides it.
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A pager can set the hint before the view exists, so onVisible and onInvisible may run
		// before initViews.
		if (isVisibleToUser) {
			onVisible();
		} else {
			onInvisible();
		}
		// Only while resumed; otherwise onResume and onPause report the change through onPageStart
		// and onPageEnd.
		if (isResumed()) {
			if (isVisibleToUser) {
				onPageShown();
			} else {
				onPageHidden();
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pager pages that are not current resume with the hint false and get no onPageStart.
		if (getUserVisibleHint()) {
			onPageStart();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (getUserVisibleHint()) {
			onPageEnd();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			onFragmentHide();
		} else {
			onFragmentShow();
		}
	}

	protected void onVisible() {
	}

	protected void onInvisible() {
	}

	protected void onPageShown() {
	}

	protected void onPageHidden() {
	}

	protected void onPageStart() {
	}

	protected void onPageEnd() {
	}

	protected void onFragmentShow() {
	}

	protected void onFragmentHide() {
	}

	/**
	 * Runs once the fragment's view is created.
	 */
	protected void initViews() {
	}

	/**
	 * Loads the fragment's data; subclasses that load call it themselves.
	 */
	protected void loadData() {
	}
}
