package yjc.toolkit.xml.binding;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import yjc.toolkit.xml.AccessMode;
import yjc.toolkit.xml.NamespaceType;
import yjc.toolkit.xml.NamingRule;
import yjc.toolkit.sys.annotation.ProcessedBy;

/**
 * 标记到一个Map字段上。
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@ProcessedBy(processor = MapFieldHandler.class)
@Target(ElementType.FIELD)
public @interface XmlMap
{
	/**
	 * 访问模式
	 * @return 访问模式
	 */
	public AccessMode getAccess() default AccessMode.Field;

	/**
	 * 元素名字
	 *
	 * @return 名字
	 */
	public String getName() default "";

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
}
