/*
 * Builds an empty Cache when CacheManager first meets a cache name.
 */
package yjc.toolkit.cache;

public interface CacheFactory {
    Cache createCache();
}
