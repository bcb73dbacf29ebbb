/*
 * Runs NetHelper against a real HttpServer on a loopback port, started fresh before each test and
 * stopped after. Its handler echoes the method, URI and body back gzipped and logs each request in
 * requests, so tests can check both the reply the client decoded and how many requests reached the
 * wire. Outcome collects either callback into fields with a done flag that await polls. TEXT turns
 * the reply bytes into text and appends the extra argument, which shows whether the extra value
 * passed to a call reaches the decoder.
 */
package app.toolkit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import yjc.toolkit.R;
import yjc.toolkit.app.DownloadTaskActivity;
import yjc.toolkit.system.Decoder;
import yjc.toolkit.system.ErrorListener;
import yjc.toolkit.system.ResultListener;

/** NetHelper's GET and POST with gzip against a local server, its network check, and a download task run by DownloadTaskActivity. */
@RunWith(RobolectricTestRunner.class)
public class NetHelperTest {

	/**
	 * Static so that TwoFiles, which DownloadTaskActivity builds with no reference to the test
	 * instance, can still reach the server address.
	 */
	static String base;
	private HttpServer server;
	/**
	 * Each request the server saw, in arrival order; tests count it to tell whether anything went
	 * out.
	 */
	private final List<String> requests = new ArrayList<String>();

	/** Answers each request with the gzipped text "METHOD path?query body"; /missing answers 500. */
	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below into base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				InputStream body = exchange.getRequestBody();
				// POST bodies arrive gzipped and are unpacked, while a GET body is read as is, so
				// an empty GET body adds nothing after the trailing space.
				String sent = "POST".equals(exchange.getRequestMethod()) ? read(new GZIPInputStream(body)) : read(body);
				String text = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + sent;
				requests.add(text);
				ByteArrayOutputStream gz = new ByteArrayOutputStream();
				GZIPOutputStream out = new GZIPOutputStream(gz);
				out.write(text.getBytes("UTF-8"));
				out.close();
				// The gzipped reply is sent even with status 500, and its byte count is the
				// declared length.
				exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 500 : 200, gz.size());
				OutputStream response = exchange.getResponseBody();
				response.write(gz.toByteArray());
				response.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// Stops when read returns 0 or -1. The bytes are decoded as UTF-8 only once at the end, so
		// multi-byte characters split across buffers stay intact.
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}

	/**
	 * Records whichever callback fires; done is set on both paths, so a wait ends on success or
	 * failure, and code stays 0 after a success.
	 */
	static final class Outcome implements ErrorListener {
		Object value;
		int code;
		boolean done;

		@Override
		public void onEvent(Object value, Object token) {
			this.value = value;
			done = true;
		}

		@Override
		public void onError(int code, Exception ex, Object token) {
			this.code = code;
			done = true;
		}
	}

	static final Decoder TEXT = new Decoder() {
		@Override
		public Object decode(byte[] bytes, NetTask2 task, ResultListener listener, Object extra) {
			// Trace: for the GET below, the reply bytes decode to "GET /Api.tkx?Source=A " and the
			// extra "tag" is appended after a bar; a null extra appends the text null.
			return Strings.toUtf8String(bytes) + "|" + extra;
		}
	};

	private static void await(Outcome outcome) {
		// Blocks through AppTestBase.await until a callback has set done.
		com.lorvero.hm.AppTestBase.await(() -> outcome.done);
	}

	@Test
	public void getAndPostWithGzip() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Outcome get = new Outcome();
		NetHelper.fetchUriWithParser(context, base + "/Api.tkx?Source=A", NetSettings.DEFAULT, get, null, TEXT, "tag");
		await(get);
		assertEquals("GET /Api.tkx?Source=A |tag", get.value);

		Outcome post = new Outcome();
		// NetHelper must gzip the POST body: the server unpacks it and echoes the original JSON
		// back.
		NetHelper.postUri(context, base + "/Api.tkx", "{\"DATA\":1}".getBytes("UTF-8"), NetSettings.DEFAULT, post, null, TEXT, null);
		await(post);
		assertEquals("POST /Api.tkx {\"DATA\":1}|null", post.value);

		Outcome failed = new Outcome();
		// The 500 from /missing arrives through onError, with the status as its code.
		NetHelper.fetchUri(context, base + "/missing", failed);
		await(failed);
		assertEquals(500, failed.code);
	}

	@Test
	public void missingNetworkShowsDialogAndSendsNothing() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports Wi-Fi as disconnected, the state the network check below reacts to.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Outcome outcome = new Outcome();

		NetHelper.fetchUriWithCallbacks(activity, base + "/Api.tkx", NetSettings.REQUEST_SETTINGS, outcome, null, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView message = (TextView) dialog.findViewById(R.id.coustom_dialog_message);
		assertEquals(activity.getString(R.string.no_wifi_message), message.getText().toString());
		// Waits and drains the main looper so that any delayed request would have reached the
		// server before the test asserts that none did.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(requests.isEmpty());

		// With DEFAULT settings the same call is sent despite the disconnected state, and exactly
		// one request arrives.
		NetHelper.fetchUriWithCallbacks(activity, base + "/Api.tkx", NetSettings.DEFAULT, outcome, null, null);
		await(outcome);
		assertEquals(1, requests.size());
	}

	/** Downloads two files; DownloadTaskActivity builds it through its Context constructor. */
	public static final class TwoFiles implements DownloadTask {
		public TwoFiles(Context context) {
		}

		@Override
		public void bindCallback(DownloadCallback callback) {
			List<NetTask2> tasks = new ArrayList<NetTask2>();
			tasks.add(new DownloadProcessor(base + "/a"));
			tasks.add(new DownloadProcessor(base + "/b"));
			callback.onComplete(tasks);
		}
	}

	@Test
	public void downloadTaskActivityRunsTaskWithProgressList() throws Exception {
		Activity starter = Robolectric.buildActivity(Activity.class).setup().get();
		NetHelper.startDownload(starter, TwoFiles.class, NetSettings.DEFAULT);
		// Builds the activity from the intent that startDownload sent from the starter activity.
		DownloadTaskActivity activity = Robolectric
				.buildActivity(DownloadTaskActivity.class, shadowOf(starter).getNextStartedActivity()).setup().get();
		ListView list = (ListView) activity.findViewById(yjc.toolkit.R.id.cornerlist);
		// Waits until the activity calls finish; by then both requests and the list must be
		// complete.
		com.lorvero.hm.AppTestBase.await(activity::isFinishing);
		assertEquals(2, requests.size());
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());
		NetTask2 second = (NetTask2) adapter.getItem(1);
		assertEquals(100, second.getTotalSize());
		TextView status = (TextView) adapter.getView(1, null, list).findViewById(yjc.toolkit.R.id.itemstatus);
		assertEquals(NetHelper.getResultText(second), status.getText().toString());
		assertEquals(activity.getString(yjc.toolkit.R.string.downloadtask_loadfinish), ShadowToast.getTextOfLatestToast());
	}
}
