/*
 * Type-level annotation that declares, for a class, the XML element name, namespace URI, namespace
 * type, prefix and naming rule; AttributeSpec processes it.
 */
package yjc.toolkit.xml.binding;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import yjc.toolkit.sys.annotation.ProcessedBy;
import yjc.toolkit.xml.NamespaceType;
import yjc.toolkit.xml.NamingRule;

/**
 * 使用该注解，为类型声明Xml元素的配置项：LocalName、NamespaceUri、NamespaceType、Prefix和NamingRule。
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
@ProcessedBy(processor = AttributeSpec.class)
public @interface XmlTypeInfo {

	// localName and namespaceUri have no defaults, so every use must give both.
	String localName();

	String namespaceUri();

	NamespaceType namespaceType() default NamespaceType.None;

	String prefix() default "";

	/**
	 * 如果没有指定LocalName，而按照默认的命名规则为LocalName赋值
	 */
	NamingRule namingRule() default NamingRule.Pascal;

}
