// Stand-in for ShareSDK's Platform: a sign-in service with no network and no sign-in page. The account a user
// would sign in with is held here (only a test's own holdAccount call puts one); authorizing signs it in by storing
// it in the platform's db, which is what makes the platform linked; removeAccount unlinks.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	/** What is to be shared; the keys are the OnekeyShare field names (title, text, url, ...). */
	public static class ShareParams {
		private final HashMap<String, Object> values = new HashMap<String, Object>();

		public void set(String key, Object value) {
			values.put(key, value);
		}

		public Object get(String key) {
			return values.get(key);
		}
	}

	private final Context context;
	private PlatformActionListener listener;
	private PlatformDb db;

	public Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public Context getContext() {
		return context;
	}

	public PlatformDb getDb() {
		if (db == null) {
			db = new PlatformDb(context, getName());
		}
		return db;
	}

	/** The account this platform's service would sign the user in with. */
	public void holdAccount(String userId, String nickname) {
		PlatformDb account = heldAccount();
		account.putUserId(userId);
		account.put("nickname", nickname);
	}

	private PlatformDb heldAccount() {
		return new PlatformDb(context, getName() + "_account");
	}

	public boolean isValid() {
		return getDb().holdsAccount();
	}

	public void removeAccount() {
		getDb().removeAccount();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** There is no client app to sign in through here, so the setting changes nothing. */
	public void SSOSetting(boolean disabled) {
	}

	public void authorize() {
		answerWithAccount(ACTION_AUTHORIZING);
	}

	/** account null means the account this platform holds. */
	public void showUser(String account) {
		// The account argument is ignored here; the SDK looks up the user named.
		answerWithAccount(ACTION_USER_INFOR);
	}

	public void share(ShareParams params) {
		// params is ignored: every share completes with an empty result, where the SDK sends the
		// content to the platform.
		answer(ACTION_SHARE, new HashMap<String, Object>(), null);
	}

	private void answerWithAccount(int action) {
		if (!isValid()) {
			// signing in stores the account the service holds in the db
			for (Map.Entry<String, Object> entry : heldAccount().export().entrySet()) {
				getDb().put(entry.getKey(), (String) entry.getValue());
			}
		}
		if (isValid()) {
			answer(action, getDb().export(), null);
		} else {
			answer(action, null, new Throwable(getName() + " has no account to sign in with"));
		}
	}

	// Like the SDK, the answer comes after the call has returned.
	private void answer(final int action, final HashMap<String, Object> res, final Throwable error) {
		final PlatformActionListener target = listener;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (error == null) {
					target.onComplete(Platform.this, action, res);
				} else {
					target.onError(Platform.this, action, error);
				}
			}
		});
	}
}
