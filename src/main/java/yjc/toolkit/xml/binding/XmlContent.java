package yjc.toolkit.xml.binding;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import yjc.toolkit.xml.AccessMode;
import yjc.toolkit.sys.annotation.ProcessedBy;

/**
 * 内容元素。标记的字段作为Xml元素的文本内容读写，不支持Json格式。
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@ProcessedBy(processor = ContentFieldHandler.class)
@Target(ElementType.FIELD)
public @interface XmlContent
{
	/**
	 * 访问模式
	 * @return 访问模式
	 */
	public AccessMode getAccess() default AccessMode.Field;

	/**
	 * 是否是必要的。
	 * 
	 * @return 如果为{@code true}，则为必须，默认为{@code true}
	 */
	boolean isRequired() default true;

	/**
	 * 该内容的名字
	 * @return 名字
	 */
	public String getName() default "";

	/**
	 * 值类型
	 * @return 值类型
	 */
	public Class<?> getType() default ElementHandlerBase.class;
}
