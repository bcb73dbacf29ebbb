/*
 * Handles a loaded page of recommendations by writing straight into the BannerListController's
 * package-visible fields. It marks loading as done and reports success to the controller's
 * callback if one is set. It then stores the total count, installs a fresh BannerListAdapter and
 * resizes the list.
 */
package com.lorvero.hm.util;

import com.lorvero.hm.adapter.BannerListAdapter;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.ResultCallback;
import com.lorvero.hm.xml.RecommendXmlConfig;
import yjc.toolkit.data.Page;

/**
 * 推荐数据加载完成后，刷新BannerList
 */

class RecommendDataCallback implements DataCallback<RecommendXmlConfig> {
		final BannerListController controller;

		RecommendDataCallback(BannerListController controller) {
			this.controller = controller;
		}

		@Override
		public void onData(Object sender, final Page<RecommendXmlConfig> data) {
			// A null page or a null item list returns without touching the controller.
			if (data == null || data.getItems() == null)
				return;
			controller.loaded = true;
			controller.failed = true;
			
			if(controller.callback != null){
				controller.callback.callback(ResultCallback.RESULT_SUCCESS, null, null);
			}
			
			controller.itemCount = data.getTotal();
			controller.adapter = new BannerListAdapter(controller.context, controller.loader);
			controller.listView.setAdapter(controller.adapter);
			controller.adjustListHeight(controller.listView);
		}
}
