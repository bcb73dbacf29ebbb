package yjc.toolkit.sys.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import yjc.toolkit.system.AnnotationProcessor;

/**
 * Apply on annotation definition. Indicates an annotation which has a processor.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface ProcessedBy {
	/** Get attribute processor */
	Class<? extends AnnotationProcessor<?>> processor();
}
