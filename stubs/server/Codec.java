// Stand-in for the app's backend (wire codec): gzip, the XXTEA hex of the app's own XxteaCipher and the md5 sign, as the app's ApiRequest, DataCodec and SignedResponseHandler expect them.
package server;

import com.lorvero.hm.util.XxteaCipher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

final class Codec {
	/** The key the app signs and encrypts with before a user's guid is known. */
	static final String GUEST_GUID = "YOUR_GUEST_GUID";

	private Codec() {
	}

	static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
			gz.write(data);
		}
		return out.toByteArray();
	}

	/** The app gzips every body whatever its headers say; the magic bytes tell. */
	static byte[] gunzip(byte[] data) throws IOException {
		if (data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
			return data;
		}
		try (InputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(data))) {
			return in.readAllBytes();
		}
	}

	/**
	 * md5 over the UTF-8 text in lower-case hex, as DataCodec.signData gives it. The app's Md5Util
	 * reads its charset from the running HmApplication, which the server alone doesn't have.
	 */
	static String sign(String hex, String key) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest((hex + key).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The content hex of a POST body: {"DATA":[{id, content, date}]} as DataCodec.packTransferData
	 * writes it.
	 */
	static String contentHex(byte[] body) throws JSONException, IOException {
		JSONObject item = new JSONObject(new String(gunzip(body), StandardCharsets.UTF_8))
				.getJSONArray("DATA").getJSONObject(0);
		return item.getString("CONTENT");
	}

	/** The JSON the app encrypted, or null when the sign verifies with none of the keys. */
	static JSONObject open(String hex, String sign, String... keys) throws JSONException {
		String key = keyOf(hex, sign, keys);
		return key == null ? null : new JSONObject(XxteaCipher.decryptString(hex, key));
	}

	static String keyOf(String hex, String sign, String... keys) {
		for (String key : keys) {
			if (key != null && sign != null && sign.equals(sign(hex, key))) {
				return key;
			}
		}
		return null;
	}

	/** A POST reply: the sign of the hex, then the hex of the encrypted JSON. */
	static byte[] seal(JSONObject reply, String key) {
		String hex = XxteaCipher.encryptString(reply.toString(), key);
		return (sign(hex, key) + hex).getBytes(StandardCharsets.UTF_8);
	}

	static Iterable<String> keys(JSONObject o) {
		return () -> {
			@SuppressWarnings("unchecked")
			Iterator<String> it = o.keys();
			return it;
		};
	}
}
