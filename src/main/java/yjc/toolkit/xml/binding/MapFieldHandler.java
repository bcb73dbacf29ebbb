package yjc.toolkit.xml.binding;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import yjc.toolkit.system.Preconditions;
import app.toolkit.util.ObjectSerializer;
import app.toolkit.util.ReflectUtils;
import app.toolkit.util.XmlParsers;
import yjc.toolkit.xml.NameMapper;
import yjc.toolkit.xml.QualifiedName;
import yjc.toolkit.xml.ReadSettings;
import yjc.toolkit.xml.WriteSettings;

/**
 * Handles Map fields. XML child elements, JSON object members and binary entries become
 * string-keyed entries with string values, whatever the declared value type.
 */
final class MapFieldHandler extends AbstractNamedAttribute<XmlMap> implements Ordered
{
	/**
	 * 集合的大小
	 */
	private int size;

	/**
	 * 构造函数
	 */
	public MapFieldHandler()
	{
	}

	/**
	 * 获取Map。如果当前Map为空的话，会按值类型创建一个Map并设置给字段。
	 *
	 * @param field
	 * 		对应的字段
	 * @param obj
	 * 		字段隶属的对象
	 *
	 * @return 如果为空，则返回创建的Map对象
	 */
	@SuppressWarnings("unchecked")
	private Map<?, ?> getOrCreateMap(FieldMetadata field, Object obj)
	{
		Map<?, ?> map = null;
		Object value = field.getValue(obj);
		if (value == null)
		{
			// 如果是空的话，就创建具体的子类型
			Class<Map> desired = Map.class;
			// The value type, not the field's declared type, decides which Map class is created.
			// It must be a concrete Map with a no-argument constructor.
			Class<?> actual = this.getValueType(field);

			Preconditions.assertTrue(ReflectUtils.isSubclassOf(
					desired,
					actual),
					MessageFormat.format(
							"\u7c7b\u578b{0}\u7684\u5b57\u6bb5{1}\u7c7b\u578b\u4e3a{2}\uff0c\u6ca1\u6709\u5b9e\u73b0Map\u63a5\u53e3\uff0c\u8bf7\u786e\u8ba4",
							field.getField().getDeclaringClass(),
							field.getFieldName(),
							actual),
					this);

			// 创建对象
			map = (Map<?, ?>) ReflectUtils.instantiate(actual);

			// 设置成为对象真实的值
			field.setValue(obj, map);
		}
		else
		{
			// 检查已有的值是否实现了Map接口
			Preconditions.assertTrue(value instanceof Map,
					MessageFormat.format(
							"\u7c7b\u578b{0}\u7684\u5b57\u6bb5{1}\u867d\u7136\u5df2\u7ecf\u6709\u6570\u503c\uff0c\u7c7b\u578b\u4e3a{2}\uff0c\u4f46\u662f\u6ca1\u6709\u5b9e\u73b0Map\u63a5\u53e3\uff0c\u8bf7\u786e\u8ba4",
							field.getField().getDeclaringClass(),
							field.getFieldName(),
							value.getClass()),
					this);

			// An existing map is reused and not cleared, so reading into a prefilled map merges
			// entries, and later keys overwrite earlier ones.
			map = (Map<?, ?>) value;
		}
		return map;
	}

	/**
	 * 从JSON对象中读取Map的各项，写入到字段的Map中。
	 *
	 * @param json
	 * 		JSON对象
	 * @param settings
	 * 		读取设置
	 * @param ignored
	 * 		忽略的字段名称
	 * @param field
	 * 		字段描述
	 * @param obj
	 * 		数据写入对象
	 *
	 * @return 读取到的Map，没有对应的JSON对象时为<code>null</code>
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected Object readJson(JSONObject json,
			ReadSettings settings,
			HashSet<String> ignored,
			FieldMetadata field,
			Object obj)
	{
		// 获取名字
		String name = this.resolveName(field);

		// 获取JSON对象
		JSONObject jobj = json.optJSONObject(name);

		Map<Object, Object> map = null;
		if (jobj != null)
		{
			// 获取目标值
			map = (Map<Object, Object>) this.getOrCreateMap(
					field,
					obj);

			// Every value is stored as the member's string form via optString, so nested objects
			// or numbers arrive as text, not typed values.
			Iterator<?> it = jobj.keys();

			while (it.hasNext())
			{
				String key = it.next().toString();
				Object value = jobj.optString(key);
				map.put(
						key,
						value);
			}
		}
		return map;
	}

	/**
	 * Map不读取文本内容。
	 *
	 * @param xml
	 * 		读取的Xml示例
	 * @param settings
	 * 		读取设置
	 * @param field
	 * 		字段描述
	 * @param obj
	 * 		对象
	 *
	 * @return 总是<code>null</code>
	 */
	@Override
	protected String readXmlText(XmlPullParser xml,
			ReadSettings settings,
			FieldMetadata field,
			Object obj)
	{
		// 忽略
		return null;
	}

	/**
	 * 读取当前元素的子元素，作为Map的各项。终止条件是读到当前元素的结束标记或者文档结束。
	 *
	 * @param xml
	 * 		读取的Xml示例
	 * @param settings
	 * 		读取设置
	 * @param field
	 * 		字段描述，即子类对应的字段
	 * @param obj
	 * 		具体的值
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected Object readXml(XmlPullParser xml,
			ReadSettings settings,
			FieldMetadata field,
			Object obj)
	{
		// 获取目标值
		Map<?, ?> map = this.getOrCreateMap(
				field,
				obj);

		// 获取xml名字
		QualifiedName qname = this.resolveQName(field);

		try
		{
			// 临时变量
			int type;
			// Each start tag becomes one entry keyed by its local name only. Child namespaces are
			// dropped, so two children with the same local name in different namespaces overwrite
			// each other.
			do
			{
				// The first next() moves past the map's own start tag, so the parser must be
				// positioned on it when this is called.
				type = xml.next();
				String name = xml.getName();
				QualifiedName tempqname = QualifiedName.of(
						xml.getNamespace(),
						name);
				// The loop stops only at the map's own end tag, compared by namespace and name, or
				// at end of document. A nested element with the same qualified name would end it
				// early.
				if (type == XmlPullParser.END_TAG && qname.equals(tempqname))
				{
					break;
				}

				if (type == XmlPullParser.START_TAG)
				{
					String value = XmlParsers.readTagTextOrEmpty(
							xml,
							tempqname);
					((Map<String, String>) map).put(
							name,
							value);
				}
			}
			while (type != XmlPullParser.END_DOCUMENT);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
		catch (XmlPullParserException e)
		{
			throw new IllegalStateException(e);
		}
		return map;
	}

	/**
	 * 从注解的运行参数中赋值给这个参数。
	 *
	 * @param meta
	 * 		数据对象
	 */
	@Override
	protected void applyAnnotation(XmlMap meta)
	{
		//
		// 直接赋值
		//
		this.setType(meta.getValueType());
		this.setLocalName(meta.getName());
		this.setNamespaceType(meta.getNamespaceType());
		this.setNamespaceUri(meta.getNamespace());
		this.setNamingRule(meta.getNamingRule());
		// This reads the handler's own current flag rather than the annotation's isOmitNull, so
		// the annotation value has no effect here.
		this.setOmitNull(this.isOmitNull());
		this.setAccessMode(meta.getAccess());
		this.size = meta.getSize();

		// Map fields are never required, whatever the annotation says.
		this.setRequired(false);
	}

	/**
	 * 处理值变化。Map不需要派发值变化。
	 *
	 * @param obj
	 * 		对象
	 * @param field
	 * 		描述
	 * @param value
	 * 		值
	 */
	@Override
	protected void assignValue(Object obj, FieldMetadata field, Object value)
	{
	}

	/**
	 * 写入
	 * @param field
	 * 		字段描述
	 * @param settings
	 * 		写入设置
	 * @param obj
	 *      要写入的对象
	 * @return 内容
	 * @throws JSONException
	 * 		写入抛出
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object toJsonValue(FieldMetadata field,
			WriteSettings settings,
			Object obj) throws JSONException
	{
		// Here obj is treated as the map value itself, not the owning object. Anything that is not
		// a Map yields null.
		return obj instanceof Map<?, ?> ? new JSONObject((Map<String, String>) obj) : null;
	}

	/**
	 * Order。使用size字段进行比较
	 *
	 * @return size值
	 *
	 * @see yjc.toolkit.xml.binding.Ordered#getOrder()
	 */
	@Override
	public final int getOrder()
	{
		return this.size;
	}

	/**
	 * 从二进制流读取Map：先读取元素个数，然后依次读取每一项的名字和值。
	 *
	 * @param binary
	 * 		输入流
	 * @param settings
	 * 		配置
	 * @param field
	 * 		对应的字段
	 * @param obj
	 * 		字段隶属的对象
	 *
	 * @throws IOException
	 * 		读取异常
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void readBinaryInto(DataInputStream binary,
			ReadSettings settings,
			FieldMetadata field,
			Object obj) throws IOException
	{
		Map<Object, Object> map = (Map<Object, Object>) this.getOrCreateMap(
				field,
				obj);

		// 元素个数
		int count = binary.readInt();

		// The count comes straight from the stream with no bound check. A negative count reads
		// nothing; a wrong one desynchronises every later field.
		for (int i = 0; i < count; ++i)
		{
			// 名字
			String key = binary.readUTF();
			// 值
			String value = binary.readUTF();

			// 设置
			map.put(
					key,
					value);
		}
	}

	/**
	 * 将字段写入到{@link DataOutputStream}中。
	 *
	 * @param binary
	 * 		输出流
	 * @param settings
	 * 		设置
	 * @param field
	 * 		字段描述
	 * @param obj
	 * 		拥有该字段的对象
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void writeBinary(DataOutputStream binary,
			WriteSettings settings,
			FieldMetadata field,
			Object obj) throws IOException
	{
		// Non-map values write nothing at all, not even the name, so the reader must know whether
		// the field is present.
		if (obj instanceof Map<?, ?>)
		{
			Map<Object, Object> map = (Map<Object, Object>) obj;

			//
			// 写入元素的名字
			//
			binary.writeUTF(this.resolveQName(field).toString());

			//
			// 元素个数
			//
			binary.writeInt(map.size());

			//
			// 每个元素都写入
			//
			for (Map.Entry<Object, Object> entry : map.entrySet())
			{
				// 写入原始名
				binary.writeUTF(entry.getKey().toString());

				// 写入实际值
				binary.writeUTF(ObjectSerializer.toText(entry.getValue()));
			}
		}
	}

	/**
	 * 将字段写入到{@link XmlSerializer}中
	 *
	 * @param xml
	 * 		输出数据
	 * @param settings
	 * 		写入设置
	 * @param mapper
	 * 		例如：命名空间映射器
	 * @param field
	 * 		字段描述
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
	public void writeXml(XmlSerializer xml,
			WriteSettings settings,
			NameMapper mapper,
			FieldMetadata field,
			Object obj,
			boolean writeDefault) throws IOException,
			IllegalArgumentException,
			IllegalStateException
	{
		// 声明命名空间
		XmlBindingUtils.declareNamespace(
				xml,
				mapper,
				this);

		// 获取名字
		String name = this.resolveName(field);

		// 开始字段
		xml.startTag(
				this.getNamespaceUri(),
				name);

		// 写出Map
		if (obj instanceof Map<?, ?>)
		{
			Map<?, ?> map = (Map<?, ?>) obj;

			// Each key is written as a tag with no namespace. Keys that are not valid XML names
			// would make the output unreadable.
			for (Map.Entry<?, ?> entry : map.entrySet())
			{
				// 写入原始名
				String key = entry.getKey().toString();

				// 开始每一项
				xml.startTag(
						null,
						key);

				// 写入实际值
				xml.text(ObjectSerializer.toText(entry.getValue()));

				// 结束每一项
				xml.endTag(
						null,
						key);
			}
		}

		// 结束字段
		xml.endTag(
				this.getNamespaceUri(),
				name);
	}
}
