/*
 * Decoder that turns one HTTP response for a page into a Page, using the owning loader's target
 * factory, format-based decoding and toPage, with the page index fixed when it is created.
 */
package yjc.toolkit.data;

import yjc.toolkit.system.Decoder;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.NetTask2;

/**
 * 将返回的数据解析为指定页码的{@link Page}
 */
class PageResponseHandler implements Decoder{

	final HttpPageLoader owner;
	private final int pageIndex;
	
	PageResponseHandler(HttpPageLoader owner, int pageIndex){
		this.owner = owner;
		this.pageIndex = pageIndex;
	}

	@Override
	public Object decode(byte[] bytes, NetTask2 task, ResultListener result, Object extra) {
		Object target = this.owner.newTarget();
		this.owner.decode(target, bytes);
		// Returns null if the decoded target is not a ListSource.
		return this.owner.toPage(target, this.pageIndex);
	}
}
