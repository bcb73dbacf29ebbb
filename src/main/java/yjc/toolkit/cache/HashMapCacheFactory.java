/*
 * Builds HashMapCache instances, presized only when capacity is positive; the no-argument
 * constructor leaves capacity 0, which gives default sizing.
 */
package yjc.toolkit.cache;

public final class HashMapCacheFactory implements CacheFactory {
    private int capacity;

    public HashMapCacheFactory() {
    }

    public HashMapCacheFactory(int capacity2) {
        this.capacity = capacity2;
    }

    @Override // yjc.toolkit.cache.CacheFactory
    public Cache createCache() {
        if (this.capacity > 0) {
            return new HashMapCache(this.capacity);
        }
        return new HashMapCache();
    }
}
