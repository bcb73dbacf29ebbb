/*
 * Runtime annotation placed on a field, with two switches that both default to false: one marks
 * the field as ignored, the other as read-only.
 */
package yjc.toolkit.data.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldFlags
{
    /**
     * 是否忽略此字段
     */
    public boolean ignored() default false;

    /**
     * 是否是只读字段
     */
    public boolean readOnly() default false;
}
