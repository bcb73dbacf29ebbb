package app.toolkit.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.system.Preconditions;

/**
 * Helper class for JSON operation.
 */
public final class JsonUtils {

    private JsonUtils() {
    }
    
    /**
     * Parse json object from string.
     * @param data Json string data.
     * @return JSONObject result, null if parsing fails.
     */
    public static JSONObject parseJsonString(String data) {
    	// An empty string is rejected up front, while malformed JSON only prints a trace and gives
    	// null.
    	Preconditions.requireNotEmpty(data, "jsonData", null);
		JSONObject result = null;
		try {
			result = new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
    }
    
    /**
     * Parse json from bytes.
     * @param data Json bytes.
     * @param encoding Text encoding of the bytes.
     * @return JSONObject result, null if parsing fails.
     */
    public static JSONObject parseJsonBytes(byte[] data, String encoding) {
    	Preconditions.requireNonNull(data, "bytes", null);
    	Preconditions.requireNotEmpty(encoding, "encoding", null);
		return parseJsonString(Strings.decode(data, encoding));
    }
    
    public static JSONObject parseJsonStream(InputStream data) {
    	Preconditions.requireNonNull(data, "stream", null);
    	JSONObject result = null;
    	try {
			// Read until the end of the stream, since data from a network stream may arrive in parts.
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = data.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			byte[] bytes = buffer.toByteArray();
			// The charset name is fixed to "UTF8"; the callee must accept that alias.
			result = parseJsonBytes(bytes, "UTF8");
		} catch (IOException e) {
			result = null;
		}
    	return result;
    }
}
