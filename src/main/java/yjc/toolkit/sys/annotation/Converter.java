package yjc.toolkit.sys.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import yjc.toolkit.system.TypeConverter;

/**
 * Apply on Type or Property. Indicates custom serializer used on this Type or Property.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
public @interface Converter {
	/** Get serializer */
	public Class<? extends TypeConverter> serializer();
}
