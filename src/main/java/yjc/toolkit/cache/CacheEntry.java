/*
 * Immutable pair of a cached value and the dependency that says when it goes stale; dependencyOf
 * finds that dependency through a CacheAnnotationHandler attached to the value's class.
 */
package yjc.toolkit.cache;

import java.text.MessageFormat;

import yjc.toolkit.system.Preconditions;
import app.toolkit.util.AnnotationUtil;

final class CacheEntry {
    private final CacheDependency dependency;
    private final Object value;

    public CacheEntry(Object value2, CacheDependency dependency2) {
        this.value = value2;
        this.dependency = dependency2;
    }

    public final Object getValue() {
        return this.value;
    }

    public final CacheDependency getDependency() {
        return this.dependency;
    }

    /**
     * o must be non-null because getClass is called first; both the handler found and the
     * dependency it returns are asserted non-null before use.
     */
    public static CacheDependency dependencyOf(Object o) {
        Class<?> objClass = o.getClass();
        CacheAnnotationHandler findClassAttribute = (CacheAnnotationHandler) AnnotationUtil.findClassAttribute(objClass, CacheAnnotationHandler.class);
        Preconditions.assertNonNull(findClassAttribute, MessageFormat.format("类型{0}没有附着CacheAnnotation，请检查", objClass), o);
        CacheDependency dependency2 = findClassAttribute.getDependency();
        Preconditions.assertNonNull(dependency2, MessageFormat.format("类型{0}返回的CacheDependency是NULL，这是不允许的", new Object[]{findClassAttribute.getClass()}), o);
        return dependency2;
    }
}
