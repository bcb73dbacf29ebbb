/*
 * Shows a category's past products in a grid fed by a callback-driven paged loader. onCreateView
 * inflates the layout and finds the grid and empty view, then setupAdapter builds the loader once
 * and binds its adapter. The loader is built from a history request for categoryName plus this
 * fragment's adapter factory and load callback. Clicks, adapter creation and load results go to
 * delegate classes that receive this fragment and reach its package-visible fields. The content
 * text and category survive recreation through the saved instance state.
 */
package com.lorvero.hm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.PastNewProductAdapter;
import com.lorvero.hm.adapter.PastProductAdapter;
import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.PastProductHistoryRequest;
import com.lorvero.hm.util.GuessEventTracker;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.PastProductXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

import yjc.toolkit.data.DataSource;
import yjc.toolkit.data.ListAdapterFactory;
import yjc.toolkit.data.PagedList;

public final class PastNewProductFragment extends BaseFragment
{
	/**
	 * Bundle keys for saving and restoring contentText and categoryName.
	 */
	private static final String contentKey = "TestFragment:Content";
	private static final String categoryKey = "TestFragment:Category";
	private String contentText = "???";
	private String categoryName = null;
	private String subCategory = null;
	PullToRefreshGridView gridView;
	PastProductAdapter adapter;
	private DataSource<?> dataLoader;
	PagedList<PastProductXmlConfig> dataProvider = null;// 数据加载
	private final ArrayList<PastProductXmlConfig> items = new ArrayList<PastProductXmlConfig>();
	LinearLayout emptyView;
	View rootView;

	public PastNewProductFragment()
	{
	}

	/**
	 * The subCategory argument is not stored, so the subCategory field passed to tracking in
	 * onPageEnd keeps its initial null.
	 */
	public static PastNewProductFragment newInstance(String content, String category, String subCategory)
	{
		PastNewProductFragment fragment = new PastNewProductFragment();
		fragment.contentText = content;
		fragment.categoryName = category;
		return fragment;
	}

	@Override
	public void onDestroy()
	{
		Logger.debug("====displayedImages  onDestroy=======", "onDestroy");
		// loadedUris is static and shared by every adapter instance, so clearing it here empties
		// it before this fragment goes away.
		PastNewProductAdapter.FadeInImageListener.loadedUris.clear();
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPageEnd()
	{
		// Reports the past tab with the category and sub-category each time the page ends.
		GuessEventTracker.trackPastTab(getActivity(), categoryName, subCategory);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// contentText and categoryName are restored here; categoryName is otherwise set only
		// through newInstance.
		if (savedInstanceState != null && savedInstanceState.containsKey(contentKey))
		{
			contentText = savedInstanceState.getString(contentKey);
			categoryName = savedInstanceState.getString(categoryKey);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.past_product_gridview, container, false);
		gridView = (PullToRefreshGridView) rootView.findViewById(R.id.grid_view);
		emptyView = (LinearLayout) rootView.findViewById(R.id.collect_data_null);
		// setupAdapter needs gridView assigned first, because both of its branches set the adapter
		// on the grid.
		setupAdapter();
		gridView.setOnItemClickListener(itemClickListener);

		// DISABLED turns off both pull directions, so the user cannot start a reload from the
		// grid.
		gridView.setMode(PullToRefreshBase.Mode.DISABLED);

		return rootView;
	}

	private void setupAdapter()
	{
		// The loader outlives the view. On the first view it is built from a new request, and on a
		// later view its existing adapter is rebound to the new grid and getItem(0) is called on
		// it.
		if (dataProvider == null)
		{
			// The request takes categoryName at creation, so a later category change does not
			// reach an existing loader.
			PastProductHistoryRequest request = new PastProductHistoryRequest(getActivity(), categoryName);

			dataProvider = new CallbackDataLoader<PastProductXmlConfig>(getActivity(), request, adapterFactory, loadCallback);

			gridView.setAdapter(dataProvider.getAdapter());
		} else
		{
			gridView.setAdapter(dataProvider.getAdapter());
			dataProvider.getItem(0);
		}
	}

	/**
	 * These delegates are set by field initializers during construction, so they are non-null by
	 * the time onCreateView passes them to the loader and grid.
	 */
	DataCallback<PastProductXmlConfig> loadCallback = new PastNewProductDataListener(this);

	AdapterView.OnItemClickListener itemClickListener = new PastNewProductItemClickListener(this);

	ListAdapterFactory adapterFactory = new PastNewProductAdapterFactory(this);

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString(contentKey, contentText);
		outState.putString(categoryKey, categoryName);
	}
}
