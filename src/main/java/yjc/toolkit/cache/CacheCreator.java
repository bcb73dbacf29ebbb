/*
 * Makes values for one named cache and supplies its storage factory.
 */
package yjc.toolkit.cache;

public interface CacheCreator<T> {
    T create(String str, Object... objArr);

    String getCacheName();

    CacheFactory getCreator();

    String normalizeKey(String str);
}
