/*
 * Base Decoder for network responses. It fills a new target object from the bytes according to a
 * format hint, which is JSON by default, reports the task as Saving to the listener, and then
 * gives the target to the subclass's process step.
 */
package yjc.toolkit.data;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import yjc.toolkit.system.Decoder;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetHelper;
import app.toolkit.util.NetStatus;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;
import app.toolkit.util.ToolkitConstants;
import app.toolkit.util.XmlParsers;

/**
 * 网络请求的结果解析器基类
 * @param <T> 解析结果对象类型
 */
public abstract class ResponseDecoder<T> implements Decoder {

	private DataFormat format = DataFormat.Json;
    public static final int DEFAULT_PROGRESS = 20;
    public static final int SAVING_PROGRESS = 80;
	private final Context context;
	
	protected ResponseDecoder(Context context){
		this.context = context;
	}

	protected abstract T createTarget();
	
	protected abstract void process(T target, NetTask2 task, ResultListener listener, Object extra);
	
	/**
	 * The decoder is chosen by the format: JSON bytes are read as UTF-8, XML is parsed with
	 * ToolkitConstants.qname, and Binary is read through a DataInputStream.
	 */
	protected void decode(T target, byte[] bytes){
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
	public Object decode(byte[] bytes, NetTask2 task, ResultListener listener, Object extra) {
		T target = createTarget();
		// The target is filled before the Saving status is reported, so a decoding failure stops
		// the call before the listener is told anything.
		this.decode(target, bytes);
        task.setStatus(NetStatus.Saving);
        task.setTitle(NetHelper.getResultText(task));
        // Total size is reset to 0 when saving begins.
        task.setTotalSize(0);
        listener.onResult(task);
		process(target, task, listener, extra);
		// Boolean.TRUE is returned once process returns, whatever process did.
		return true;
	}

	public final Context getContext() {
		return context;
	}

	public final DataFormat getFormat() {
		return format;
	}

	public final void setFormat(DataFormat format) {
		this.format = format;
	}
}
