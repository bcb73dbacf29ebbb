/*
 * Splits the query part of a URL into a map from each key to all its values in order of
 * appearance. Values are URL-decoded with the given charset, or UTF-8 by default. A null or empty
 * URL, or one with no '?', gives an empty map. getFirstValue returns the first value for a key, or
 * null.
 */
package com.lorvero.hm.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlParams {
	
	public static Map<String, String[]> parse(String url) {
		return parse(url, "utf-8");
	}

	public static Map<String, String[]> parse(String url, String charset) {
		Map<String, String[]> params = new HashMap<String, String[]>();
		if (url == null || url.length() == 0) {
			return params;
		}

		int offset = url.indexOf('?');
		if (offset == -1) {
			return params;
		}

		String baseuri = url.substring(0, offset);
		String query = url.substring(offset + 1, url.length());

		params = parseQuery(query, charset);
		return params;
	}

	public static String getFirstValue(Map<String, String[]> values, String key) {
		if (values != null && values.size() >= 0 && values.containsKey(key))
		{
			String[] _values = values.get(key);
			if (_values != null && _values.length > 0)
			{
				return _values[0];
			}
		}
		return null;
	}

	private static Map<String, String[]> parseQuery(String query, String charset) {
		Map<String, String[]> params = new HashMap<String, String[]>();
		if (query != null && query.length() > 0) {
			int offset = 0;
			int next;
			do {
				// When no '&' remains, indexOf gives -1, so next becomes 0; the last pair then
				// runs to the end of the query and the loop stops.
				next = query.indexOf('&', offset) + 1;
				String pair = null;
				if (next > 0) {
					pair = query.substring(offset, next - 1);
					offset = next;
				} else {
					pair = query.substring(offset);
				}

				// Keys are not decoded. Text after a second '=' is dropped, and a pair with no
				// value maps to an empty string. For example, "a=1&a=2&b" gives a to [1, 2] and b
				// to [""].
				String[] pairs = pair.split("=");
				String key = pairs[0];
				String value = pairs.length == 1 ? "" : pairs[1];
				try {
					// A value that fails to decode, through an unsupported charset or a bad
					// percent escape, is kept raw.
					value = URLDecoder.decode(value, charset);
				} catch (UnsupportedEncodingException e) {

				} catch (IllegalArgumentException e) {
					// A malformed percent escape also keeps the raw value.
				}
				String[] values = null;
				// A duplicate key grows its array by one, keeping earlier values first.
				if (params.containsKey(key)) {
					String[] oldValues = params.get(key);
					int oldLength = oldValues.length;
					values = new String[oldLength + 1];

					System.arraycopy(oldValues, 0, values, 0, oldLength);
					values[oldLength] = value;
				} else {
					values = new String[] { value };
				}
				params.put(key, values);
			} while (next > 0);
		}

		return params;
	}
}
