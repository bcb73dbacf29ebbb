/*
 * Loads the current user's collected products from a token-authenticated API and shows them in a
 * pull-to-refresh grid. Each resume calls requestCollectList, which builds the URL and a JSON
 * filter body and passes them to ApiRequest.postData together with a task and a callback object
 * that both receive this fragment. Results reach CollectHandler as stateLoaded or stateEmpty
 * messages. The stateLoaded case reads collectData, so collectData must be set before that message
 * is sent. Both content and type survive recreation through the saved state.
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

import com.lorvero.app.R;
import com.lorvero.hm.adapter.CollectNewAdapter;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.xml.ProductCollectXmlConfig;
import com.lorvero.hm.xml.QueryDataXmlConfig;
import com.lorvero.hm.xml.QueryXmlConfig;
import com.lorvero.hm.xml.UserCollectDataXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

import org.json.JSONObject;

import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

public final class CollectNewFragment extends BaseFragment {
	/**
	 * Assigns fields directly rather than arguments, so after recreation content and type return
	 * only through onSaveInstanceState and onCreate.
	 */
	public static CollectNewFragment newInstance(String content, int type) {
		CollectNewFragment fragment = new CollectNewFragment();
		fragment.content = content;
		fragment.type = type;
		return fragment;
	}

	private static final String CONTENT_KEY = "CollectNewFragment:Content";
	private static final String TYPE_KEY = "CollectNewFragment:Type";
	View rootView;
	PullToRefreshGridView gridView;
	private LinearLayout favoriteEmptyView;
	private LinearLayout collectEmptyView;
	private CollectNewAdapter adapter;
	final ArrayList<ProductCollectXmlConfig> items = new ArrayList<ProductCollectXmlConfig>();
	int type;
	/**
	 * These message codes are switched on in CollectHandler. They work as case labels because they
	 * are final fields set from literals.
	 */
	private final int stateLoaded = 1;
	private final int stateEmpty = 2;
	/**
	 * While page is 0, each stateLoaded message replaces items instead of appending to them.
	 */
	private int page = 0; // 页数
	/**
	 * Grows by 30 after each full page, so the next request asks for a single larger page rather
	 * than a later one.
	 */
	int pageSize = 30;
	private String url;
	ProductCollectXmlConfig collectConfig;
	UserCollectDataXmlConfig collectData;
	CollectHandler handler;

	private String content = "???";
	AdapterView.OnItemClickListener itemClickListener = new CollectNewItemClickListener(
			this);
	private OnRefreshListener2<GridView> refreshListener = new CollectNewRefreshListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(CONTENT_KEY)) {
			content = savedInstanceState.getString(CONTENT_KEY);
		}
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(TYPE_KEY)) {
			type = savedInstanceState.getInt(TYPE_KEY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.past_product_gridview, container,
				false);
		gridView = (PullToRefreshGridView) rootView
				.findViewById(R.id.grid_view);
		favoriteEmptyView = (LinearLayout) rootView.findViewById(R.id.favorite_data_null);
		collectEmptyView = (LinearLayout) rootView.findViewById(R.id.collect_data_null);
		// Built here on the UI thread, before onResume sends the first request, so its messages
		// run on the UI thread and may touch views.
		handler = new CollectHandler();
		adapter = new CollectNewAdapter(getActivity(), items, type);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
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
		// Refetches on every resume, so returning to the screen reloads the list from the server.
		requestCollectList(getActivity());
	}

	class CollectHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The visibility changes below run even when the fragment is detached; only the list
			// update is guarded by getActivity.
			case stateLoaded:
				favoriteEmptyView.setVisibility(View.GONE);
				collectEmptyView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				if (getActivity() != null) {
					if (page == 0) {
						items.clear();
					}
					if (collectData.getUserCollectItems() != null) {
						items.addAll(collectData.getUserCollectItems());
						// Compares the returned count with the requested size. For example, with
						// pageSize 30, getting 30 items raises pageSize to 60 and keeps BOTH,
						// while getting 12 allows only pull-down.
						if (collectData.getList().size() < pageSize) {
							gridView.setMode(Mode.PULL_FROM_START);
						} else {
							pageSize = pageSize + 30;
							gridView.setMode(Mode.BOTH);
						}
					}
					adapter.notifyDataSetChanged();
					// Ends the pull gesture's refreshing state, which must happen because
					// scrolling is disabled while refreshing.
					gridView.onRefreshComplete();
				}
				break;
			case stateEmpty:
				gridView.setVisibility(View.GONE);
				favoriteEmptyView.setVisibility(View.GONE);
				collectEmptyView.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	final void requestCollectList(final Context context) {

		// Only type 1 adds a Type parameter to the query; every other type sends just Page and
		// PageSize.
		if (type == 1) {
			url = ApiUrls.buildTokenApiUrl(context,
					"wCollectProductListPage" + "&Type=" + type + "&Page="
							+ page + "&PageSize=" + pageSize, "");
		} else {
			url = ApiUrls.buildTokenApiUrl(context,
					"wCollectProductListPage" + "&Page=" + page + "&PageSize="
							+ pageSize, "");
		}
		Logger.debug("postCollectProduct", type + "");
		CollectRequestTask requestTask = new CollectRequestTask(this);
		CollectNewRequestCallback requestCallback = new CollectNewRequestCallback(this);
		// The task and callback objects both hold this fragment; per the handler's design they are
		// the path that sets collectData and sends the state messages.
		ApiRequest.postData(getActivity(), url, buildRequestBody(),
				NetSettings.DEFAULT, requestCallback, null, requestTask, null);
	}

	/**
	 * 构造收藏列表的请求数据
	 */
	private byte[] buildRequestBody() {
		JSONObject jsonData = new JSONObject();
		UserXmlConfig user = AccountManager.getInstance().getCurrentUser();
		QueryDataXmlConfig dataConfig = new QueryDataXmlConfig();
		ArrayList<QueryXmlConfig> queryGoodsCollects = new ArrayList<QueryXmlConfig>();
		QueryXmlConfig query1 = new QueryXmlConfig();
		QueryXmlConfig query2 = new QueryXmlConfig();
		// Filters the rows to the current user's id. This line reads user.getId(), so a signed-in
		// user must exist.
		query1.setFieldName("PC_US_ID");
		query1.setOperator("=");
		query1.setFieldValue(String.valueOf(user.getId()));
		queryGoodsCollects.add(query1);
		// PC_TYPE is always sent as 1 here, whatever the fragment's type field holds.
		query2.setFieldName("PC_TYPE");
		query2.setOperator("=");
		query2.setFieldValue(String.valueOf(1));
		queryGoodsCollects.add(query2);
		dataConfig.setQueryItems(queryGoodsCollects);
		ObjectSerializer.writeToJson(jsonData, dataConfig);

		// getBytes without a charset encodes using the platform default charset.
		return jsonData.toString().getBytes();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(CONTENT_KEY, content);
		outState.putInt(TYPE_KEY, type);
	}
}
