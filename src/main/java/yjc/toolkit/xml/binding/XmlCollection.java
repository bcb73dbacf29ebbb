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
 * Marks a field as a collection; CollectionElementHandler turns these values into binder settings.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@ProcessedBy(processor = CollectionElementHandler.class)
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

	/**
	 * 访问模式
	 * @return 访问模式
	 */
	public AccessMode getAccess() default AccessMode.Field;

	/**
	 * 集合的实现类型，需要实现{@link java.util.Collection}接口。
	 *
	 * @return 类型，默认值表示使用字段自身的类型
	 */
	public Class<?> getElementType() default ElementHandlerBase.class;

	/**
	 * 是否是必要的。
	 * @return 如果为{@code true}，则为必须，默认为{@code true}
	 */
	boolean isRequired() default true;

	/**
	 * 元素名字
	 *
	 * @return 名字
	 */
	public String getName() default "";

	/**
	 * 是否按对象类型读写集合项目。默认为<c>false</c>。
	 * @return 如果为{@code true}，则集合项目按对象类型读写
	 */
	boolean isFlatten() default false;

	/**
	 * 集合项目的名字
	 * @return 项目的名字
	 */
	public String getItemName() default "";

	/**
	 * 命名空间类型
	 * @return 命名空间类型
	 */
	public NamespaceType getNamespaceType() default NamespaceType.None;

	/**
	 * 命名空间
	 * @return 命名空间
	 */
	public String getNamespace() default "";

	/**
	 * 命名规则
	 * @return 命名规则
	 */
	public NamingRule getNamingRule() default NamingRule.Pascal;

	/**
	 * 值的数据类型
	 * @return 值类型
	 */
	public Class<?> getValueType() default ElementHandlerBase.class;

	/**
	 * 集合大小，默认为10
	 * @return 集合大小
	 */
	public int getSize() default 10;

	/**
	 * 是否忽略空值
	 * @return 是否忽略空值
	 */
	boolean isOmitNull() default false;

	/**
	 * 元素名字
	 *
	 * @return 名字
	 */
	String name() default "";

	/**
	 * 集合项目的名字
	 *
	 * @return 项目的名字
	 */
	String itemName() default "";
}
