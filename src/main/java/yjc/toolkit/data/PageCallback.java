package yjc.toolkit.data;

import yjc.toolkit.system.ErrorListener;

/**
 * 将请求的结果和错误转交给列表的回调对象
 */
class PageCallback implements ErrorListener{

	final HttpPageLoader owner;
	@SuppressWarnings("rawtypes")
	private final ListCallback listener;
	private final Object tag;
	
	PageCallback(HttpPageLoader owner, @SuppressWarnings("rawtypes") ListCallback listener,
			Object tag){
		this.owner = owner;
		this.listener = listener;
		this.tag = tag;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onError(int reason, Exception ex, Object value) {
		// An error is reported as an item change, with the reason in the position argument.
		this.listener.onItemChanged(tag, reason, value);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onEvent(Object value, Object token) {
		// The value is assumed to be the Page produced by PageResponseHandler, and any other
		// type throws ClassCastException.
		Page<?> page = (Page<?>)value;
		this.listener.onPageLoaded(this.tag, page);
	}
	
}
