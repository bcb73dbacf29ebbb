/*
 * Decides whether a cached entry is stale; HashMapCache drops expired entries on lookup.
 */
package yjc.toolkit.cache;

public interface CacheDependency {
    boolean isExpired();
}
