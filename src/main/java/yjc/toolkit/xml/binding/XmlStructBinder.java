/*
 * Binds an object's fields to named elements, and reads and writes them as binary, XML or JSON.
 * Registration through collectProperties or addProperty stores each descriptor twice, once by
 * qualified name and once by plain name, and adds it to a group for its Java field; each field's
 * group enters an ordered list once. Binary and XML writing both run through visitFields, which
 * reads each group's value and passes it to a ValueWriter callback; JSON writing walks the same
 * groups itself. Binary reading consumes groups in list order, so sortGroups must have run the
 * same way on the writing and reading sides. XML and JSON reading look descriptors up by name and,
 * when ignore-unknown or allow-raw is set, check fields that were never seen.
 */
package yjc.toolkit.xml.binding;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;
import yjc.toolkit.system.Preconditions;
import app.toolkit.util.Strings;
import yjc.toolkit.xml.NameMapper;
import yjc.toolkit.xml.QualifiedName;
import yjc.toolkit.xml.ReadSettings;
import yjc.toolkit.xml.WriteSettings;
import yjc.toolkit.xml.XmlTypeInfo;

/**
 * 结构绑定器
 * 
 */
final class XmlStructBinder implements Iterable<yjc.toolkit.xml.binding.BindingInfo> {

	/**
	 * 表示一个属性值读取器
	 * 
	 */
	interface ValueReader {

		/** 读取指定属性的值 */
		Object read(FieldMetadata metadata, Object obj);
	}

	/**
	 * 表示条目解析器
	 * 
	 */
	interface ItemResolver {

		/** 根据条目值解析组 */
		yjc.toolkit.xml.binding.BindingInfo resolve(ElementTypeBinding group, Object value);
	}

	/** 表示提供值的处理器 */
	interface ValueWriter {

		/**
		 * 写入值集合
		 * 
		 * @throws IOException
		 */
		void writeCollection(Collection<?> value) throws IOException;

		/**
		 * 写入条目
		 * 
		 * @throws IOException
		 * @throws IllegalStateException
		 * @throws IllegalArgumentException
		 */
		void writeItem(ElementHandlerBase<?> handler, FieldMetadata metadata, Object value) throws IOException,
				IllegalArgumentException, IllegalStateException;

		/**
		 * 设置是否该字段会略过
		 * 
		 * @throws IOException
		 */
		void setSkipped(boolean skipped) throws IOException;
	}

	/**
	 * Asks the group which descriptor fits the item's value; this is used when one field has
	 * several descriptors.
	 */
	static class DefaultItemResolver implements ItemResolver {

		/** 构造器 */
		public DefaultItemResolver() {
			super();
		}

		@Override
		public yjc.toolkit.xml.binding.BindingInfo resolve(ElementTypeBinding group, Object value) {
			return group.getDescriptor(value);
		}
	}

	/**
	 * Reads the field straight from the object; writeBinaryFields and writeXmlFields accept
	 * another ValueReader to supply values differently.
	 */
	static class DefaultValueReader implements ValueReader {

		@Override
		public Object read(FieldMetadata metadata, Object obj) {
			return metadata.getValue(obj);
		}
	}

	/** 将值转换成集合返回 */
	private static Collection<?> asCollection(Object value) {
		// Returns null for anything that is not a Collection; the collection branches iterate the
		// result directly, so they require the value to be a Collection.
		if (value instanceof Collection<?>)
			return (Collection<?>) value;
		else
			return null;
	}
	/** 写入字段的值，值可能为集合 */
	private static void writeValue(Object obj, WriteSettings writeSettings, boolean collectionType, Object value,
			ElementTypeBinding group, ItemResolver resolver, ValueWriter writer) throws IOException,
			IllegalArgumentException, IllegalStateException {
		// A collection first goes to writeCollection as a whole, then each item is resolved to its
		// own descriptor; items whose resolver result is null get no writeItem call.
		if (collectionType) {
			writer.setSkipped(false);
			Collection<?> collection = asCollection(value);
			writer.writeCollection(collection);
			for (Object item : collection) {
				yjc.toolkit.xml.binding.BindingInfo descriptor = resolver.resolve(group, item);
				if (descriptor != null)
					writer.writeItem(descriptor.getHandler(), descriptor.getAttribute(), item);
			}
		} else {
			// When the single value resolves to no descriptor, nothing is written and setSkipped
			// is not called for this field.
			yjc.toolkit.xml.binding.BindingInfo descriptor = resolver.resolve(group, value);
			if (descriptor != null) {
				AbstractNamedAttribute handler = descriptor.getHandler();
				FieldMetadata metadata = descriptor.getAttribute();
				// 这里在某些条件下不写入字段
				if (handler instanceof CollectionElementHandler) {
					// A CollectionElementHandler value is dropped only when all four tests hold:
					// the settings do not mark it referenced, the handler is not enabled,
					// ignore-unknown is off, and the text equals the handler's default value.
					String text = value.toString();
					if (!XmlBindingUtils.isReferenced(writeSettings, obj, metadata) && !handler.isEnabled()
							&& !writeSettings.isIgnoreUnknown()
							&& XmlBindingUtils.equalsDefault(handler.getDefaultValue(), text, value.getClass())) {
						writer.setSkipped(true);
						return;
					}
				}
				// The callback is told that the field is present before the item itself is
				// written.
				writer.setSkipped(false);
				writer.writeItem(handler, metadata, value);
			}
		}
	}

	/**
	 * Mirrors writeValue for JSON: an object-type collection becomes one JSONArray stored under
	 * the primary descriptor's name, each element converted by its own resolved descriptor;
	 * otherwise one converted value is stored under its descriptor's name.
	 */
	private static void putJsonValue(JSONObject jsonObj, WriteSettings writeSettings, Object obj,
			CollectionFieldHandler<?> handler, Object value, ElementTypeBinding group, ItemResolver resolver)
			throws JSONException {
		if (handler.isObjectType()) {
			Collection<?> collection = asCollection(value);
			JSONArray arr = new JSONArray();
			for (Object item : collection) {
				yjc.toolkit.xml.binding.BindingInfo descriptor = resolver.resolve(group, item);
				arr.put(descriptor.getHandler().toJsonValue(descriptor.getAttribute(), writeSettings, item));
			}
			yjc.toolkit.xml.binding.BindingInfo primary = group.getPrimary();
			jsonObj.put(primary.getHandler().resolveName(primary.getAttribute()), arr);
		} else {
			yjc.toolkit.xml.binding.BindingInfo descriptor = resolver.resolve(group, value);
			AbstractNamedAttribute handler0 = descriptor.getHandler();
			Object item = handler0.toJsonValue(descriptor.getAttribute(), writeSettings, value);
			// The default-value omission applies only when the converted value is a String; in
			// that case the key is left out of the object entirely.
			if (item instanceof String) {
				String text = item.toString();
				if (!XmlBindingUtils.isReferenced(writeSettings, obj, descriptor.getAttribute())
						&& !handler0.isEnabled() && !writeSettings.isIgnoreUnknown()
						&& XmlBindingUtils.equalsDefault(handler0.getDefaultValue(), text, value.getClass()))
					return;
			}
			jsonObj.put(handler0.resolveName(descriptor.getAttribute()), item);
		}
	}

	/** 默认的值读取器 */
	public static final ValueReader DEFAULT_VALUE_READER = new DefaultValueReader();
	/** 默认的条目解析器 */
	public static final ItemResolver DEFAULT_ITEM_RESOLVER = new DefaultItemResolver();
	/** 保存名称和属性的关系映射 */
	private final HashMap<QualifiedName, yjc.toolkit.xml.binding.BindingInfo> elementsByQName = new HashMap<>();
	/**
	 * Keyed by plain name and used by readJsonFields; elementsByQName serves XML and binary
	 * reading and iteration.
	 */
	private final HashMap<String, yjc.toolkit.xml.binding.BindingInfo> elementsByName = new HashMap<>();
	/**
	 * One group per Java field, so several descriptors registered for the same field, such as one
	 * per dynamic type, share a group.
	 */
	private final HashMap<Field, ElementTypeBinding> groupByField = new HashMap<>();
	/**
	 * Groups in registration order until sortGroups runs; this order sets the field sequence for
	 * all writing and for binary reading.
	 */
	private final ArrayList<ElementTypeBinding> groups = new ArrayList<>();

	/** 构造器 */
	public XmlStructBinder() {
		super();
	}

	/** 校验属性的类型 */
	private void verifyAttributeType(FieldMetadata metadata, CollectionFieldHandler<?> handler) {
		// Used for groups with several descriptors, where the primary handler must be a
		// CollectionFieldHandler; a null handler means it was not.
		Preconditions.assertNonNull(
				handler,
				MessageFormat.format("该代码不该发生，属性{0}产生的AttributeProperty的特性不是XmlElementAttribute的继承类",
						metadata.getFieldName()), this);
	}

	/** 保证组有属性 */
	private void verifyGroupHasField(Object obj, ElementTypeBinding group) {
		// Every group reached by reading or writing must hold at least one descriptor, because
		// getPrimary is used next.
		Preconditions.assertTrue(
				group.getCount() > 0,
				MessageFormat.format("该代码不该发生，对象{0}的属性{1}没有附着特性，却出现在XmlStruct结构中", obj, group.getField()
						.getName()), this);
	}

	/** 注册字段 */
	private void registerElement(Class<?> clazz, FieldMetadata metadata, AbstractNamedAttribute handler) {
		// Both names are resolved before the try so that the failure message can quote the
		// qualified name.
		QualifiedName qName = handler.resolveQName(metadata);
		String name = handler.resolveName(metadata);
		try {
			// 映射
			yjc.toolkit.xml.binding.BindingInfo descriptor = new yjc.toolkit.xml.binding.BindingInfo(metadata, handler);
			// HashMap.put replaces any earlier descriptor under the same key; the catch turns any
			// exception from building or grouping the descriptor into a failure naming the class,
			// field and qualified name.
			elementsByQName.put(qName, descriptor);
			elementsByName.put(name, descriptor);
			// 构建组
			ElementTypeBinding group = groupByField.get(metadata.getField());
			// The group is created the first time its field is seen; later descriptors for the
			// field join it.
			if (group == null) {
				group = new ElementTypeBinding(metadata.getField());
				groupByField.put(metadata.getField(), group);
				groups.add(group);
			}
			group.addDescriptor(clazz, descriptor);
		} catch (Exception e) {
			Preconditions.failWithCause(
					MessageFormat.format("类型{0}的Field{1}中的XmlElement的Name(值为{2})已存在，请检查", clazz,
							metadata.getFieldName(), qName), e, clazz);
		}
	}

	/** 检查必需的字段 */
	private void checkRequiredFields(HashSet<Field> touchedFields, ReadSettings readSettings, Object obj) {
		// Only fields whose group has exactly one descriptor are checked. For an untouched field,
		// allow-raw with a non-empty default on a CollectionElementHandler creates the empty
		// collection; otherwise ignore-unknown with an enabled handler fails, since the message
		// treats the enabled flag as required.
		for (Map.Entry<Field, ElementTypeBinding> x : groupByField.entrySet()) {
			if (!touchedFields.contains(x.getKey()) && x.getValue().getCount() == 1) {
				yjc.toolkit.xml.binding.BindingInfo descriptor = x.getValue().getPrimary();
				AbstractNamedAttribute handler = descriptor.getHandler();
				FieldMetadata metadata = descriptor.getAttribute();
				// 未读取到的集合字段在此初始化
				if (readSettings.isAllowRaw() && !Strings.isNullOrEmpty(handler.getDefaultValue())
						&& handler instanceof CollectionElementHandler)
					((CollectionElementHandler) handler).getOrCreateCollection(metadata, obj);
				else if (readSettings.isIgnoreUnknown() && handler.isEnabled())
					Preconditions.fail(
							MessageFormat.format("对象{1}的元素{0}的required配置为true，但是实际无值", metadata.getFieldName(), metadata
									.getField().getDeclaringClass()), obj);
			}
		}
	}

	/** 根据绑定的信息读取值 */
	private void readGroupValue(DataInputStream stream, ReadSettings readSettings, Object obj, ElementTypeBinding group,
			CollectionFieldHandler<?> handler, boolean checkExist) throws IOException {
		// 集合时先读取条目数
		if (handler.isObjectType()) {
			// For object-type collections an int item count precedes the items; for example, a
			// count of 2 means two name-prefixed items follow.
			int sizeOfArr = stream.readInt();
			for (int t = 0; t < sizeOfArr; t++)
				readGroupItem(stream, readSettings, obj, group, checkExist);
		} else
			readGroupItem(stream, readSettings, obj, group, checkExist);
	}

	/** 读取组的条目 */
	private void readGroupItem(DataInputStream stream, ReadSettings readSettings, Object obj, ElementTypeBinding group,
			boolean checkExist) throws IOException {
		// Each item starts with its qualified name as a UTF string. With checkExist it must name
		// the group's primary descriptor; otherwise any registered descriptor is accepted.
		String qName = stream.readUTF();
		yjc.toolkit.xml.binding.BindingInfo descriptor = elementsByQName.get(QualifiedName.parse(qName));
		if (checkExist)
			Preconditions.assertTrue(
					descriptor == group.getPrimary(),
					MessageFormat.format("不该发生的错误，名称为{0}的ElementItem不一致",
							qName), this);
		AbstractNamedAttribute handler = descriptor.getHandler();
		handler.readBinaryInto(stream, readSettings, descriptor.getAttribute(), obj);
	}

	/** 写入对象的字段 */
	private void visitFields(Object obj, WriteSettings writeSettings, ValueReader reader, ValueWriter writerCallback)
			throws IOException, IllegalArgumentException, IllegalStateException {
		// A null value only reports the field as skipped. Otherwise a single non-collection
		// descriptor writes directly, a single collection descriptor resolves through a supplier
		// built on the primary descriptor, and several descriptors are resolved per value.
		for (ElementTypeBinding group : groups) {
			verifyGroupHasField(obj, group);
			yjc.toolkit.xml.binding.BindingInfo primary = group.getPrimary();
			FieldMetadata metadata = primary.getAttribute();
			Object value = reader.read(metadata, obj);
			if (value == null)
				writerCallback.setSkipped(true);
			else {
				// 可能有集合
				CollectionFieldHandler<?> handler = null;
				if (primary.getHandler() instanceof CollectionFieldHandler<?>)
					handler = (CollectionFieldHandler<?>) primary.getHandler();

				// 单个
				if (group.getCount() == 1) {
					//如果Field数目为1，还不是集合，直接写入，否则需要动态解析
					if (handler == null) {
						writerCallback.setSkipped(false);
						// The field's own attribute handler writes the value, not a resolved
						// descriptor.
						writerCallback.writeItem(metadata.getAttribute(), metadata, value);
					} else {
						ConstantDescriptorSupplier supplier = new ConstantDescriptorSupplier(this, primary);
						// handler.isObjectType() decides whether the value is written as a
						// collection of items or as one value.
						writeValue(obj, writeSettings, handler.isObjectType(), value, group, supplier, writerCallback);
					}
				} else {
					verifyAttributeType(metadata, handler);
					writeValue(obj, writeSettings, handler.isObjectType(), value, group, DEFAULT_ITEM_RESOLVER,
							writerCallback);
				}
			}
		}
	}

	/** 添加属性 */
	public final void addProperty(Class<?> clazz, FieldMetadata metadata, AbstractNamedAttribute handler) {
		// Registers the descriptor without the dynamic-type and collection handling that
		// collectProperties performs.
		registerElement(clazz, metadata, handler);
	}

	@Override
	public Iterator<yjc.toolkit.xml.binding.BindingInfo> iterator() {
		// Yields one descriptor per distinct qualified name, in HashMap order, which is
		// unspecified.
		return elementsByQName.values().iterator();
	}

	/**
	 * 读取二进制的字段
	 * 
	 * @throws IOException
	 */
	public final void readBinaryFields(DataInputStream stream, ReadSettings readSettings, Object obj)
			throws IOException {
		for (ElementTypeBinding group : groups) {
			verifyGroupHasField(obj, group);
			// A per-group boolean precedes the data; true means the field was null and nothing
			// else is read for this group.
			boolean nullValue = stream.readBoolean();
			if (!nullValue) {
				yjc.toolkit.xml.binding.BindingInfo primary = group.getPrimary();
				FieldMetadata metadata = primary.getAttribute();
				// Here the read is reported before the value is consumed, whereas readXmlFields
				// reports it after the handler has read.
				XmlBindingUtils.notifyRead(readSettings, obj, metadata);
				// 可能有集合
				CollectionFieldHandler<?> handler = null;
				if (primary.getHandler() instanceof CollectionFieldHandler<?>)
					handler = (CollectionFieldHandler<?>) primary.getHandler();
				if (group.getCount() == 1) {
					if (handler == null) {
						// A single non-collection field is stored as its qualified name followed
						// by the handler's binary data, and the name must match the primary
						// descriptor.
						String qName = stream.readUTF();
						yjc.toolkit.xml.binding.BindingInfo descriptor = elementsByQName.get(QualifiedName.parse(qName));
						Preconditions.assertTrue(
								descriptor == group.getPrimary(),
								MessageFormat.format("不该发生的错误，名称为{0}的ElementItem不一致",
										qName), this);
						primary.getHandler().readBinaryInto(stream, readSettings, primary.getAttribute(), obj);
					} else
						readGroupValue(stream, readSettings, obj, group, handler, true);
				} else {
					verifyAttributeType(metadata, handler);
					// With several descriptors each item's name picks its own descriptor, so the
					// primary check is turned off.
					readGroupValue(stream, readSettings, obj, group, handler, false);
				}
			}
		}
	}

	/** 从JSON对象中读取属性 */
	public final void readJsonFields(JSONObject jsonObj, ReadSettings readSettings, HashSet<String> names, Object obj) {
		// Field tracking is only set up when the required check will run afterwards.
		boolean checkRequired = readSettings.isIgnoreUnknown() || readSettings.isAllowRaw();
		HashSet<Field> touchedNames = checkRequired ? new HashSet<Field>() : null;
		// The supplied names drive the loop; names with no registered descriptor are passed over.
		for (String name : names) {
			yjc.toolkit.xml.binding.BindingInfo descriptor = elementsByName.get(name);
			if (descriptor != null) {
				descriptor.getHandler().readJsonInto(jsonObj, readSettings, names, descriptor.getAttribute(), obj);
				if (checkRequired)
					touchedNames.add(descriptor.getAttribute().getField());
			}
		}
		// 校验所有必需
		if (checkRequired)
			checkRequiredFields(touchedNames, readSettings, obj);
	}

	/**
	 * 读取Xml字段
	 * 
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public final void readXmlFields(XmlPullParser reader, ReadSettings readSettings, QualifiedName elName, Object obj)
			throws XmlPullParserException, IOException {
		reader.getEventType();
		boolean checkRequired = readSettings.isIgnoreUnknown() || readSettings.isAllowRaw();
		HashSet<Field> touchedNames = checkRequired ? new HashSet<Field>() : null;
		for (;;) {
			// Events are pulled until the end tag whose name equals elName, or until the end of
			// the document.
			int state = reader.next();
			String lName = reader.getName();
			String nsUri = reader.getNamespace();
			// getName is null for events such as text, so qName is null there and cannot match
			// elName.
			QualifiedName qName = lName == null ? null : QualifiedName.of(nsUri, lName);
			if (state == XmlPullParser.END_TAG) {
				// 本元素结束标签
				if (elName.equals(qName))
					break;
			} else if (state == XmlPullParser.START_TAG) {
				// Start tags with no registered descriptor are not handled here, and the loop
				// keeps pulling events.
				if (elementsByQName.containsKey(qName)) {
					yjc.toolkit.xml.binding.BindingInfo descriptor = elementsByQName.get(qName);
					FieldMetadata metadata = descriptor.getAttribute();
					AbstractNamedAttribute handler = descriptor.getHandler();
					handler.readXmlInto(reader, readSettings, metadata, obj);
					XmlBindingUtils.notifyRead(readSettings, obj, metadata);
					if (checkRequired)
						touchedNames.add(metadata.getField());
				}
			} else if (state == XmlPullParser.END_DOCUMENT)
				break;
		}
		// 校验所有必需
		if (checkRequired)
			checkRequiredFields(touchedNames, readSettings, obj);
	}

	/** 收集属性 */
	public final void collectProperties(Class<?> clazz, FieldMetadata metadata,
			List<FieldMetadata> overrideFieldCollections, List<FieldMetadata> overrideParameterCollections) {
		// A dynamic attribute registers one AttributeSpec per type info from its factory, each
		// named after that type and all bound to the same field, which gives that field a group of
		// several descriptors.
		ElementHandlerBase handler = metadata.getAttribute();
		if (handler instanceof yjc.toolkit.xml.binding.DynamicXmlElementAttribute) {
			yjc.toolkit.xml.binding.DynamicXmlElementAttribute type = (yjc.toolkit.xml.binding.DynamicXmlElementAttribute) handler;
			// 每个类型单独注册一个元素
			for (XmlTypeInfo x : type.getFactory()) {
				AttributeSpec el = new AttributeSpec();
				el.setName(x.getName());
				el.configure(x.getType(), type);
				addProperty(clazz, metadata, el);
			}
		} else if (handler instanceof CollectionFieldHandler<?>) {
			CollectionFieldHandler<?> newCollectionEl = (CollectionFieldHandler<?>) handler;
			// Required non-object-type collections are recorded for the caller, and nullable ones
			// are also added to the parameter list.
			if (newCollectionEl.isRequired() && !newCollectionEl.isObjectType()) {
				overrideFieldCollections.add(metadata);
				if (metadata.isNullable())
					overrideParameterCollections.add(metadata);
			}
			registerElement(clazz, metadata, newCollectionEl);
		} else if (handler instanceof MapFieldHandler)
			registerElement(clazz, metadata, (MapFieldHandler) handler);
	}

	/** 排序 */
	public final void sortGroups() {
		// Must run after all registration and before any reading or writing, because binary data
		// depends on the group order.
		Collections.sort(groups, AttributeOrderComparator.ORDER);
	}

	/**
	 * 写入二进制字段
	 * 
	 * @throws IOException
	 */
	public void writeBinaryFields(DataOutputStream stream, WriteSettings writeSettings, Object obj, ValueReader reader)
			throws IOException {
		// The binary callback turns the skipped flags and items from visitFields into stream
		// output.
		visitFields(obj, writeSettings, reader, new BinaryWriterCallback(this, stream, writeSettings));
	}

	/**
	 * 写入XML字段
	 * 
	 * @throws IOException
	 * @throws IllegalStateException
	 * @throws IllegalArgumentException
	 */
	public final void writeXmlFields(XmlSerializer writer, WriteSettings writeSettings, Object obj, ValueReader reader,
			NameMapper nameMapper) throws IOException, IllegalArgumentException, IllegalStateException {
		// Same traversal as the binary writer, with the XML callback producing elements.
		visitFields(obj, writeSettings, reader, new XmlWriterCallback(this, writeSettings, obj, writer, nameMapper));
	}

	/**
	 * 写入JSON字段
	 * 
	 * @throws JSONException
	 */
	public final void writeJsonFields(JSONObject jsonObj, WriteSettings writeSettings, Object obj)
			throws JSONException {
		// Values are read with metadata.getValue instead of a ValueReader, and null fields are
		// left out of the JSON object.
		for (ElementTypeBinding group : groups) {
			verifyGroupHasField(obj, group);
			yjc.toolkit.xml.binding.BindingInfo primary = group.getPrimary();
			FieldMetadata metadata = primary.getAttribute();
			Object value = metadata.getValue(obj);
			if (value != null) {
				// 可能有集合
				CollectionFieldHandler<?> handler = null;
				if (primary.getHandler() instanceof CollectionFieldHandler<?>)
					handler = (CollectionFieldHandler<?>) primary.getHandler();
				// 单个
				if (group.getCount() == 1) {
					if (handler == null) {
						// A single non-collection field is converted by its own attribute handler
						// and stored under that handler's resolved name.
						AbstractNamedAttribute handler0 = (AbstractNamedAttribute) metadata.getAttribute();
						Object item = handler0.toJsonValue(metadata, writeSettings, value);
						jsonObj.put(handler0.resolveName(metadata), item);
					} else {
						ConstantDescriptorSupplier supplier = new ConstantDescriptorSupplier(this, primary);
						putJsonValue(jsonObj, writeSettings, obj, handler, value, group, supplier);
					}
				} else {
					verifyAttributeType(metadata, handler);
					// A new DefaultItemResolver is made here, although it behaves like
					// DEFAULT_ITEM_RESOLVER.
					putJsonValue(jsonObj, writeSettings, obj, handler, value, group, new DefaultItemResolver());
				}
			}
		}
	}
}
