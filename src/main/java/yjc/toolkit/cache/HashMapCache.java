/*
 * HashMap-backed Cache whose entries carry a CacheDependency; expiry is checked lazily, so stale
 * entries stay in the map until a lookup of their key removes them. On a miss, getOrCreate asks
 * the creator for the value, takes its dependency from the value's class via
 * CacheEntry.dependencyOf, and stores both.
 */
package yjc.toolkit.cache;

import java.text.MessageFormat;
import java.util.HashMap;

import yjc.toolkit.system.Preconditions;

class HashMapCache implements Cache {
    private final HashMap<String, CacheEntry> caches;

    public HashMapCache() {
        this.caches = new HashMap<>();
    }

    public HashMapCache(int capacity) {
        this.caches = new HashMap<>(capacity);
    }

    /**
     * Stores only when lockRequired is true, and an existing key is never overwritten.
     */
    private void put(String key, Object value, CacheDependency dependency, boolean lockRequired) {
        if (lockRequired) {
            CacheEntry co = new CacheEntry(value, dependency);
            if (!this.caches.containsKey(key)) {
                this.caches.put(key, co);
            }
        }
    }

    // Returns the cached value, dropping the entry if its dependency has expired.
    private Object getValid(String key) {
        CacheEntry co = this.caches.get(key);
        if (co != null) {
            if (!co.getDependency().isExpired()) {
                return co.getValue();
            }
            // Because removal happens here, containsKey and getOrCreate both evict expired entries
            // as a side effect.
            this.caches.remove(key);
        }
        return null;
    }

    @Override // yjc.toolkit.cache.Cache
    public void clear() {
        this.caches.clear();
    }

    @Override // yjc.toolkit.cache.Cache
    public boolean containsKey(String key) {
        return getValid(key) != null;
    }

    @Override // yjc.toolkit.cache.Cache
    @SuppressWarnings("unchecked")
    public <T> T getOrCreate(String key, CacheCreator<T> creator, Object... param) {
        Object result = getValid(key);
        if (result == null) {
            T result2 = null;
            try {
                result2 = creator.create(key, param);
                // A null result is passed to Preconditions.assertNonNull, and any exception thrown
                // in this try block goes to failWithCause with the creator's class in the message.
                Preconditions.assertNonNull(result2, MessageFormat.format("类型为{0}缓存对象创建者没有创建缓存对象，请确认", creator.getClass()), creator);
            } catch (Exception ex) {
                Preconditions.failWithCause(MessageFormat.format("类型为{0}缓存对象创建者在创建对象时发生例外，请检查原因", creator.getClass()), ex, creator);
            }
            // The dependency is read from the new value's class, so that class needs a
            // CacheAnnotationHandler attribute.
            put(key, result2, CacheEntry.dependencyOf(result2), true);
            result = result2;
        }
        return (T) result;
    }

    @Override // yjc.toolkit.cache.Cache
    public void remove(String key) {
        if (this.caches.get(key) != null) {
            this.caches.remove(key);
        }
    }
}
