/*
 * A pager page that shows one text centered in a plain TextView and keeps that text across
 * recreation through its saved state.
 */
package com.lorvero.hm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Page of TestPagerAdapter: shows its content text in the middle of the page.
 */
public final class TestFragment extends Fragment {
	private static final String contentKey = "TestFragment:Content";

	/**
	 * This text is shown when the fragment is made without newInstance and has no saved text.
	 */
	private String contentText = "???";

	public static TestFragment newInstance(String content) {
		TestFragment fragment = new TestFragment();
		fragment.contentText = content;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the system recreates the fragment it uses the no-argument constructor, so the text
		// set by newInstance is lost and must be read back from the bundle.
		if (savedInstanceState != null && savedInstanceState.containsKey(contentKey)) {
			contentText = savedInstanceState.getString(contentKey);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView text = new TextView(getActivity());
		text.setGravity(Gravity.CENTER);
		text.setText(contentText);
		return text;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(contentKey, contentText);
	}
}
