/*
 * Keeps one Cache per cache name and routes lookups to it; the name comes from the CacheCreator,
 * so every creator reporting the same name shares one Cache. getOrCreate makes that Cache lazily,
 * while evictCache, containsKey and removeKey do nothing or return false when the name has no
 * Cache yet. The static methods forward to the registry of ToolkitContext.current(), so they act
 * on whichever manager the current context holds.
 */
package yjc.toolkit.cache;

import java.text.MessageFormat;
import java.util.HashMap;

import yjc.toolkit.system.Preconditions;
import yjc.toolkit.system.ToolkitContext;

public final class CacheManager {
    private final HashMap<String, Cache> caches = new HashMap<>();
    private CacheFactory defaultCreator;

    private Cache getEntry(String cacheName) {
        return this.caches.get(cacheName);
    }

    /**
     * Clears the entries but keeps the Cache registered under its name, so later calls reuse it.
     */
    public final void evictCache(String cacheName) {
        Preconditions.requireNonNull(cacheName, "cacheName", this);
        Cache e = getEntry(cacheName);
        if (e != null) {
            e.clear();
        }
    }

    public final boolean containsKey(String cacheName, String key) {
        Preconditions.requireNonNull(cacheName, "cacheName", this);
        Preconditions.requireNonNull(key, "key", this);
        Cache e = getEntry(cacheName);
        if (e == null) {
            return false;
        }
        return e.containsKey(key);
    }

    public final <T> T getOrCreate(String key, CacheCreator<T> creator, Object... args) {
        Preconditions.requireNonNull(key, "key", this);
        Preconditions.requireNonNull(creator, "creator", this);
        String cacheName = creator.getCacheName();
        Cache e = getEntry(cacheName);
        // On the first request for a name, the creator's own factory is preferred; defaultCreator
        // is only the fallback when the creator returns no factory.
        if (e == null) {
            CacheFactory f = creator.getCreator();
            if (f == null) {
                f = this.defaultCreator;
            }
            e = f.createCache();
            if (!this.caches.containsKey(cacheName)) {
                this.caches.put(cacheName, e);
            }
        }
        // Example: creators A and B both naming "img" store keys in one Cache, so B asking for a
        // key A already filled gets A's value back.
        return e.getOrCreate(key, creator, args);
    }

    public final void removeKey(String cacheName, String key) {
        Preconditions.requireNonNull(cacheName, "cacheName", this);
        Preconditions.requireNonNull(key, "key", this);
        Cache e = getEntry(cacheName);
        if (e != null) {
            e.remove(key);
        }
    }

    @Override
    public String toString() {
        return MessageFormat.format("缓存对象管理器，已经有{0}种类型的缓存", new Object[]{Integer.valueOf(this.caches.size())});
    }

    public static void clearCache(String cacheName) {
        ToolkitContext.current().getRegistry().evictCache(cacheName);
    }

    public static boolean hasKey(String cacheName, String key) {
        return ToolkitContext.current().getRegistry().containsKey(cacheName, key);
    }

    public static <T> T getGlobal(String key, CacheCreator<T> creator, Object... args) {
        return ToolkitContext.current().getRegistry().getOrCreate(key, creator, args);
    }

    public static void removeGlobalKey(String cacheName, String key) {
        ToolkitContext.current().getRegistry().removeKey(cacheName, key);
    }
}
