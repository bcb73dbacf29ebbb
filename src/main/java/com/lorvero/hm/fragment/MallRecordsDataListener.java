/*
 * Applies one page of mall orders to MallRecordsFragment. When pageIndex is 0 the orders list is
 * cleared; a non-null page is then appended, the adapter is notified and the pull refresh is
 * completed. Fewer than 20 items limit pulling to the start. 20 or more allow both directions and
 * advance pageIndex.
 */
package com.lorvero.hm.fragment;

import com.lorvero.hm.xml.MallOrderFormXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.lorvero.hm.util.Logger;
import com.lorvero.app.request.DataCallback;
import yjc.toolkit.data.Page;

class MallRecordsDataListener implements
		DataCallback<MallOrderFormXmlConfig> {
	final MallRecordsFragment fragment;

	MallRecordsDataListener(MallRecordsFragment mallRecordsFragment) {
		fragment = mallRecordsFragment;
	}

	@Override
	public void onData(Object paramObject,
			Page<MallOrderFormXmlConfig> paramPage) {
		Logger.debug("MallRecordsFragment", "mDataCompleteAllList");

		if (fragment.pageIndex == 0) {
			fragment.orders.clear();
		}
		if ((paramPage != null) && (paramPage.getItems() != null)) {
			fragment.orders.addAll(paramPage.getItems());
			if (paramPage.getItems().size() < 20) {
				Logger.debug("=====data.getList().size()=======",
						paramPage.getItems().size() + "");
				fragment.adapter.notifyDataSetChanged();
				fragment.refreshList.onRefreshComplete();
				fragment.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				fragment.adapter.notifyDataSetChanged();
				fragment.refreshList.onRefreshComplete();
				fragment.refreshList.setMode(PullToRefreshBase.Mode.BOTH);
				// For example, a full page of 20 at index 2 moves pageIndex to 3 for the next
				// pull-up.
				fragment.pageIndex = (1 + fragment.pageIndex);
			}
		}
		// Message 16 is sent even for a null page, so MallRecordsHandler notifies the adapter and
		// ends the refresh on every call.
		fragment.handler.sendEmptyMessage(16);
	}
}
