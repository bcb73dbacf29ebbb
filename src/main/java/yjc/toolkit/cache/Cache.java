/*
 * Keyed store of cached objects that builds missing values through a CacheCreator.
 */
package yjc.toolkit.cache;

public interface Cache {
    void clear();

    boolean containsKey(String str);

    <T> T getOrCreate(String str, CacheCreator<T> cacheCreator, Object... objArr);

    void remove(String str);
}
