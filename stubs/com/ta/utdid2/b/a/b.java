// Stand-in for an Alibaba UTDID internal: a preferences file on external storage, typed values kept as properties.
package com.ta.utdid2.b.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class b {

	/** Editor: changes are kept until b() writes them to the file. */
	public interface a_2 {
		a_2 a();

		a_2 a(String key, String value);

		a_2 a(String key, int value);

		a_2 a(String key, long value);

		a_2 a(String key, float value);

		a_2 a(String key, boolean value);

		a_2 a(String key);

		boolean b();
	}

	private final File file;
	private final Map<String, Object> values = new HashMap<String, Object>();

	b(File file) {
		this.file = file;
		if (file.exists()) {
			read();
		}
	}

	private boolean read() {
		Properties props = new Properties();
		try {
			InputStream in = new FileInputStream(file);
			try {
				props.loadFromXML(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return false;
		}
		values.clear();
		for (String key : props.stringPropertyNames()) {
			Object value = decode(props.getProperty(key));
			if (value != null) {
				values.put(key, value);
			}
		}
		return true;
	}

	// Each value is stored with its type: s:text, i:int, l:long, f:float, b:boolean.
	private static Object decode(String stored) {
		if (stored.length() < 2 || stored.charAt(1) != ':') {
			return null;
		}
		String text = stored.substring(2);
		try {
			switch (stored.charAt(0)) {
			case 's':
				return text;
			case 'i':
				return Integer.valueOf(text);
			case 'l':
				return Long.valueOf(text);
			case 'f':
				return Float.valueOf(text);
			case 'b':
				return Boolean.valueOf(text);
			}
		} catch (NumberFormatException e) {
		}
		return null;
	}

	private static String encode(Object value) {
		char type = value instanceof String ? 's' : value instanceof Integer ? 'i' : value instanceof Long ? 'l'
				: value instanceof Float ? 'f' : 'b';
		return type + ":" + value;
	}

	private synchronized boolean write(Map<String, Object> all) {
		Properties props = new Properties();
		for (Map.Entry<String, Object> entry : all.entrySet()) {
			props.setProperty(entry.getKey(), encode(entry.getValue()));
		}
		File tmp = new File(file.getPath() + ".tmp");
		try {
			OutputStream out = new FileOutputStream(tmp);
			try {
				props.storeToXML(out, null, "UTF-8");
			} finally {
				out.close();
			}
		} catch (IOException e) {
			tmp.delete();
			return false;
		}
		if (!tmp.renameTo(file)) {
			tmp.delete();
			return false;
		}
		values.clear();
		values.putAll(all);
		return true;
	}

	private synchronized <T> T get(String key, T defValue, Class<T> type) {
		Object value = values.get(key);
		return type.isInstance(value) ? type.cast(value) : defValue;
	}

	public long a(String key, long defValue) {
		return get(key, defValue, Long.class);
	}

	public int a(String key, int defValue) {
		return get(key, defValue, Integer.class);
	}

	public String a(String key, String defValue) {
		return get(key, defValue, String.class);
	}

	public float a(String key, float defValue) {
		return get(key, defValue, Float.class);
	}

	public boolean a(String key, boolean defValue) {
		return get(key, defValue, Boolean.class);
	}

	/** The check: whether the file is still there and readable. */
	public synchronized boolean a() {
		return file.exists() && read();
	}

	public synchronized Map<String, ?> b() {
		return new HashMap<String, Object>(values);
	}

	public a_2 c() {
		return new Editor();
	}

	private final class Editor implements a_2 {
		private final Map<String, Object> changes = new HashMap<String, Object>();
		private boolean clear;

		// As with SharedPreferences, the clear comes first at commit, whatever the order of calls.
		public a_2 a() {
			clear = true;
			return this;
		}

		public a_2 a(String key, String value) {
			changes.put(key, value);
			return this;
		}

		public a_2 a(String key, int value) {
			changes.put(key, value);
			return this;
		}

		public a_2 a(String key, long value) {
			changes.put(key, value);
			return this;
		}

		public a_2 a(String key, float value) {
			changes.put(key, value);
			return this;
		}

		public a_2 a(String key, boolean value) {
			changes.put(key, value);
			return this;
		}

		// A removal is kept as a change to this editor itself.
		public a_2 a(String key) {
			changes.put(key, this);
			return this;
		}

		public boolean b() {
			synchronized (b.this) {
				Map<String, Object> all = new HashMap<String, Object>();
				if (!clear) {
					all.putAll(values);
				}
				for (Map.Entry<String, Object> change : changes.entrySet()) {
					if (change.getValue() == this) {
						all.remove(change.getKey());
					} else {
						all.put(change.getKey(), change.getValue());
					}
				}
				clear = false;
				changes.clear();
				return write(all);
			}
		}
	}
}
