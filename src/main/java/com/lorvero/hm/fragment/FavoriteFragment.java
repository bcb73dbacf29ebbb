/*
 * Shows the current user's collected products in a pull-to-refresh grid. Every onResume posts a
 * query, filtered by the user id and PC_TYPE 0, to a paged API URL built from the current page and
 * pageSize; a fresh data callback and error callback, each given this fragment, go with every
 * request. FavoriteMessageHandler updates the screen: message 1 merges the items of the
 * collectData field into the products list and sets the pull mode, and message 2 swaps the grid
 * for an empty-state view. The category string is kept across recreation through the
 * instance-state bundle.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.FavoriteAdapter;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.xml.ProductCollectXmlConfig;
import com.lorvero.hm.xml.QueryDataXmlConfig;
import com.lorvero.hm.xml.QueryXmlConfig;
import com.lorvero.hm.xml.UserCollectDataXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

import org.json.JSONObject;

import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

public final class FavoriteFragment extends BaseFragment { 

	/**
	 * The category is set on the new instance directly, not through fragment arguments, so it
	 * survives recreation only through onSaveInstanceState and onCreate.
	 */
	public static FavoriteFragment newInstance(String content) {
		FavoriteFragment fragment = new FavoriteFragment();
		fragment.category = content;
		return fragment;
	}

	private static final String KEY_CONTENT = "FavoriteFragment:Content";

	View rootView;
	PullToRefreshGridView gridView;
	FavoriteAdapter adapter;
	FavoriteMessageHandler handler;
	private LinearLayout favoriteEmptyLayout;
	private LinearLayout collectEmptyLayout;
	private TextView emptyText;

	UserCollectDataXmlConfig collectData;
	ProductCollectXmlConfig product;
	final ArrayList<ProductCollectXmlConfig> products = new ArrayList<ProductCollectXmlConfig>();
	private int page = 0;
	/**
	 * Starts at 30 and grows by 30 each time a full page comes back.
	 */
	int pageSize = 30;

	private final int typeProduct = 1;
	private final int typeShop = 2;

	private String category = "???";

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
		// Fetches again on every resume, so coming back to the screen refreshes the grid.
		loadProducts(getActivity());
		Logger.debug("====Favorite onResume====", "onResume");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the category saved by onSaveInstanceState, if the bundle has one.
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			category = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.past_product_gridview, container,
				false);
		gridView = (PullToRefreshGridView) rootView
				.findViewById(R.id.grid_view);
		emptyText = (TextView) rootView.findViewById(R.id.tv_data_null);
		favoriteEmptyLayout = (LinearLayout) rootView
				.findViewById(R.id.favorite_data_null);
		collectEmptyLayout = (LinearLayout) rootView
				.findViewById(R.id.collect_data_null);

		// Created on the UI thread, so its messages are handled on the UI thread, where the views
		// may be touched.
		handler = new FavoriteMessageHandler();
		adapter = new FavoriteAdapter(getActivity(), products);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);

		gridView.setOnRefreshListener(refreshListener);
		gridView.setScrollingWhileRefreshingEnabled(false);
		return rootView;

	}

	class FavoriteMessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				favoriteEmptyLayout.setVisibility(View.GONE);
				collectEmptyLayout.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				// Stops before touching the data once the fragment is no longer attached to an
				// activity.
				if (getActivity() == null)
					return;

				// Page 0 replaces the list instead of appending to it.
				if (page == 0)
					products.clear();

				if (collectData.getUserCollectItems() != null) {
					products.addAll(collectData.getUserCollectItems());
					// Fewer items than pageSize means the end was reached, so pull-up is turned
					// off; e.g. with pageSize 30, 12 items gives PULL_FROM_START, while 30 items
					// raises pageSize to 60 and keeps BOTH.
					if (collectData.getList().size() < pageSize) {
						gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						pageSize = pageSize + 30;
						gridView.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}
				adapter.notifyDataSetChanged();
				// Ends the pull-to-refresh animation once the grid has the new data.
				gridView.onRefreshComplete();
				break;
			case 2:
				// Message 2 hides the grid and shows the favourites empty layout with its text.
				gridView.setVisibility(View.GONE);
				collectEmptyLayout.setVisibility(View.GONE);
				favoriteEmptyLayout.setVisibility(View.VISIBLE);
				emptyText
						.setText(R.string.favorite_data_null);
				break;

			default:
				break;
			}
		}
	}

	void loadProducts(Context context) {
		// e.g. page 0 and pageSize 30 give "wCollectProductListPage&Page=0&PageSize=30".
		String productString = "wCollectProductListPage&Page=" + page
				+ "&PageSize=" + pageSize;
		String url = ApiUrls.buildTokenApiUrl(context, productString, "");
		Logger.debug("======url=======", String.valueOf(url));

		// A new pair of callbacks is made for each request, and both hold this fragment.
		FavoriteDataCallback dataCallback = new FavoriteDataCallback(this);
		FavoriteErrorCallback errorCallback = new FavoriteErrorCallback(this);
		ApiRequest.postData(getActivity(), url, buildProductQuery(),
				NetSettings.DEFAULT, errorCallback, null, dataCallback, null);
	}

	/**
	 * Two filters: PC_US_ID = current user id and PC_TYPE = 0, serialised to JSON and encoded with
	 * the platform default charset.
	 */
	private byte[] buildProductQuery() {
		JSONObject jsonObject = new JSONObject();
		UserXmlConfig currentUser = AccountManager.getInstance()
				.getCurrentUser();
		QueryDataXmlConfig queryData = new QueryDataXmlConfig();
		ArrayList<QueryXmlConfig> queryItems = new ArrayList<QueryXmlConfig>();
		QueryXmlConfig queryItem = new QueryXmlConfig();
		queryItem.setFieldName("PC_US_ID");
		queryItem.setOperator("=");
		queryItem.setFieldValue(String.valueOf(currentUser.getId()));
		queryItems.add(queryItem);
		QueryXmlConfig availableItem = new QueryXmlConfig();
		availableItem.setFieldName("PC_TYPE");
		availableItem.setOperator("=");
		availableItem.setFieldValue(String.valueOf(0));
		queryItems.add(availableItem);
		queryData.setQueryItems(queryItems);
		ObjectSerializer.populateJson(jsonObject, queryData);
		return jsonObject.toString().getBytes();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the category so onCreate can restore it after recreation.
		outState.putString(KEY_CONTENT, category);
	}

	/**
	 * Field initialisers, so both listeners exist before onCreateView attaches them to the grid.
	 */
	AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(this);
	private PullToRefreshBase.OnRefreshListener2<GridView> refreshListener = new FavoriteRefreshListener(
			this);

}
