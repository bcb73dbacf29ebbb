/*
 * Runtime annotation placed on a type. It carries a required type text and an optional name that
 * defaults to the empty string.
 */
package yjc.toolkit.data.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ColumnInfo
{
    /**
     * 名称
     */
    public String name() default "";

    /**
     * 类型
     */
    public String type();
}
