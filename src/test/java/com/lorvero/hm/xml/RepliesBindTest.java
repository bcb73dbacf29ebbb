/*
 * One test builds a reply the way the server would: it hex-encodes the JSON with DataCodec and
 * puts the signature in front. The reply goes through LoginParser.decode with signing on, and the
 * test expects it to reach parseResult. There the superclass yields the checked JSON bytes, which
 * ObjectSerializer binds onto the target bean. The same reply with one byte changed must make
 * decode return null.
 */
package com.lorvero.hm.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorvero.hm.util.DataCodec;
import com.lorvero.hm.util.net.SignedResponseHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yjc.toolkit.system.ResultListener;
import app.toolkit.util.DateUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

/** A signed reply binds, with the keys the server sends, into the beans the screens read; a tampered one is refused. */
@RunWith(RobolectricTestRunner.class)
public class RepliesBindTest {

	/** A handler as the app's ~40 are written: it overrides parseResult and lets super check the signature. */
	private static final class LoginParser extends SignedResponseHandler {
		@Override
		public Object parseResult(byte[] data, NetTask2 task, ResultListener listener, Object target) {
			// A null from super stops here and is returned as is, which is what the tampered case
			// asserts.
			byte[] json = (byte[]) super.parseResult(data, task, listener, target);
			if (json == null) {
				return null;
			}
			try {
				ObjectSerializer.readJson(new JSONObject(new String(json, "UTF-8")), target);
			} catch (Exception e) {
				// A binding failure becomes an AssertionError, so the test fails with its cause
				// instead of returning a half-filled bean.
				throw new AssertionError(e);
			}
			return target;
		}
	}

	private static byte[] signedReply(String json) {
		byte[] hex = DataCodec.encodeBytes(json.getBytes());
		// The signature is taken over the hex bytes, not the raw JSON, and is prepended with no
		// separator.
		return (DataCodec.signData(hex) + new String(hex)).getBytes();
	}

	@Test
	public void signedLoginReplyReachesParseResultAndBindsResultAndUser() {
		String json = "{\"RESULT\":[{\"CODE\":\"1\",\"MESSAGE\":\"ok\",\"EXT_DATE\":\"tok-9\"}],"
				+ "\"USERS\":[{\"US_ID\":\"1001\",\"US_LOGIN_NAME\":\"alice\",\"US_NICK_NAME\":\"Alice\","
				+ "\"US_GUID\":\"g-1\",\"US_SEX\":\"02\",\"US_MOBILE\":\"13800000000\",\"US_ADDR\":\"Shanghai\","
				+ "\"US_BIRTHDAY\":\"1990-01-02\",\"US_INTEGRAL\":\"120\",\"US_DEGREE\":\"2\",\"US_STATUS\":\"6\","
				+ "\"US_THIRD_PLATFORM\":\"0\",\"IM_FILE_PATH\":\"http://img/u.jpg\"}]}";
		LoginParser parser = new LoginParser();
		// Switches on the signed mode that the tampered-reply assertion depends on.
		parser.setSigned(true);
		ActivityLoginDataXmlConfig login = (ActivityLoginDataXmlConfig) parser.decode(signedReply(json), null, null,
				new ActivityLoginDataXmlConfig());

		MessageXmlConfig result = login.getResult().get(0);
		assertEquals(1, result.getCode());
		assertEquals("tok-9", result.getExtDate());
		UserXmlConfig user = login.getUsers().get(0);
		// Quoted numbers in the JSON arrive as ints, so "1001" becomes 1001.
		assertEquals(1001, user.getId());
		assertEquals("alice Alice g-1 02 13800000000 Shanghai http://img/u.jpg", user.getLoginName() + " "
				+ user.getNickName() + " " + user.getGuid() + " " + user.getSex() + " " + user.getMobile() + " "
				+ user.getAddr() + " " + user.getFilePath());
		assertEquals("1990-01-02", DateUtils.formatDate(user.getBirthDay()));
		assertEquals(120, user.getIntegral());
		assertEquals(2, user.getDegree());
		assertEquals(6, user.getStatus());
		assertEquals(0, user.getThirdPlatForm());

		byte[] tampered = signedReply(json);
		// The first byte belongs to the signature prefix. Swapping it between 'a' and 'b' changes
		// it whatever its value.
		tampered[0] = (byte) (tampered[0] == 'a' ? 'b' : 'a');
		assertNull(parser.decode(tampered, null, null, new ActivityLoginDataXmlConfig()));
	}
}
