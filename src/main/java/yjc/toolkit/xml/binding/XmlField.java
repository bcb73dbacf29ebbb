/*
 * Marks a field whose content is built by a named XML factory set; DynamicXmlElementAttribute
 * processes it and copies every member into its own state.
 */
package yjc.toolkit.xml.binding;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import yjc.toolkit.sys.annotation.ProcessedBy;
import yjc.toolkit.xml.AccessMode;

/**
 * 动态解析的字段，通过指定名称的Xml配置工厂集进行处理
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
@ProcessedBy(processor = DynamicXmlElementAttribute.class)
public @interface XmlField {
	/**
	 * Xml配置工厂集的注册名称
	 */
	String name();

	// Fields without an explicit order share 10, and lower values sort first.
	int order() default 10;

	// Method access needs getXxx or isXxx plus setXxx accessors on the declaring class.
	AccessMode accessMode() default AccessMode.Field;

	Class<?> type() default ElementHandlerBase.class;

	boolean required() default false;
}
