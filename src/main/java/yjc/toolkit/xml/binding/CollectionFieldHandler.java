/*
 * Binds a collection-typed field for XML, JSON and binary formats, creating the collection on
 * first use through getOrCreateCollection, which resolveCollectionType feeds with either the
 * annotated container type or the field's own type. When the object-type flag is set, each XML or
 * binary read yields one item that is appended to that collection, while a JSON read walks a whole
 * array and asks the subclass's readJsonItem for each index. Without the flag, every read falls
 * back to the superclass behaviour. XML writing declares the namespace, opens the element, lets
 * the subclass write the items through writeXmlItems and closes the element. The size setting
 * doubles as the ordering key.
 */
package yjc.toolkit.xml.binding;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import yjc.toolkit.system.Preconditions;
import app.toolkit.util.ReflectUtils;
import app.toolkit.util.XmlParsers;
import yjc.toolkit.xml.NameMapper;
import yjc.toolkit.xml.QualifiedName;
import yjc.toolkit.xml.ReadSettings;
import yjc.toolkit.xml.WriteSettings;

abstract class CollectionFieldHandler<T extends Annotation> extends AbstractNamedAttribute<T> implements Ordered
{
	/**
	 * 是否按对象类型读写集合项目
	 */
	private boolean hasObjectType;

	/**
	 * 容器类型
	 */
	private Class<?> collectionType;

	/**
	 * 集合大小
	 */
	private int size;

	/**
	 * 构造函数
	 */
	protected CollectionFieldHandler()
	{
	}

	/**
	 * 获取或者创建集合。
	 *
	 * @param field
	 * 		字段描述
	 * @param obj
	 * 		所归属的对象
	 *
	 * @return 集合
	 */
	@SuppressWarnings("unchecked")
	Collection<?> getOrCreateCollection(FieldMetadata field, Object obj)
	{
		// 获取正在使用的集合
		Collection<Object> list = (Collection<Object>) field.getValue(obj);
		// A null field value means no collection exists yet; storing the new one back on the
		// object makes later reads of the same field append to that same instance instead of
		// starting over.
		if (list == null)
		{
			// 如果是空的话，就创建具体的子类型
			Class<?> concrete = this.resolveCollectionType(field);
			// The unchecked cast relies on resolveCollectionType having already asserted that the
			// class implements Collection.
			list = (Collection<Object>) ReflectUtils.instantiate(concrete);

			// 设置成为对象的值
			field.setValue(obj, list);
		}
		return list;
	}

	/**
	 * 获取要创建的集合类型，并检查它是否实现了Collection接口。
	 *
	 * @param field
	 * 		字段描述
	 *
	 * @return 返回集合类型
	 */
	protected final Class<?> resolveCollectionType(FieldMetadata field)
	{
		// A null collectionType means the annotation kept its default, so the declared field type
		// is used; for example, a field declared as ArrayList with no container type given
		// resolves to ArrayList.
		Class<?> type = this.collectionType == null ? field.getFieldType() : this.collectionType;

		// Fails through Preconditions, naming the declaring class, the field and the resolved
		// type, when that type is not a Collection subclass.
		Preconditions.assertTrue(ReflectUtils.isSubclassOf(
				Collection.class,
				type),
				MessageFormat.format(
						"\u7c7b\u578b{0}\u7684\u5b57\u6bb5{1}\u6807\u8bb0\u7684XmlElement\u6240\u9700\u8981\u7684collectionType\u9700\u8981\u5b9e\u884cCollection\u63a5\u53e3\u3002\u73b0\u5728\u662f{2}\u7c7b\u578b\uff0c\u6ca1\u6709\u5b9e\u73b0",
						field.getField().getDeclaringClass(),
						field.getFieldName(),
						type),
				this);

		return type;
	}

	@Override
	protected String readBinaryText(DataInputStream binary,
			ReadSettings settings,
			FieldMetadata field,
			Object obj) throws IOException
	{
		// Reads one modified-UTF-8 string, the same encoding writeBinary uses for the value.
		return binary.readUTF();
	}

	@Override
	protected String readXmlText(XmlPullParser xml,
			ReadSettings settings,
			FieldMetadata field,
			Object obj)
	{
		// The qualified name combines the handler's namespace with the resolved name, so the
		// parser reads the text of the element that carries that name.
		QualifiedName qname = this.resolveQName(field);
		return XmlParsers.readTagTextOrEmpty(xml, qname);
	}

	/**
	 * 设置容器类型
	 *
	 * @param type
	 * 		要设置的容器类型，注解默认的类型{@link ElementHandlerBase}表示使用字段自身的类型
	 */
	protected final void setCollectionType(Class<?> type)
	{
		// ElementHandlerBase.class is the annotation's default value; turning it into null lets
		// resolveCollectionType fall back to the field's declared type.
		if (type == ElementHandlerBase.class)
		{
			type = null;
		}

		this.collectionType = type;
	}

	/**
	 * 设置是否按对象类型读写集合项目
	 *
	 * @param hasObjectType
	 * 		<c>true</c>表示按对象类型读写集合项目
	 */
	protected final void setObjectType(boolean hasObjectType)
	{
		this.hasObjectType = hasObjectType;
	}

	/**
	 * 设置集合大小
	 *
	 * @param size
	 * 		集合大小
	 */
	protected final void setSize(int size)
	{
		this.size = size;
	}

	/**
	 * 获取是否按对象类型读写集合项目
	 *
	 * @return <c>true</c>表示按对象类型读写集合项目
	 */
	public final boolean isObjectType()
	{
		return this.hasObjectType;
	}

	/**
	 * 获取集合类型
	 *
	 * @return 集合类型
	 */
	public final Class<?> getCollectionType()
	{
		return this.collectionType;
	}

	/**
	 * @see yjc.toolkit.xml.binding.Ordered#getOrder()
	 */
	@Override
	public final int getOrder()
	{
		// Handlers are ordered by their size setting, so two handlers with the same size compare
		// as equal.
		return this.size;
	}

	/**
	 * 获取当前元素的值类型。如果按对象类型读写，则返回标记的对象类型，否则使用默认实现。
	 *
	 * @param field
	 * 		字段描述
	 *
	 * @return 值类型
	 */
	@Override
	public Class<?> getValueType(FieldMetadata field)
	{
		Class<?> type = null;
		// In object-type mode the annotated type must have been set, and assertNonNull rejects a
		// missing one; otherwise the superclass decides the value type.
		if (this.hasObjectType)
		{
			// 如果是对象类型的话，那就返回特定的子对象类型
			type = this.getType();
			Preconditions.assertNonNull(
					type,
					MessageFormat.format(
							"\u7c7b\u578b{0}\u4e2d\u7684\u5b57\u6bb5{1}\u4e2d\u7684ElementAnnotation\u4e2d\u6ca1\u6709\u6807\u8bb0objectType\u5c5e\u6027",
							field.getField().getDeclaringClass(),
							field.getFieldName()),
					this);
		}
		else
		{
			type = super.getValueType(field);
		}
		return type;
	}

	/**
	 * 从二进制流读取。如果是对象类型，则读入一个项目并加入集合；否则使用默认实现。
	 */
	@Override
	public void readBinaryInto(DataInputStream binary,
			ReadSettings settings,
			FieldMetadata field,
			Object obj) throws IOException
	{
		if (this.hasObjectType)
		{
			// Each call reads exactly one item, so an element repeated three times is read three
			// times and leaves three items in the collection.
			Object item = this.readBinary(
					binary,
					settings,
					field,
					obj);

			Collection<Object> list = (Collection<Object>) this.getOrCreateCollection(
					field,
					obj);

			list.add(item);
		}
		else
		{
			super.readBinaryInto(
					binary,
					settings,
					field,
					obj);
		}
	}

	/**
	 * 读取JSON。如果是对象类型，子类需要实现{@link #readJsonItem(JSONArray, ReadSettings, FieldMetadata, int, Object)}来
	 * 读取数组中的每个元素；否则使用默认实现。
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void readJsonInto(JSONObject json,
			ReadSettings settings,
			HashSet<String> ignored,
			FieldMetadata field,
			Object obj)
	{
		// Unlike the XML and binary paths, JSON delivers the whole collection in one call as an
		// array under the field's resolved name.
		if (this.hasObjectType)
		{
			String name = this.resolveName(field);
			JSONArray items = json.optJSONArray(name);
			// optJSONArray gives null for a missing key or a non-array value; in that case the
			// field is left untouched and no read notification is sent.
			if (items != null)
			{
				// 通知
				XmlBindingUtils.notifyRead(
						settings,
						obj,
						field);

				// The collection is created only after an array has been found, so an absent key
				// does not leave an empty collection on the object.
				Collection<Object> list = (Collection<Object>) this.getOrCreateCollection(
						field,
						obj);

				int count = items.length();
				// Items are appended in array order after any items the collection already holds;
				// an empty array still sends the notification and creates the collection but adds
				// nothing.
				for (int i = 0; i < count; ++i)
				{
					Object item = this.readJsonItem(
							items,
							settings,
							field,
							i,
							obj);

					list.add(item);
				}
			}
		}
		else
		{
			super.readJsonInto(
					json,
					settings,
					ignored,
					field,
					obj);
		}
	}

	/**
	 * 读取Xml。如果是对象类型，则读入一个项目并加入集合；否则使用默认实现。
	 */
	@Override
	public void readXmlInto(XmlPullParser xml,
			ReadSettings settings,
			FieldMetadata field,
			Object obj)
	{
		if (this.hasObjectType)
		{
			Object item = this.readXml(
					xml,
					settings,
					field,
					obj);

			Collection<Object> list = (Collection<Object>) this.getOrCreateCollection(
					field,
					obj);

			list.add(item);
		}
		else
		{
			super.readXmlInto(
					xml,
					settings,
					field,
					obj);
		}
	}

	/**
	 * 读取Json数组中的一个元素。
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
	protected abstract Object readJsonItem(JSONArray json,
			ReadSettings settings,
			FieldMetadata field,
			int index,
			Object obj);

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
	@Override
	public void writeBinary(DataOutputStream binary,
			WriteSettings settings,
			FieldMetadata field,
			Object obj) throws IOException
	{
		//
		// 写入元素的名字
		//
		binary.writeUTF(this.resolveQName(field).toString());

		//
		// 写入元素的值
		//
		String value = XmlBindingUtils.toStringValue(
				field,
				obj);
		// The value follows the qualified name in the stream, so each field is stored as a name
		// string followed by a value string.
		binary.writeUTF(value);
	}

	/**
	 * 将字段写入到{@link XmlSerializer}中。和{@link #writeBinary(DataOutputStream, WriteSettings, FieldMetadata, Object)}
	 * 不同的是会声明命名空间，并由子类写出集合的各项。
	 *
	 * @param settings
	 * 		写入设置
	 * @param field
	 * 		字段描述
	 * @param obj
	 * 		拥有该字段的对象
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

		// 写出值
		this.writeXmlItems(
				xml,
				settings,
				field,
				mapper,
				obj,
				writeDefault);

		// 结束字段
		xml.endTag(
				this.getNamespaceUri(),
				name);
	}

	/**
	 * 将集合的值写入每一项
	 *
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
	protected abstract void writeXmlItems(XmlSerializer xml,
			WriteSettings settings,
			FieldMetadata field,
			NameMapper mapper,
			Object obj,
			boolean writeDefault) throws IOException,
			IllegalArgumentException,
			IllegalStateException;
}
