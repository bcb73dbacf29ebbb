package yjc.toolkit.xml.binding;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import yjc.toolkit.sys.annotation.ProcessedBy;

/**
 * Marks a list field whose items are objects of the item class, each read from one element of the
 * named repeated element (one entry of the named JSON array). The name and the item class may be
 * given under any of their spellings; CollectionBinder takes the one that is set.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@ProcessedBy(processor = CollectionBinder.class)
public @interface XmlList
{
	/**
	 * name and elementName are two spellings of the same list name.
	 */
	String name() default "";

	String elementName() default "";

	boolean required() default false;

	/**
	 * ElementHandlerBase.class is the "not set" marker of the item class.
	 */
	Class<?> itemType() default ElementHandlerBase.class;

	/**
	 * elementType, itemClass and type are more spellings of itemType and share its marker.
	 */
	Class<?> elementType() default ElementHandlerBase.class;

	Class<?> itemClass() default ElementHandlerBase.class;

	Class<?> type() default ElementHandlerBase.class;

	/**
	 * Setting any of these four to false binds a single nested object instead of a list.
	 */
	boolean flatten() default true;

	boolean collection() default true;

	boolean repeated() default true;

	boolean isList() default true;
}
