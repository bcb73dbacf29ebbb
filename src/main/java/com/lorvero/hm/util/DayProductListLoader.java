/*
 * Builds a paged data loader for day-product details whose request asks for RE_STATUS = 1, and
 * wires in page and status callbacks that each hold this object as owner. The constructor runs
 * load at once. The first load creates the loader. Later calls reload from page 0 only when the
 * loader reports no items.
 */
package com.lorvero.hm.util;

import android.content.Context;
import android.widget.ListView;

import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.HomeGuessRequest;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.adapter.HomeGuessListAdapter;
import com.lorvero.hm.sys.QueryBuilder;
import com.lorvero.hm.xml.DayProductDetailListXmlConfig;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;

/**
 * 处理首页猜你喜欢获取单个商品信息
 */
public class DayProductListLoader {
	DayProductDetailListXmlConfig productList;
	private CallbackDataLoader<DayProductDetailXmlConfig> loader = null;
	DataCallback<DayProductDetailXmlConfig> pageListener = new DayProductPageListener(this);
	StatusListener<DayProductDetailXmlConfig> itemListener = new DayProductItemListener(this);
	private int pageOffset;
	private HomeGuessListAdapter adapter;
	private ListView listView;
	
	private Context context;
	public DayProductListLoader(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
		load();
	}

	public void load() {
		if (loader == null) {
			int pageSize = 50;
			// Page size 50 and the request body from buildRequestBody are fixed when the loader is
			// built; later load calls reuse this same loader.
			loader = new CallbackDataLoader<DayProductDetailXmlConfig>(context, new HomeGuessRequest(context,buildRequestBody()), null, pageListener, itemListener, pageSize);

		} else {
			// An empty loader is reset and then reloaded from page 0; a loader holding any items
			// is left as it is.
			if (loader.getCount() == 0) {
				loader.reset();
				loader.loadPage(0);
			}
		}
	}
	
	/**
	 * 构建请求参数（条件 RE_STATUS = 1）。
	 * @return
	 */
	public byte[] buildRequestBody() {
		QueryBuilder qb = new QueryBuilder();
		qb.addQuery("RE_STATUS", "=", "1");
		return qb.toBytes();
	}
}
