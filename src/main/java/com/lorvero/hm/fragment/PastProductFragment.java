/*
 * Lists a category's past products in a pull-to-refresh grid, paging through a token API request.
 * loadProducts builds the URL from category, pageIndex and pageSize and passes separate data and
 * result callbacks to the request layer. PastProductHandler, on message 1, merges responseData
 * into products, adjusts which pull directions stay on and moves pageIndex forward. The refresh
 * and click listeners are delegate classes that receive this fragment and share its fields.
 */
package com.lorvero.hm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.PastProductAdapter;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.xml.PastProductDataXmlConfig;
import com.lorvero.hm.xml.PastProductXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

import yjc.toolkit.data.Page;
import app.toolkit.util.NetSettings;

public final class PastProductFragment extends BaseFragment
{

	private static final String contentKey = "TestFragment:Content";

	private String contentText = "???";

	private PullToRefreshGridView gridView;

	PastProductAdapter adapter;

	PastProductHandler handler;

	PastProductDataXmlConfig responseData;

	final ArrayList<PastProductXmlConfig> products = new ArrayList<PastProductXmlConfig>();

	String category = null;

	/**
	 * Zero-based page asked for next; within this class only handleMessage advances it.
	 */
	int pageIndex = 0;

	/**
	 * Kept equal to the literal 14 that handleMessage uses to decide whether more pages remain.
	 */
	private int pageSize = 14;

	View rootView;

	public PastProductFragment()
	{
	}

	/**
	 * tabNo becomes contentText and categoryNo becomes the request category; only contentText is
	 * written to the saved state.
	 */
	public static PastProductFragment newInstance(String tabNo, String categoryNo)
	{
		PastProductFragment fragment = new PastProductFragment();
		fragment.contentText = tabNo;
		fragment.category = categoryNo;
		return fragment;
	}

	@Override
	public void onDestroy()
	{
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

	Page<PastProductXmlConfig> dataProvider;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null && savedInstanceState.containsKey(contentKey))
		{
			contentText = savedInstanceState.getString(contentKey);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.past_product_gridview, container, false);
		loadProducts(getActivity(), category);
		gridView = (PullToRefreshGridView) rootView.findViewById(R.id.grid_view);
		adapter = new PastProductAdapter(getActivity(), products);
		gridView.setAdapter(adapter);
		// The no-argument Handler binds to the looper of the thread running onCreateView, so its
		// messages run on that thread.
		handler = new PastProductHandler();

		// BOTH enables pull-down refresh and pull-up load-more; handleMessage narrows this once a
		// short page arrives.
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		gridView.setOnRefreshListener(refreshListener);
		gridView.setScrollingWhileRefreshingEnabled(false);
		gridView.setOnItemClickListener(itemClickListener);

		return rootView;
	}

	class PastProductHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:

					// A message arriving after the fragment is detached is dropped before it
					// touches the list or views.
					if (getActivity() == null)
						return;

					// At pageIndex 0, the received page replaces the rows instead of being
					// appended.
					if (pageIndex == 0)
						products.clear();

					products.addAll(responseData.getProductInfoItems());

					// A page shorter than 14 is treated as the last: pull-up turns off and
					// pageIndex stays. A full page keeps both directions and advances, so 14 rows
					// at pageIndex 0 make the next request ask for Page=1. The count uses getList,
					// while the rows appended come from getProductInfoItems.
					if (responseData.getList().size() < 14)
						gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					else
					{
						gridView.setMode(PullToRefreshBase.Mode.BOTH);
						pageIndex += 1;
					}

					adapter.notifyDataSetChanged();
					// Ends the refresh animation only after the adapter has been notified of the
					// new rows.
					gridView.onRefreshComplete();

					break;
				default:
					break;
			}
		}
	}

	private PullToRefreshBase.OnRefreshListener2<GridView> refreshListener = new PastProductRefreshListener(this);

	AdapterView.OnItemClickListener itemClickListener = new PastProductItemClickListener(this);

	void loadProducts(Context context, String category)
	{
		// With category "3" at pageIndex 0, the query part is
		// ReqDayProductHistotyTabListPage&Condition=3&Page=0&PageSize=14.
		String url = ApiUrls.buildTokenApiUrl(context, "ReqDayProductHistotyTabListPage&Condition=" + category + "&Page=" + pageIndex + "&PageSize=" + pageSize, "");
		Logger.debug("==getPastProduct 请求参数=======", "" + url);
		// Each call creates new callback objects bound to this fragment, so results of overlapping
		// requests all write to the same fields.
		PastProductDataCallback dataHandler = new PastProductDataCallback(this);
		PastProductResultCallback resultHandler = new PastProductResultCallback(this);

		ApiRequest.sendRequestWithDecoder(getActivity(), url, NetSettings.DEFAULT, resultHandler, null, dataHandler, null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString(contentKey, contentText);
	}
}
