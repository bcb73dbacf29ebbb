/*
 * Runs a batch of NetTask2 requests on an AsyncTask worker thread and delivers the outcome to an
 * ErrorListener on the UI thread. download first numbers and marks every task NotStart. It then
 * sends each task in turn through one HttpClient, streaming the body (gunzipped when settings ask)
 * while reporting a percent, and passes the bytes to the task's parseResult. Stage changes go to
 * the abstract onStateChanged, and onResult lets a parser push Saving progress through
 * publishProgress. onPostExecute turns the NetResult into onEvent or onError.
 */
package app.toolkit.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

import yjc.toolkit.system.ErrorListener;
import yjc.toolkit.system.ResultListener;
import yjc.toolkit.system.ValueCallback;

/** Download task executor */
abstract class NetTask extends AsyncTask implements ResultListener {
	/**
	 * Timeouts are in milliseconds: 10 s to open a connection and 60 s of silence between reads;
	 * BUFFER_SIZE is the chunk size for gzip and for response reads.
	 */
	protected final static int CONNECT_TIMEOUT = 10000;
	protected final static int SOCKET_TIMEOUT = 60000;
	protected final static int BUFFER_SIZE = 4096;

	private final Context context;
	private final Object receiver;
	private final ErrorListener listener;
	private final ValueCallback cancelListener;
	private final NetSettings settings;

	protected NetTask(Context context, NetSettings settings, Object receiver, ErrorListener listener,
			ValueCallback cancelListener) {
		this.context = context;
		this.settings = settings;
		this.receiver = receiver;
		this.listener = listener;
		this.cancelListener = cancelListener;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// execute(netTask) on the raw AsyncTask passes an Object[], so the tasks are copied into a NetTask2[].
		return download(java.util.Arrays.copyOf(params, params.length, NetTask2[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((NetResult) result);
	}

	/**
	 * A task whose isCancelled is true becomes a GET of getContent; otherwise it becomes a POST
	 * whose body is getPostData, gzipped first when settings ask, and a null body throws
	 * NullPointerException.
	 */
	private HttpUriRequest buildRequest(NetTask2 task) throws IOException {
		HttpUriRequest request = null;
		if (task.isCancelled()) {
			request = new HttpGet(task.getContent());
		} else {
			HttpPost postRequest = new HttpPost(task.getContent());
			byte[] buff;
			if (settings.isGzip())
				buff = gzip(task.getPostData());
			else
				buff = task.getPostData();
			int dataLen = buff.length;
			InputStream is = new ByteArrayInputStream(buff);
			InputStreamEntity isEntity = new InputStreamEntity(is, dataLen);
			isEntity.setContentEncoding("UTF-8");
			postRequest.setEntity(isEntity);
			request = postRequest;
		}
		return request;
	}

	/**
	 * Copies buff through a GZIPOutputStream in BUFFER_SIZE chunks; close comes before toByteArray
	 * so the gzip trailer is in the returned bytes.
	 */
	private byte[] gzip(byte[] buff) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(buff);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPOutputStream output = new GZIPOutputStream(baos);
		byte[] zbuffer = new byte[BUFFER_SIZE];
		int dataLen;
		do {
			dataLen = bais.read(zbuffer, 0, BUFFER_SIZE);
			if (dataLen == -1)
				break;
			output.write(zbuffer, 0, dataLen);
		} while (true);
		output.flush();
		output.close();
		byte[] retByteArray = baos.toByteArray();
		baos.flush();
		baos.close();
		bais.close();
		return retByteArray;
	}

	/**
	 * Stores the stage and percent on the task first, so onStateChanged sees the new values.
	 */
	private void report(NetTask2 task, NetStatus status, int percent) {
		updateState(task, status, percent);
		onStateChanged(status, task);
	}

	private void updateState(NetTask2 task, NetStatus status, int percent) {
		task.setStatus(status);
		task.setTotalSize(percent);
		task.setTitle(NetHelper.getResultText(task));
	}

	/**
	 * Downloads tasks.
	 */
	protected NetResult download(NetTask2... tasks) {
		// Each task gets its batch position through setProgress (0, 1, 2, ...), and only the last
		// task goes to the single NotStart notification; with no tasks, onStateChanged receives
		// null.
		int i = 0;
		NetTask2 last = null;

		for (NetTask2 task : tasks) {
			task.setProgress(i++);
			updateState(task, NetStatus.NotStart, 0);
			last = task;
		}
		// call listener
		onStateChanged(NetStatus.NotStart, last);
		// custom params
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECT_TIMEOUT);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SOCKET_TIMEOUT);

		// The code stays 404 until a status line arrives, so a task without one, or one that fails
		// before it, keeps 404.
		int httpCode = HttpStatus.SC_NOT_FOUND;
		Object sResult = null;
		for (NetTask2 task : tasks) {
			report(task, NetStatus.Downloading, 0);
			httpCode = HttpStatus.SC_NOT_FOUND;
			try {
				HttpResponse httpResponse = client.execute(buildRequest(task));
				StatusLine statusLine = httpResponse.getStatusLine();
				// The task is skipped and the loop moves to the next one, with httpCode left at
				// 404.
				if (statusLine == null) {
					continue;
				}
				httpCode = statusLine.getStatusCode();
				if (httpCode == HttpStatus.SC_OK) {
					HttpEntity entity = httpResponse.getEntity();
					// The content length drives the percent: bytesRead times 100 divided by it.
					int total = (int) entity.getContentLength();
					byte[] buffer = new byte[BUFFER_SIZE];
					InputStream is = entity.getContent();
					try {
						if (settings.isGzip()) {
							is = new GZIPInputStream(is);
						}
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						int dataLen = 0, bytesRead = 0;
						do {
							dataLen = is.read(buffer, 0, BUFFER_SIZE);
							if (dataLen == -1)
								break;
							bos.write(buffer, 0, dataLen);
							// After cancel(), null is returned, and AsyncTask then calls
							// onCancelled instead of onPostExecute.
							if (isCancelled())
								return null;
							bytesRead += dataLen;
							// Example: with total 10000 and two reads of 4096, the percent goes
							// 40, then 81.
							task.setTotalSize(bytesRead * 100 / total);
							onStateChanged(NetStatus.Downloading, task);
						} while (dataLen > -1);
						report(task, NetStatus.Parsing, 0);
						// Passing this as the ResultListener lets the parser report Saving
						// progress through onResult; sResult keeps only the latest parsed value.
						sResult = task.parseResult(bos.toByteArray(), task, this, this.receiver);
						report(task, NetStatus.Done, 100);
					} finally {
						is.close();
					}
				}
			} catch (ClientProtocolException ex) {
				// The first protocol or I/O failure ends the whole batch, and later tasks are not
				// sent.
				return new NetResult(httpCode, ex);
			} catch (IOException ex) {
				return new NetResult(httpCode, ex);
			}
		}
		// Success depends only on the last task's code, so an earlier non-200 task is not reported
		// when the last one returns 200.
		return httpCode == HttpStatus.SC_OK ? new NetResult(sResult) : new NetResult(httpCode, null);
	}

	@Override
	protected void onCancelled() {
		// Runs on the UI thread after cancellation and passes the receiver to the callback.
		if (cancelListener != null)
			cancelListener.onValue(receiver);
	}

	/** callback on UI thread. called with the download result */
	protected void handleResult(NetResult result) {
		// listener is dereferenced here; onEvent gets the parsed value, and onError gets the HTTP
		// code and any exception.
		if (result.isSuccess()) {
			listener.onEvent(result.getValue(), receiver);
		} else {
			listener.onError(result.getCode(), result.getException(), receiver);
		}
	}

	/** Context instance */
	public final Context getContext() {
		return context;
	}

	/** connection parameters */
	public final NetSettings getSettings() {
		return settings;
	}

	/** binder object */
	public final Object getReceiver() {
		return receiver;
	}

	/**
	 * Called from download on the worker thread, so UI work has to go through publishProgress.
	 */
	protected abstract void onStateChanged(NetStatus status, NetTask2 task);

	@Override
	public void onResult(NetTask2 task) {
		// Maps the Saving percent into the 20-100 range: 0 becomes 20, 50 becomes 60, and 100
		// stays 100.
		if (task.getStatus() == NetStatus.Saving)
			task.setTotalSize((int) (task.getTotalSize() * 0.8) + 20);
		// publishProgress delivers the task to onProgressUpdate on the UI thread.
		publishProgress(new NetTask2[] { task });
	}
}
