package app.toolkit.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map in access order that drops its least recently used entry once it holds more than
 * maxEntries.
 */
public class LRUHashMap<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = 1L;

	private final int maxEntries;

	/**
	 * The true third argument selects access order, so get and put move an entry to the newest
	 * end, sparing it from eviction.
	 */
	public LRUHashMap(int initialCapacity, int maxEntries) {
		super(initialCapacity, 0.75f, true);
		this.maxEntries = maxEntries;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return size() > maxEntries;
	}
}
