/*
 * Shows the product details stored on the device, read through DayProductDetailDao, in a
 * pull-to-refresh grid. Each resume rebuilds the list and switches between the grid and an empty
 * placeholder. Item clicks and refresh gestures go to separate listener objects that are given
 * this fragment. The content string survives recreation through the saved instance state.
 */
package com.lorvero.hm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.CollectAdapter;
import com.lorvero.hm.util.DayProductDetailDao;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

public final class CollectFragment extends BaseFragment {
	/**
	 * Sets content only on the new object and not in the arguments, so after recreation it comes
	 * back only through onSaveInstanceState and onCreate.
	 */
	public static CollectFragment newInstance(String content) {
		CollectFragment fragment = new CollectFragment();
		fragment.content = content;
		return fragment;
	}

	private static final String CONTENT_KEY = "FavoriteFragment:Content";
	View rootView;
	PullToRefreshGridView gridView;
	private LinearLayout emptyView;
	CollectAdapter adapter;
	/**
	 * Shared with the adapter and filled in place, never replaced, so the adapter built in
	 * onCreateView always sees the current rows.
	 */
	final ArrayList<DayProductDetailXmlConfig> items = new ArrayList<DayProductDetailXmlConfig>();
	private ArrayList<DayProductDetailXmlConfig> loadedItems;
	
	private String content = "???";
	DayProductDetailXmlConfig item;
	AdapterView.OnItemClickListener itemClickListener = new CollectItemClickListener(this);
	private OnRefreshListener2<GridView> refreshListener = new CollectRefreshListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(CONTENT_KEY)) {
			content = savedInstanceState.getString(CONTENT_KEY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.past_product_gridview, container,
				false);
		gridView = (PullToRefreshGridView) rootView
				.findViewById(R.id.grid_view);
		emptyView = (LinearLayout) rootView.findViewById(R.id.favorite_data_null);
		// loadData touches only items and gridView, so it can run before the adapter exists and
		// lets the adapter start with the stored rows.
		loadData();
		adapter = new CollectAdapter(getActivity(), items);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		// Sets BOTH after loadData has picked a mode; onResume then calls loadData again, which
		// sets the mode a second time.
		gridView.setMode(Mode.BOTH);
		gridView.setOnRefreshListener(refreshListener);
		gridView.setScrollingWhileRefreshingEnabled(false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing first stops loadData from appending a second copy of the stored rows on every
		// resume.
		items.clear();
		loadData();
		adapter.notifyDataSetChanged();
		// For example, zero stored rows hide the grid and show the favorite_data_null layout, and
		// one or more rows do the opposite.
		if (items != null && items.size() > 0) {
			emptyView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		} else {
			gridView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	public void loadData() {
		loadedItems = (ArrayList<DayProductDetailXmlConfig>) new DayProductDetailDao()
				.listProductDetails(getActivity());
		items.addAll(loadedItems);
		// Twenty or fewer rows allow only pull-down. For example, 15 rows give PULL_FROM_START and
		// 25 rows give BOTH.
		if (items.size() <= 20) {
			gridView.setMode(Mode.PULL_FROM_START);
		} else {
			gridView.setMode(Mode.BOTH);
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the CONTENT_KEY read in onCreate.
		outState.putString(CONTENT_KEY, content);
	}

}
