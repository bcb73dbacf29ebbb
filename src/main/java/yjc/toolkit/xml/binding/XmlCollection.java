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

/**
 * Marks a field as a collection; CollectionBinder turns these values into binder settings.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@ProcessedBy(processor = CollectionBinder.class)
public @interface XmlCollection
{
	AccessMode accessMode() default AccessMode.Field;
	
	/**
	 * ElementHandlerBase.class is the "not set" marker for a type; setType stores it as null.
	 */
	Class<?> collectionType() default ElementHandlerBase.class;
	
	boolean required() default false;
	
	boolean objectType() default false;
	
	String localName() default "";
	
	NamespaceType namespaceType() default NamespaceType.None;
	
	String namespaceUri() default "";
	
	NamingRule namingRule() default NamingRule.Pascal;
	
	/**
	 * Left at ElementHandlerBase.class, the binder falls back to the field's own type.
	 */
	Class<?> valueType() default ElementHandlerBase.class;
	
	int size() default 10;
	
	boolean enabled() default false;
}
