package yjc.toolkit.xml.binding;

import java.io.IOException;

import org.json.JSONArray;
import org.xmlpull.v1.XmlSerializer;

import yjc.toolkit.xml.NameMapper;
import yjc.toolkit.xml.ReadSettings;
import yjc.toolkit.xml.WriteSettings;

/**
 * Collection handler that converts each JSON item from its string form using the field's value
 * type. For XML it writes the field's whole string value as the element's text.
 */
final class CollectionElementHandler extends CollectionFieldHandler<XmlCollection>
{
	/**
	 * 构造函数
	 */
	public CollectionElementHandler()
	{
	}

	/**
	 * 读取Json数组中的一个元素，并转换为字段的值。
	 *
	 * @param json
	 * 		Json数组
	 * @param settings
	 * 		读取设置
	 * @param field
	 * 		字段描述
	 * @param index
	 * 		元素的位置
	 * @param obj
	 * 		对象
	 *
	 * @return 返回的JSONArray解析到的值
	 */
	@Override
	protected Object readJsonItem(JSONArray json,
			ReadSettings settings,
			FieldMetadata field,
			int index,
			Object obj)
	{
		// 获取具体的值
		String value = json.optString(index);

		//
		// 需要确认类型
		//
		Object obj2 = this.convertText(
				field,
				value);

		// Items are always taken as strings first, so numeric or boolean array entries are
		// converted from their text form.
		return obj2;
	}

	/**
	 * 设置注解数据
	 *
	 * @param meta
	 * 		注解数据对象，不能为空
	 */
	@Override
	protected final void applyAnnotation(XmlCollection meta)
	{
		//
		// 先设置类型
		//
		this.setName(meta.getName());
		this.setName(meta.name());
		// The value type is set before the local name and namespace. The later settings may depend
		// on it.
		this.setType(meta.getValueType());

		// The item name, when given, not the element name or the field name, becomes the local
		// name used in qualified-name lookups.
		this.setName(meta.getItemName());
		this.setName(meta.itemName());

		// 名字转命名空间
		this.setNamespaceType(meta.getNamespaceType());
		this.setNamespaceUri(meta.getNamespace());
		this.setNamingRule(meta.getNamingRule());
		this.setOmitNull(meta.isOmitNull());
		// The flatten attribute drives object-type mode: when it is true, each element or array
		// entry is read as one collection item.
		this.setObjectType(meta.isFlatten());

		this.setCollectionType(meta.getElementType());
		this.setAccessMode(meta.getAccess());
		this.setSize(meta.getSize());
		this.setRequired(meta.isRequired());
	}

	/**
	 * 将集合的值写入每一项
	 * @param xml
	 * 		XML输出流
	 * @param settings
	 * 		写入设置
	 * @param field
	 * 		字段描述
	 * @param mapper
	 * 		输出名字映射
	 * @param obj
	 * 		拥有该字段的对象
	 * @param writeDefault
	 * 		输出默认值
	 *
	 * @throws IOException
	 * 		写入产生异常
	 * @throws IllegalArgumentException
	 * 		写入产生异常
	 * @throws IllegalStateException
	 * 		写入产生异常
	 */
	@Override
	protected void writeXmlItems(XmlSerializer xml,
			WriteSettings settings,
			FieldMetadata field,
			NameMapper mapper,
			Object obj,
			boolean writeDefault) throws IOException,
			IllegalArgumentException,
			IllegalStateException
	{
		// 拿数据
		String content = XmlBindingUtils.toStringValue(
				field,
				obj);

		// 直接写入文本数据
		xml.text(content);
	}

	/**
	 * 将默认值转换后设置给对象。
	 * 
	 * @param field
	 * 		字段描述
	 * @param obj
	 * 		数据存储的对象，该字段附属的对象
	 */
	public final void applyDefaultValue(FieldMetadata field, Object obj)
	{
		// 转换默认值
		Object value = this.convertText(
			field,
			this.getDefaultValue());

		// 是否使用
		if (value != null)
		{
			// If the default converts to null, the field is left unchanged, and no value-set
			// notification is sent.
			this.assignValue(
					obj,
					field,
					value);
		}
	}
}
