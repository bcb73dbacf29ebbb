package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvero.hm.util.XxteaCipher;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The server stand-in over plain HTTP, on the wire as the app's ApiRequest and SignedResponseHandler speak it. */
public class ServerWireTest {
	private static final String GUEST = "YOUR_GUEST_GUID";
	private static String base;

	@BeforeClass
	public static void startServer() throws Exception {
		base = HmServer.start(0);
	}

	@AfterClass
	public static void stopServer() {
		HmServer.stop();
	}

	@Test
	public void signedLoginGivesTokenAndGuidThatKeyLaterCalls() throws Exception {
		JSONObject wrong = post("ReqLoginPage", "", users("demo@hm.test", "nope"), GUEST, GUEST);
		assertEquals(0, wrong.getJSONArray("RESULT").getJSONObject(0).getInt("CODE"));

		JSONObject login = post("ReqLoginPage", "", users("demo@hm.test", "demo123"), GUEST, GUEST);
		JSONObject result = login.getJSONArray("RESULT").getJSONObject(0);
		assertEquals(1, result.getInt("CODE"));
		String token = result.getString("EXT_DATE");
		JSONObject user = login.getJSONArray("USERS").getJSONObject(0);
		String guid = user.getString("US_GUID");
		assertEquals(300, user.getInt("US_INTEGRAL"));

		JSONObject query = new JSONObject().put("QUERY", new JSONArray().put(new JSONObject()
				.put("FIELD_NAME", "US_ID").put("OPERATOR", "=").put("FIELD_VALUE", user.getString("US_ID"))));
		JSONObject list = post("ReqUserConsigneePage", token, query, guid, guid);
		assertEquals("张三", list.getJSONArray("USERS_DELIVER_INFO").getJSONObject(0).getString("DI_CONSIGNEE"));
	}

	@Test
	public void getListIsPlainGzippedJsonPagedAsAsked() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + "/Api.tkx?Source=ReqAreaPage&Token=&CodeValue=-1&Page=1&PageSize=2&").openConnection();
		JSONObject reply = new JSONObject(new String(gunzip(read(c)), StandardCharsets.UTF_8));
		assertEquals(1, reply.getJSONArray("CD_TABLE").length());
		assertEquals(3, reply.getJSONArray("PAGE_INFO").getJSONObject(0).getInt("ITEMCOUNT"));
	}

	@Test
	public void postSignedWithAnotherKeyIsRefused() throws Exception {
		HttpURLConnection c = open("ReqLoginPage", "", users("demo@hm.test", "demo123"), GUEST, "someone-else");
		assertEquals(403, c.getResponseCode());
	}

	private static JSONObject users(String name, String password) throws Exception {
		return new JSONObject().put("USERS", new JSONArray().put(new JSONObject().put("US_LOGIN_NAME", name).put("US_PASSWORD", password)));
	}

	/** Encrypts with key, signs with signKey, posts; the reply's sign is checked and it is decrypted with key. */
	private static JSONObject post(String source, String token, JSONObject body, String key, String signKey) throws Exception {
		HttpURLConnection c = open(source, token, body, key, signKey);
		String text = new String(gunzip(read(c)), StandardCharsets.UTF_8);
		String hex = text.substring(32);
		assertEquals(md5(hex + key), text.substring(0, 32));
		return new JSONObject(XxteaCipher.decryptString(hex, key));
	}

	private static HttpURLConnection open(String source, String token, JSONObject body, String key, String signKey) throws Exception {
		String hex = XxteaCipher.encryptString(body.toString(), key);
		JSONObject data = new JSONObject().put("DATA", new JSONArray().put(new JSONObject()
				.put("ID", "device|0").put("CONTENT", hex).put("DATE", "2014-06-01 12:00:00")));
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(packed)) {
			gz.write(data.toString().getBytes(StandardCharsets.UTF_8));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(base + "/Api.tkx?Source=" + source + "&Token=" + token
				+ "&&sign=" + md5(hex + signKey) + "&").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(packed.toByteArray());
		}
		return c;
	}

	private static byte[] read(HttpURLConnection c) throws Exception {
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return in.readAllBytes();
		}
	}

	private static byte[] gunzip(byte[] data) throws Exception {
		assertTrue(data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b);
		try (InputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(data))) {
			return in.readAllBytes();
		}
	}

	private static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
	}
}
