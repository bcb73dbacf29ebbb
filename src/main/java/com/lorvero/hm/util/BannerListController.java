/*
 * Loads recommendation data filtered on a status column through one CallbackDataLoader, which is
 * built on the first load and reused afterwards. The two listener fields receive this controller
 * as their owner when the object is created, before the constructor body runs. load resets the
 * loaded and failed flags that the accessors report. adjustListHeight is a separate helper that
 * sizes a ListView tall enough to show every row of its adapter.
 */
package com.lorvero.hm.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.RecommendRequest;
import com.lorvero.app.request.ResultCallback;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.adapter.BannerListAdapter;
import com.lorvero.hm.sys.QueryBuilder;
import com.lorvero.hm.xml.RecommendXmlConfig;

public class BannerListController
{
	CallbackDataLoader<RecommendXmlConfig> loader = null;
	Context context;
	BannerListAdapter adapter;
	ListView listView;
	ResultCallback callback;
	/**
	 * These are boxed and stay null until load runs, so load must be called before isLoaded or
	 * isFailed, which unbox them.
	 */
	Boolean loaded;
	Boolean failed;
	int itemCount;
	private int pageSize;

	// listeners
	DataCallback<RecommendXmlConfig> loadListener = new RecommendDataCallback(this);

	StatusListener<RecommendXmlConfig> errorListener = new RecommendConfigCallback(this);

	public BannerListController(Context context, int pageSize, ListView listView)
	{
		this.context = context;
		this.listView = listView;
		this.pageSize = pageSize;
	}

	//加载推荐数据
	public void load()
	{
		loaded = false;
		failed = false;

		// Only the first call builds the loader from the request, body and listeners; later calls
		// reset that loader and reload page 0, so the page size and request body fixed at creation
		// stay in effect.
		if (loader == null)
		{
			loader =
					new CallbackDataLoader<RecommendXmlConfig>(context, new RecommendRequest(context, pageSize,
							buildRequestBody()), null, loadListener, errorListener, 10000);
		}
		else
		{
			loader.reset();
			loader.loadPage(0);
		}
	}

	public byte[] buildRequestBody()
	{
		// The request body holds a single condition, RE_STATUS = 1.
		QueryBuilder builder = new QueryBuilder();
		builder.addQuery("RE_STATUS", "=", "1");
		return builder.toBytes();
	}

	/**
	 * Sums the measured height of every row, then adds one divider between each pair of rows; for
	 * example, 3 rows of 40 px with 2 px dividers give 120 + 2 × 2 = 124 px.
	 */
	void adjustListHeight(ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null)
		{
			int totalHeight = 0;
			int count = listAdapter.getCount();
			for (int i = 0; i < count; i++)
			{
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) passes an UNSPECIFIED spec of size 0 for both axes, so each row
				// reports its natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();

			params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
			listView.setLayoutParams(params);
		}
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public synchronized boolean isFailed()
	{
		return failed;
	}

	public ResultCallback getCallback()
	{
		return callback;
	}

	public void setCallback(ResultCallback callback)
	{
		this.callback = callback;
	}

}
