/*
 * Holds one request's URL and optional body, plus the state that NetTask.download writes back
 * while the request runs. The one-argument constructor sets the GET flag and the body constructor
 * clears it; isCancelled returns that flag, and buildRequest reads it to choose HttpGet over
 * HttpPost. setProgress and getProgress carry the batch index that download assigns, while
 * setTotalSize and getTotalSize carry the 0-100 percent. parseResult hands back the raw bytes
 * unless a subclass overrides it.
 */
package app.toolkit.util;

import yjc.toolkit.system.ResultListener;

public abstract class NetRequest implements NetTask2 {
	private final boolean get;
	private final byte[] body;
	private final String url;
	private int httpCode;
	private String result;
	private String title;
	private int progress;
	private NetStatus status = NetStatus.NotStart;

	protected NetRequest(String url) {
		this.url = url;
		this.get = true;
		this.body = null;
	}

	protected NetRequest(String url, byte[] body) {
		this.url = url;
		this.body = body;
		this.get = false;
	}

	@Override
	public final String getUri() {
		return result;
	}

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public final int getProgress() {
		return this.httpCode;
	}

	@Override
	public NetStatus getStatus() {
		return status;
	}

	@Override
	public Object parseResult(byte[] buffer, NetTask2 task, ResultListener listener, Object binder) {
		return buffer;
	}

	@Override
	public final byte[] getPostData() {
		return body;
	}

	/** 0-100 */
	@Override
	public final int getTotalSize() {
		return progress;
	}

	@Override
	public String getMessage() {
		return null;
	}

	public final void setResult(String value) {
		this.result = value;
	}

	@Override
	public final void setTitle(String value) {
		this.title = value;
	}

	@Override
	public final void setProgress(int value) {
		this.httpCode = value;
	}

	@Override
	public final String getContent() {
		return url;
	}

	@Override
	public void setStatus(NetStatus value) {
		this.status = value;
	}

	@Override
	public final boolean isCancelled() {
		return get;
	}

	@Override
	public final void setTotalSize(int value) {
		this.progress = value;
	}
}
