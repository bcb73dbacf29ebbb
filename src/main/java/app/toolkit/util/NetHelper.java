package app.toolkit.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import yjc.toolkit.R;
import yjc.toolkit.app.DownloadTaskActivity;
import yjc.toolkit.app.ToolkitApplication;
import yjc.toolkit.system.Decoder;
import yjc.toolkit.system.ErrorListener;
import yjc.toolkit.system.Preconditions;
import yjc.toolkit.system.ValueCallback;
import yjc.toolkit.widget.CustomDialog;

/**
 * This class provides an easy and quick way for data exchange over
 * http protocol.
 */
public final class NetHelper {
	
	private NetHelper() {
		
	}
	
	/**
	 * Start a progress task for the net task when the network is available.
	 * @param context App context.
	 * @param settings Network settings.
	 * @param errorListener ErrorListener, nothing is started without it.
	 * @param valueCallback Data handling callback if any.
	 * @param value Any value object.
	 * @param netTask Net task to execute.
	 */
	private static void dispatchRequest(
			Context context, NetSettings settings, ErrorListener errorListener,
			ValueCallback valueCallback, Object value, NetTask2 netTask) {
		// Without an error listener the request is dropped silently, with no dialog and no
		// callback.
		if (errorListener != null && checkNetworkAvailable(context, settings)) {
			DialogProgressTask task = new DialogProgressTask(
					context, settings, value, errorListener, valueCallback);
			task.execute(netTask);
		}
	}

	/**
	 * Checks network availability. 
	 * @param context App context.
	 * @param settings Network settings.
	 * @return true if connected, otherwise false.
	 */
	private static boolean checkNetworkAvailable(Context context, NetSettings settings) {
		boolean connected = true;
		// When checks are disabled the network is assumed to be present and true is returned.
		if (settings.isEnabled()) {
			String message = null;
			ToolkitApplication app = ToolkitApplication.getInstance();
			switch (settings.getMethod()) {
			case Wifi:
				connected = app.isWifiAvailable();
				if (!connected) {
					message = context.getResources().getString(R.string.no_wifi_message);
				}
				break;
			case Mobile:
				connected = app.isMobileAvailable();
				if (!connected) {
					message = context.getResources().getString(R.string.no_mobile_message);
				}
				break;
			// Any other method accepts either wifi or mobile.
			default:
				connected = app.isMobileAvailable() || app.isWifiAvailable();
				if (!connected) {
					message = context.getResources().getString(R.string.no_network_message);
				}
				break;
			}
			if (!connected) {
				// A dialog can only be shown from an Activity; with other contexts the failure
				// leaves no visible message and only returns false.
				if (context instanceof Activity) {
					// Closes any earlier shared dialog first, so at most one notice is on screen;
					// the check below is then always true.
					if (progressDialog != null) {
						Activity owner = progressDialog.getOwnerActivity();
						if (owner == null || !owner.isDestroyed()) {
							progressDialog.dismiss();
						}
						progressDialog = null;
					}
					if (progressDialog == null) {
						progressDialog = new CustomDialog(context)
							.create(message);
						progressDialog.setOwnerActivity((Activity) context);
						progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								if (progressDialog == dialog) {
									progressDialog = null;
								}
							}
						});
						progressDialog.show();
					}
				}
			}
		}
		return connected;
	}
	
	/**
	 * A task with its own message overrides these texts; see getResultText.
	 */
	private static final String getStatusText(NetStatus status) {
		String text;
		switch (status) {
		case Downloading:
			text = "获取中...";
			break;
		case Parsing:
			text = "分析数据...";
			break;
		case Saving:
			text = "保存...";
			break;
		case Done:
			text = "处理完成";
			break;
		case NotStart:
			text = "等待...";
			break;
		// Statuses not listed show no text.
		default:
			text = "";
			break;
		}
		return text;
	}
	
	private static byte[] readStream(InputStream is) throws IOException {
        InputStream stream = new BufferedInputStream(is);
        byte[] b = new byte[1024];
        int length = 0;
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        // Reads until end of stream in 1024-byte chunks, so the whole body is held in memory.
        do {
            length = stream.read(b, 0, b.length);
            if (length != -1) {
                bytestream.write(b, 0, length);
            }
        } while (length > -1);
        return bytestream.toByteArray();
	}
	
	/**
	 * Blocking call on the caller's thread; returns null on any failure listed, and runtime errors
	 * from a null uri still propagate.
	 */
	public static byte[] postForBytes(String uri, String content) {
		byte[] result = null;
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(uri);
		try {
			// The body is always sent as UTF-8 text, whatever the server expects.
			post.setEntity(new StringEntity(content, "UTF8"));
			InputStream stream = client.execute(post).getEntity().getContent();
			result = readStream(stream);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Use default settings to fetch from purposed URI. 
	 * @param context App context
	 * @param uri URI to navigate
	 * @param errorListener ErrorListener
	 */
	public static void fetchUri(Context context, String uri,
			ErrorListener errorListener) {
		// No value callback and no value, so results reach only the error listener side.
		fetchUriWithCallbacks(context, uri, NetSettings.DEFAULT, 
				errorListener, null, null);
	}

	/**
	 * Use purposed settings to fetch from purposed URI. 
	 * @param context App context
	 * @param uri URI to navigate
	 * @param settings Network settings
	 * @param errorListener ErrorListener
	 */
	public static void fetchUriWithSettings(Context context, String uri, 
			NetSettings settings, ErrorListener errorListener) {
		fetchUriWithCallbacks(context, uri, settings, errorListener, null, null);
	}

	/**
	 * Use purposed settings and parser to fetch from purposed URI. 
	 * @param context App context
	 * @param uri URI to navigate
	 * @param settings Network settings
	 * @param errorListener ErrorListener
	 * @param valueCallback Data handling callback if any.
	 * @param parser Data parse callback if any
	 * @param values Any value object
	 */
	public static void fetchUriWithParser(
			Context context, String uri, NetSettings settings,
			ErrorListener errorListener, ValueCallback valueCallback, Decoder parser, Object values) {
		// Unlike the other entry points, this one skips the argument checks, so a null settings
		// fails later in checkNetworkAvailable.
		dispatchRequest(context, settings, errorListener, valueCallback, values, new DownloadProcessor(uri, parser));
	}

	/**
	 * Use purposed settings and callbacks to fetch from purposed URI. 
	 * @param context App context
	 * @param uri URI to navigate
	 * @param settings Network settings
	 * @param errorListener ErrorListener
	 * @param valueCallback Data handling callback if any.
	 * @param value Any value object
	 */
	public static void fetchUriWithCallbacks(
			Context context, String uri, NetSettings settings, 
			ErrorListener errorListener, ValueCallback valueCallback, Object value) {
		Preconditions.requireNonNull(context, "context", null);
		Preconditions.requireNotEmpty(uri, "uri", null);
		Preconditions.requireNonNull(settings, "settings", null);
		dispatchRequest(context, settings, errorListener, valueCallback, value, new DownloadProcessor(uri));
	}

	/**
	 * Post data to given uri with setting and callbacks. 
	 * @param context App context
	 * @param uri URI to navigate
	 * @param postData Posted data
	 * @param settings Network settings
	 * @param errorListener ErrorListener
	 * @param valueCallback Data handling callback if any.
	 * @param parser Data parse callback if any
	 * @param value Any value object
	 */
	public static void postUri(Context context, String uri, byte[] postData, NetSettings settings, 
			ErrorListener errorListener, ValueCallback valueCallback, Decoder parser, Object value) {
		Preconditions.requireNonNull(context, "context", null);
		Preconditions.requireNotEmpty(uri, "uri", null);
		Preconditions.requireNonNull(settings, "settings", null);
		Preconditions.requireNonNull(postData, "postData", null);
		dispatchRequest(context, settings, errorListener, valueCallback, value, new DownloadProcessor(uri, postData, parser));
	}
	
	/**
	 * Post data to given uri without value callback. 
	 * @param context App context
	 * @param uri URI to navigate
	 * @param postData Posted data
	 * @param settings Network settings
	 * @param errorListener ErrorListener
	 * @param parser Data parse callback if any
	 * @param value Any value object
	 */
	public static void postUriSimple(Context context, String uri, byte[] postData, NetSettings settings, 
			ErrorListener errorListener, Decoder parser, Object value) {
		postUri(context, uri, postData, settings, errorListener, null, parser, value);
	}
	
	/**
	 * A helper method which is used by activity to download files in bulk.
	 * @param activity {@link Activity} context object.
	 * @param downloadClassName Callback object for handling final result.
	 * @param netSettings Settings for download operation.
	 */
	public static final void startDownload(Activity activity, Class<? extends DownloadTask> downloadClassName,
			NetSettings netSettings) {
		NetHelper.startDownloadWithActivity(activity, downloadClassName, netSettings, DownloadTaskActivity.class);
	}
	
	/**
	 * Start a {@link DownloadTaskActivity} with given download class and net settings.
	 * @param activity {@link Activity} context object.
	 * @param downloadClassName Callback object for handling final result.
	 * @param netSettings Settings for download operation.
	 * @param activityClass Customized activity class.
	 */
	public static final void startDownloadWithActivity(Activity activity, Class<? extends DownloadTask> downloadClassName,
			NetSettings netSettings, Class<? extends DownloadCallback> activityClass) {
    	Intent intent = new Intent(activity, activityClass);
    	// The class name goes in the fragment of the data URI; the receiving activity must read it
    	// from there.
    	intent.setData(Uri.fromParts("yjc", "downloadClassName", downloadClassName.getName()));
    	// NetSettings must be Serializable or Parcelable for putExtra to accept it.
    	intent.putExtra("NetSetting", netSettings);
		activity.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
    /**
     * Static, so it can hold a reference to the Activity that created it after that Activity is
     * gone.
     */
    static Dialog progressDialog;
    
    /**
     * The task's own message wins; the status text is only used when the message is null or empty.
     */
    public static String getResultText(NetTask2 task) {
    	String message = task.getMessage();
		if (Strings.isNullOrEmpty(message)) {
			message = getStatusText(task.getStatus());
		}
		return message;
    }
    
}
