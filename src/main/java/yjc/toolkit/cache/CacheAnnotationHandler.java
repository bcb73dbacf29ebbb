/*
 * Annotation processor for one annotation type; getDependency supplies the CacheDependency that
 * CacheEntry attaches to cached values whose class carries this handler.
 */
package yjc.toolkit.cache;

import java.lang.annotation.Annotation;

import yjc.toolkit.system.AnnotationProcessor;
import yjc.toolkit.system.Preconditions;

public abstract class CacheAnnotationHandler<T extends Annotation> implements AnnotationProcessor<T> {
    protected CacheAnnotationHandler() {
    }

    public abstract CacheDependency getDependency();

    protected abstract void handle(T t);

    /**
     * The cast to T is unchecked, so callers must pass the annotation type this handler was
     * declared for.
     */
    @Override // yjc.toolkit.system.AnnotationProcessor
    @SuppressWarnings("unchecked")
    public final void process(Annotation annotation) {
        Preconditions.requireNonNull(annotation, "annotation", this);
        handle((T) annotation);
    }
}
