/*
 * Base for cache creators: it holds the cache name that CacheManager uses to pick a Cache, and the
 * CacheFactory that builds that Cache the first time the name is seen. Subclasses supply only
 * create; normalizeKey here just null-checks the key and returns it as given.
 */
package yjc.toolkit.cache;

import java.text.MessageFormat;

import yjc.toolkit.system.Preconditions;

public abstract class AbstractCache<T> implements CacheCreator<T> {
    private String cacheName;
    private CacheFactory creator;

    /**
     * Delegates with capacity 0, so the HashMapCacheFactory builds HashMaps with default sizing.
     */
    protected AbstractCache(String cacheName) {
        this(cacheName, 0);
    }

    protected AbstractCache(String cacheName, CacheFactory cacheCreator) {
        Preconditions.requireNonNull(cacheName, "cacheName", null);
        Preconditions.requireNonNull(cacheCreator, "cacheCreator", null);
        this.cacheName = cacheName;
        this.creator = cacheCreator;
    }

    /**
     * Capacity must be at least 0; a positive value presizes every HashMap the factory creates.
     */
    protected AbstractCache(String cacheName, int capacity) {
        Preconditions.requireNonNull(cacheName, "cacheName", null);
        Preconditions.requireArgument(capacity >= 0, "capacity", MessageFormat.format("参数capacity必须不小于0，现在值为{0}", new Object[]{Integer.valueOf(capacity)}), null);
        this.cacheName = cacheName;
        this.creator = new HashMapCacheFactory(capacity);
    }

    @Override // yjc.toolkit.cache.CacheCreator
    public final CacheFactory getCreator() {
        return this.creator;
    }

    @Override // yjc.toolkit.cache.CacheCreator
    public final String getCacheName() {
        return this.cacheName;
    }

    @Override
    public String toString() {
        return MessageFormat.format("注册名为{0}的缓存创建器", new Object[]{this.cacheName});
    }

    @Override // yjc.toolkit.cache.CacheCreator
    public String normalizeKey(String origin) {
        Preconditions.requireNonNull(origin, "key", this);
        return origin;
    }

    @Override // yjc.toolkit.cache.CacheCreator
    public abstract T create(String key, Object... args);
}
