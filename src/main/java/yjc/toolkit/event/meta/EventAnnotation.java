/*
 * Runtime annotation for action classes, processed by EventAnnotationProcessor, giving the name an
 * action is created under plus group, date and label details; only name has no default.
 */
package yjc.toolkit.event.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import yjc.toolkit.sys.annotation.ProcessedBy;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@ProcessedBy(processor = EventAnnotationProcessor.class)
public @interface EventAnnotation {

	String name();

	String group() default "toolkit";

	String date() default "";

	String label() default "";
}
