/*
 * Lists the sharing platforms the user can authorize, shows whether each one is signed in, and
 * lets a tap sign it in or out. ShareSDK is started before anything else in creation and stopped
 * on destroy. In between, AuthAdapter builds the rows from the SDK's platforms and starts
 * authorization through showUser, with the activity as listener. The SDK's onComplete, onError and
 * onCancel callbacks wrap the outcome in a Message for AuthResultHandler, which shows a toast and
 * refreshes the list. That refresh in turn closes the progress dialog opened by the tap.
 */
package com.lorvero.hm.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareCore;

import com.lorvero.app.R;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.widgets.HmProgressDialog;
import com.lorvero.hm.widgets.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;

public class AuthShareActivity extends TitleFragmentActivity implements
		PlatformActionListener {
	private AuthAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The SDK is initialized before super.onCreate so that the platform list and the
		// authorization calls made later find it running; onDestroy stops it again.
		ShareSDK.initSDK(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_setting_list);
		setTitle(getResources().getString(R.string.share_setting_title));
		titleBar.setRightText(getResources().getString(R.string.ok));
		titleBar.setLeftTheme(TitleBarView.THEME_BACK_ICON);
		// The handler is created here on the main thread, so messages sent from the SDK callbacks
		// are handled on that thread, where toasts and list updates belong. It must exist before
		// any callback arrives.
		resultHandler =new AuthResultHandler();
	}

	@Override
	public void onViewsCreated() {
		listView = (ListView) findViewById(R.id.lv_sharelist);

		// An empty ColorDrawable as selector means tapped rows get no highlight.
		listView.setSelector(new ColorDrawable());
		adapter = new AuthAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("", "---onResume-------");
	}

	@Override
	public void setListeners() {
		// The adapter doubles as the click listener, so taps go to AuthAdapter.onItemClick.
		listView.setOnItemClickListener(adapter);

	}

	class AuthResultHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			Platform platform = (Platform) msg.obj;
			// arg1 holds the outcome set by the callbacks below: 1 from onComplete, 2 from onError
			// and 3 from onCancel. Any other value skips the toast and only refreshes the list.
			switch (msg.arg1) {
			case 1: {
				// 成功:
				Toast.makeText(
						AuthShareActivity.this,
						AuthShareActivity.this.getResources().getString(
								R.string.auth_success), Toast.LENGTH_SHORT)
						.show();
			} break;
			case 2: {
				// 失败
				Toast.makeText(
						AuthShareActivity.this,
						AuthShareActivity.this.getResources().getString(
								R.string.auth_failed), Toast.LENGTH_SHORT)
						.show();
			} break;
			case 3: {
				// 取消
				Toast.makeText(
						AuthShareActivity.this,
						AuthShareActivity.this.getResources().getString(
								R.string.auth_cancel), Toast.LENGTH_SHORT)
						.show();
			} break;
			}
			// Redrawing runs getView for each row, which rereads each platform's validity and
			// nickname and closes the progress dialog left open by onItemClick.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onComplete(Platform platform, int status,
			HashMap<String, Object> resp) {

		Logger.debug("", "---onResume-------");

		// The result is forwarded as a message rather than handled here, so the toast and refresh
		// run on the handler's thread; arg2 keeps the SDK status and obj the platform.
		Message resultMessage = new Message();
		resultMessage.arg1 = 1;
		resultMessage.arg2 = status;
		resultMessage.obj = platform;
		resultHandler.sendMessage(resultMessage);

	}

	@Override
	public void onError(Platform platform, int status, Throwable t) {
		t.printStackTrace();
		Message resultMessage = new Message();
		resultMessage.arg1 = 2;
		resultMessage.arg2 = status;
		resultMessage.obj = platform;
		resultHandler.sendMessage(resultMessage);

	}

	@Override
	public void onCancel(Platform platform, int status) {

		Message resultMessage = new Message();
		resultMessage.arg1 = 3;
		resultMessage.arg2 = status;
		resultMessage.obj = platform;
		resultHandler.sendMessage(resultMessage);

	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	/**
	 * The context passed in must be the AuthShareActivity itself, because both getView and
	 * onItemClick cast it to that type to register it as each platform's action listener.
	 */
	private static class AuthAdapter extends BaseAdapter implements
			AdapterView.OnItemClickListener {
		private Context context;
		private ArrayList<Platform> platforms;
		private HmProgressDialog progressDialog;

		public AuthAdapter(Context context) {
			this.context = context;
			// Keeps only platforms that are not CustomPlatform instances and that ShareCore
			// reports as authorizable; a null list from the SDK leaves the adapter empty.
			Platform[] pList = ShareSDK.getPlatformList(context);
			platforms = new ArrayList<Platform>();
			if (pList != null) {
				for (Platform p : pList) {
					String name = p.getName();

					if (p instanceof CustomPlatform
							|| !ShareCore.canAuthorize(p.getContext(), name)) {
						continue;
					}
					platforms.add(p);
				}
			}
		}

		@Override
		public int getCount() {
			return platforms == null ? 0 : platforms.size();
		}

		public Platform getPlatform(int position) {
			return platforms.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getPlatform(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.share_setting_list_item, null);
			}

			getCount();
			convertView.findViewById(R.id.ll_Item);
			
			Platform plat = getPlatform(position);

			ImageView ImageView = (ImageView) convertView
					.findViewById(R.id.iv_Logo);
			Bitmap bm = loadLogo(plat);
			if (bm != null && !bm.isRecycled()) {
				ImageView.setImageBitmap(bm);
			}

			CheckedTextView ctv = (CheckedTextView) convertView
					.findViewById(R.id.ctv_Name);
			// The checkmark shows whether the platform currently holds a valid authorization.
			ctv.setChecked(plat.isValid());
			if (plat.isValid()) {
				String userName = plat.getDb().get("nickname");
				
				// A missing, empty or literal "null" nickname falls back to the platform's
				// localized name and calls showUser to fetch the profile. Its onComplete refreshes
				// the list, so the row is drawn again with the nickname the platform then stores.
				if(null == userName || userName.length() <= 0 || "null".equals(userName)){
					userName = getDisplayName(plat);
					plat.setPlatformActionListener((AuthShareActivity)context);
					plat.showUser(null);
					
				}				
				ctv.setText(userName);
			} else {
				ctv.setText(R.string.not_yet_authorized);
			}
			// Any row drawn closes the dialog, so the dialog opened by a tap stays up only until
			// the next redraw.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			return convertView;
		}

		private Bitmap loadLogo(Platform plat) {
			Bitmap bm = null;
			if (plat != null && plat.getName() != null) {
				String plname = plat.getName();
				// The drawable is looked up by name: a platform named "Foo" maps to a resource
				// "logo_Foo". The caller leaves the image unchanged when the bitmap is null or
				// recycled.
				int resId = cn.sharesdk.framework.utils.R.getResId(R.drawable.class, "logo_" + plname);
				bm = BitmapFactory.decodeResource(context.getResources(),
						resId);
			}
			return bm;
		}

		private String getDisplayName(Platform plat) {
			String displayName;
			if (plat == null) {
				displayName = "";
			} else if (plat.getName() == null) {
				displayName = "";
			} else {
				// The string resource is looked up under the platform's own name.
				int ssid = cn.sharesdk.framework.utils.R.getStringRes(context, plat.getName());
				displayName = context.getResources().getString(ssid);
			}
			return displayName;
		}

		/** 点击项设置或取消授权 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The dialog is created on the first tap and reused for later ones.
			if (progressDialog == null) {
				progressDialog = new HmProgressDialog(context);
			}
			progressDialog.show();
			Platform plat = getPlatform(position);
			CheckedTextView ctv = (CheckedTextView) view
					.findViewById(R.id.ctv_Name);
			if (plat == null) {
				ctv.setChecked(false);
				ctv.setText(R.string.not_yet_authorized);
			} else if (plat.isValid()) {
				plat.removeAccount();
				ctv.setChecked(false);
				ctv.setText(R.string.not_yet_authorized);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} else {
				// Signing in is asynchronous: showUser starts authorization, and the dialog stays
				// up until the callback's list refresh runs getView.
				plat.setPlatformActionListener((AuthShareActivity)context);
				plat.showUser(null);
			}
		}
	}

	/**
	 * Both fields are set during creation, in onCreate and onViewsCreated, before any callback or
	 * click can use them.
	 */
	private AuthResultHandler resultHandler;
	private ListView listView;
}
