package yjc.toolkit.xml.binding;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import app.toolkit.util.XmlParsers;
import yjc.toolkit.xml.NameMapper;
import yjc.toolkit.xml.QualifiedName;
import yjc.toolkit.xml.ReadSettings;
import yjc.toolkit.xml.WriteSettings;

/**
 * Handles a field written as the text content of the enclosing XML element. Both JSON directions
 * throw, so a type using this annotation cannot go through JSON.
 */
final class ContentFieldHandler extends ElementHandlerBase<XmlContent>
{
	/**
	 * 注解中给出的名字
	 */
	private String name;

	/**
	 * 构造函数
	 */
	public ContentFieldHandler()
	{
	}

	/**
	 * 不支持Json格式，总是抛出异常。
	 * 
	 * @param json
	 * 		结构体
	 * @param settings
	 * 		设置
	 * @param field
	 * 		字段描述
	 * @param obj
	 * 		对象
	 *
	 * @return 不会返回
	 */
	@Override
	protected String readJsonText(JSONObject json,
			ReadSettings settings,
			FieldMetadata field,
			Object obj)
	{
		throw new UnsupportedOperationException("Content\u7c7b\u578b\u4e0d\u652f\u6301Json\u683c\u5f0f");
	}

	/**
	 * 读取Xml内容并且返回
	 * @param xml
	 * 		Xml
	 * @param settings
	 * 		读取设置
	 * @param field
	 * 		字段描述
	 * @param obj
	 * 		对象
	 * @return 内容
	 */
	@Override
	protected String readXmlText(XmlPullParser xml,
			ReadSettings settings,
			FieldMetadata field,
			Object obj)
	{
		// 通知读取事件
		XmlBindingUtils.notifyRead(
				settings,
				obj,
				field);

		// The name comes from the parser's current tag, not from this handler's name. The text is
		// read from whatever element the parser is positioned on.
		QualifiedName qname = QualifiedName.of(
				xml.getNamespace(),
				xml.getName());

		return XmlParsers.readTagTextOrEmpty(
				xml,
				qname);

	}

	/**
	 * 设置名字
	 *
	 * @param name
	 * 		注解中给出的名字，可以为空
	 */
	private void setName(String name)
	{
		this.name = name;
	}

	/**
	 * 设置注解数据
	 *
	 * @param meta
	 * 		注解数据对象，不能为空
	 */
	@Override
	protected void applyAnnotation(XmlContent meta)
	{
		this.setName(meta.getName());
		this.setType(meta.getType());
		this.setAccessMode(meta.getAccess());
		this.setRequired(meta.isRequired());
	}

	/**
	 * 获取该标记在Xml中的名字，内容总是_content
	 *
	 * @param meta
	 * 		字段描述
	 *
	 * @return 表示的名字
	 */
	@Override
	public String getDataColumnName(FieldMetadata meta)
	{
		// This fixed name is used regardless of the annotation's name attribute, so every content
		// field maps to the same name.
		return "_content";
	}

	/**
	 * 不支持Json格式，总是抛出异常。
	 * @param field
	 * 		字段描述
	 * @param settings
	 * 		写入设置
	 * @param obj
	 *      要写入的对象
	 * @return 不会返回
	 * @throws JSONException
	 * 		写入抛出
	 */
	@Override
	public Object toJsonValue(FieldMetadata field,
			WriteSettings settings,
			Object obj) throws JSONException
	{
		throw new UnsupportedOperationException("Content\u7c7b\u578b\u4e0d\u652f\u6301Json\u683c\u5f0f");
	}

	/**
	 * 写入Xml
	 * @param xml
	 * 		输出数据
	 * @param settings
	 * 		写入设置
	 * @param mapper
	 * 		输出名字映射
	 * @param field
	 * 		字段描述
	 * @param obj
	 *      要写入的对象
	 * @param writeDefault
	 * 		输出默认值
	 * @throws IOException
	 * 		写入抛出
	 * @throws IllegalArgumentException
	 * 		写入抛出
	 * @throws IllegalStateException
	 * 		写入抛出
	 */
	@Override
	public void writeXml(XmlSerializer xml,
			WriteSettings settings,
			NameMapper mapper,
			FieldMetadata field,
			Object obj,
			boolean writeDefault) throws IOException,
			IllegalArgumentException,
			IllegalStateException
	{
		// 获取字符串
		String content = XmlBindingUtils.toStringValue(
				field,
				obj);

		// 写入内容
		if ((writeDefault || settings.isIgnoreUnknown() || !XmlBindingUtils.equalsDefault(
				this.getDefaultValue(),
				content,
				obj.getClass())))
		{
			// Text is written without a start tag. It must be called while the enclosing element
			// is open, and before any child element if it should come first.
			xml.text(content);
		}
	}
}
