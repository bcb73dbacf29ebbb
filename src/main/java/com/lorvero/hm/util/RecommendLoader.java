/*
 * Loads the first page of recommendations, filtered on RE_STATUS = 1, as soon as it is
 * constructed. Results go to the ResultCallback through two listener objects, which update the
 * loading and loaded flags this class exposes. The CallbackDataLoader is built once, on the first
 * load; each later load resets it and fetches page 0 again.
 */
package com.lorvero.hm.util;

import android.content.Context;

import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.RecommendRequest;
import com.lorvero.app.request.ResultCallback;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.adapter.ImagePagerAdapter;
import com.lorvero.hm.sys.QueryBuilder;
import com.lorvero.hm.xml.RecommendXmlConfig;

public class RecommendLoader
{
	private int pageIndex;
	CallbackDataLoader<RecommendXmlConfig> loader = null;
	private Context context;
	ResultCallback callback;
	private ImagePagerAdapter adapter;

	/**
	 * These flags are package-private so the listener classes can update them directly.
	 */
	boolean loading;
	boolean loaded;

	/**
	 * Field initializers run before the constructor body, so loadListener and errorListener
	 * already exist when load is called here. The callback is assigned first, so results can be
	 * reported.
	 */
	public RecommendLoader(Context context, int pageIndex, ResultCallback callback)
	{
		this.context = context;
		this.callback = callback;

		load(pageIndex);
	}

	// listeners
	DataCallback<RecommendXmlConfig> loadListener = new RecommendLoadListener(this);

	StatusListener<RecommendXmlConfig> errorListener = new RecommendErrorListener(this);

	//加载推荐数据
	public void load(int pageIndex)
	{
		loading = true;
		loaded = false;

		// Only the first call builds the loader with the request body and listeners; after that
		// the same loader is reset and page 0 is loaded again, keeping the request built the first
		// time.
		if (loader == null)
		{
			loader =
					new CallbackDataLoader<RecommendXmlConfig>(context, new RecommendRequest(context, pageIndex,
							buildRequestBody()), null, loadListener, errorListener, 1000);
		}
		else
		{
			loader.reset();
			loader.loadPage(0);
		}
	}

	public byte[] buildRequestBody()
	{
		QueryBuilder builder = new QueryBuilder();
		builder.addQuery("RE_STATUS", "=", "1");
		return builder.toBytes();
	}

	public boolean isLoading()
	{
		return loading;
	}

	public boolean isLoaded()
	{
		return loaded;
	}
}
