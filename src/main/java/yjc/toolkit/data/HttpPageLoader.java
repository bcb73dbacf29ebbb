/*
 * Fetches list pages over HTTP and turns each response into a Page for the registered list
 * callback. onRangeChanged adds the page index and size to the stored URL and sends the request
 * through NetHelper, either as a GET or as a POST of postBody. PageResponseHandler decodes the
 * bytes into an object from newTarget and then into a Page with toPage. PageCallback passes that
 * Page, or an error, on to the listener.
 */
package yjc.toolkit.data;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import yjc.toolkit.system.Decoder;
import yjc.toolkit.system.ErrorListener;
import yjc.toolkit.system.ValueCallback;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetHelper;
import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;
import app.toolkit.util.ToolkitConstants;
import app.toolkit.util.XmlParsers;

/**
 * 远程方式加载列表数据对象的基类
 * @param <E> 数据对象类型
 */
public abstract class HttpPageLoader<E> extends ListCreatorBase<E>{

	private DataFormat format;
	private String url;
	private final NetSettings settings;
	private boolean usePostBody = false;
	private byte[] postBody = null;
	
	public HttpPageLoader(Context context, String url, NetSettings defaultNetSettings){
		super(context);
		this.url = url;
		if(this.url.contains("?")){
			if(!this.url.endsWith("&")){
				this.url += "&";
			}
		}else{
			this.url += "?";
		}
		this.settings = new NetSettings(defaultNetSettings);
		// Caching is turned off for page requests.
		settings.setCacheEnabled(false);
		this.format = DataFormat.Json;
	}
	
	@SuppressWarnings("unchecked")
	protected Page<E> toPage(Object object, int pageIndex){
		Page<E> page = null;
		if(object instanceof ListSource<?>){
			ListSource<E> listSource = (ListSource<E>)object;
			if( pageIndex == 0 ){
				page = new Page<E>(listSource.getList(), pageIndex, listSource.size());
			}else{
				page = new Page<E>(listSource.getList(), pageIndex);
			}
		}
		return page;
	}
	
	protected abstract Object newTarget();
	
	protected void decode(Object target, byte[] bytes){
		// The decoder is chosen by the format hint. JSON bytes are read as UTF-8, XML is parsed
		// with ToolkitConstants.qname, and Binary is read through a DataInputStream.
		switch(format){
		case Json:
			ObjectSerializer.populateFromJson(JsonUtils.parseJsonBytes(bytes, "UTF8"), target);
			break;
			
		case Xml:
			ObjectSerializer.populateFromXml(XmlParsers.openParser(new ByteArrayInputStream(bytes)),
					ToolkitConstants.qname, target);
			break;
			
		case Binary:
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
			ObjectSerializer.populateFromBinary(in, target);
			break;
		}
	}
	
	@Override
	public void onRangeChanged(int token, int pageIndex, int pageSize) {
		ListCallback<E> owner = getListener();
		if (owner != null) {
			StringBuilder builder = new StringBuilder(this.url);
			builder.append("Page=").append(pageIndex);
			builder.append("&PageSize=").append(pageSize);
			
			PageResponseHandler h2 = new PageResponseHandler(this, pageIndex);
			// The loader itself is the tag, so the listener sees this loader as the sender of each
			// loaded page.
			PageCallback h = new PageCallback(this, owner, this);
			// PageCallback is passed as the error listener and PageResponseHandler as the decoder;
			// the value callback and token are null.
			request(builder.toString(), settings, h, null, h2, null);
		}
	}
	
	protected void request(String uri, NetSettings settings, 
			ErrorListener errorListener,
			ValueCallback valueCallback, Decoder decoder, Object token){
		if(usePostBody){
			NetHelper.postUri(getContext(), uri, 
					postBody,
					settings, errorListener, valueCallback, decoder, token);
		}else{
			NetHelper.fetchUriWithParser(getContext(), 
					uri, 
					settings, errorListener, valueCallback, decoder, token);
		}
	}

	/**
	 * 获取页面内数据解析的格式提示。默认是JSON
	 * @return {@link DataFormat}
	 */
	public final DataFormat getFormat() {
		return format;
	}

	/**
	 * 设置页面内数据解析的格式提示
	 * @param format {@link DataFormat}
	 */
	public final void setFormat(DataFormat format) {
		this.format = format;
	}

	public final boolean isUsePostBody() {
		return usePostBody;
	}

	public final void setUsePostBody(boolean usePostBody) {
		this.usePostBody = usePostBody;
	}

	public final byte[] getPostBody() {
		return postBody;
	}

	public void setPostBody(byte[] postBody) {
		this.postBody = postBody;
	}

	public final String getUrl() {
		return url;
	}

	/**
	 * The URL is stored as given, with no "?" or "&" added, and onRangeChanged appends "Page="
	 * straight after it.
	 */
	public final void setUrl(String url) {
		this.url = url;
	}
}
