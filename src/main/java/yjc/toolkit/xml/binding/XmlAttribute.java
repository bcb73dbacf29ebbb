/*
 * Marks a field to be bound as an XML attribute; AttributeFieldHandler copies each element into
 * its settings. A marked field is required by default and so becomes a SQL column. An empty
 * defaultValue means no default.
 */
package yjc.toolkit.xml.binding;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import yjc.toolkit.sys.annotation.ProcessedBy;
import yjc.toolkit.xml.AccessMode;
import yjc.toolkit.xml.NamespaceType;
import yjc.toolkit.xml.NamingRule;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@ProcessedBy(processor = AttributeFieldHandler.class)
public @interface XmlAttribute
{	
	AccessMode accessMode() default AccessMode.Field;
	
	boolean required() default true;
	
	String defaultValue() default "";
	
	String localName() default "";
	
	NamespaceType namespaceType() default NamespaceType.None;
	
	String namespaceUri() default "";
	
	NamingRule namingRule() default NamingRule.Pascal;
	
	/**
	 * The ElementHandlerBase.class default stands for "not set" and makes the handler use the
	 * field's own type.
	 */
	Class<?> type() default ElementHandlerBase.class;
	
	/**
	 * When true, a missing non-enum, non-primitive value without a default fails a binary read,
	 * default values are never skipped on write, and createTableSql adds NOT NULL to non-key
	 * columns.
	 */
	boolean enabled() default false;
}
