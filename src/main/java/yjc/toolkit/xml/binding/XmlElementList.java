package yjc.toolkit.xml.binding;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import yjc.toolkit.sys.annotation.ProcessedBy;

/**
 * Marks a list field whose items are objects of objectType, each read from one element named
 * elementName (one entry of the JSON array under that key).
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@ProcessedBy(processor = CollectionBinder.class)
public @interface XmlElementList
{
	boolean required() default false;

	/**
	 * objectType and elementName have no default, so every use must give both. required defaults
	 * to false, unlike XmlAttribute.
	 */
	Class<?> objectType();

	String elementName();
}
