/*
 * Static helpers shared by the field handlers. They convert default and constant texts into
 * values, read and write fields through a registered TypeConverter when one exists, turn values
 * into strings and declare namespace prefixes. They also track in a FieldSet which fields were
 * read, but this only takes effect when the settings ask for trimmed text and the row is a
 * FieldSet; otherwise notifyRead does nothing and isReferenced returns false. Binary and XML
 * writing of a whole object is handed to ColumnMeta for the object's runtime type.
 */
package yjc.toolkit.xml.binding;

import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.MessageFormat;

import org.xmlpull.v1.XmlSerializer;

import yjc.toolkit.system.EnumConverter;
import yjc.toolkit.system.Preconditions;
import yjc.toolkit.system.TypeConverter;
import yjc.toolkit.system.TypeConverters;
import app.toolkit.util.ReflectUtils;
import app.toolkit.util.Strings;
import yjc.toolkit.xml.FieldSet;
import yjc.toolkit.xml.NameMapper;
import yjc.toolkit.xml.NamespaceType;
import yjc.toolkit.xml.ReadSettings;
import yjc.toolkit.xml.WriteSettings;

final class XmlBindingUtils {

	private XmlBindingUtils() {
	}


	private static Object parseValue(Class<?> objectType, String defaultValue,
			TypeConverter converter) {
		Object result = null;
		// An empty text gives null except for enum types, which take the default of the converter
		// cast to EnumConverter; a text the converter rejects also yields null, as the exception
		// is dropped.
		if (Strings.isNullOrEmpty(defaultValue)) {
			if (objectType.isEnum()) {
				result = ((EnumConverter) converter).getDefault();
			}
		} else {
			try {
				result = converter.parseText(defaultValue);
			} catch (Exception e) {

			}
		}
		return result;
	}

	private static TypeConverter getConverter(Object owner, Class<?> type,
			Class<? extends TypeConverter> converterType) {
		TypeConverter converter = TypeConverters.resolve(type,
				converterType);
		// A type with no resolvable converter is reported through the assertion, naming the type.
		Preconditions.assertNonNull(converter, MessageFormat.format(
				"无法获取类型{0}的TypeConverter，请确认是否为其配置TypeConverter的Annotation", type), owner);
		return converter;
	}

	/**
	 * 属性字段根据值解析默认值
	 */
	static Object convertValue(Object owner, Class<?> objectType,
			Class<? extends TypeConverter> converterType, String defaultValue,
			String constValue) {
		Object result = null;
		TypeConverter converter = getConverter(owner, objectType, converterType);
		result = converter;
		try {
			// A non-null default is parsed first, and if it is null or fails to parse, the
			// constant text is used instead. Example: default "abc" on an int field fails, so a
			// constant "5" gives 5; an empty constant then gives null, or the enum default for an
			// enum type.
			if (defaultValue != null) {
				result = converter.parseText(defaultValue);
			} else {
				result = parseValue(objectType, constValue, converter);
			}
		} catch (Exception e) {
			result = parseValue(objectType, constValue, converter);
		}
		return result;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static Object readField(Object receiver, Field field,
			Class<?> type) {
		Object result;
		TypeConverter converter = TypeConverters
				.findRegistered(type);
		// Types with a registered converter go through it, others through plain reflection;
		// writeField makes the same choice, so reads and writes stay symmetric.
		if (converter == null) {
			result = ReflectUtils.getFieldValue(receiver, field);
		} else {
			result = converter.readField(receiver, field);
		}
		return result;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void writeBinary(DataOutputStream output, WriteSettings settings,
			Object field) throws IOException {
		ColumnMeta.forObject(field)
				.writeBinary(output, settings, field);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void writeXml(XmlSerializer xmlWriter, WriteSettings settings,
			NameMapper resolver, Object field) throws IllegalArgumentException,
			IllegalStateException, IOException {
		ColumnMeta.forObject(field).writeXml(xmlWriter, settings,
				resolver, field);
	}

	/**
	 * 判定该Attribute是否经过适当的项目规范化
	 * 
	 * @param settings
	 *            写入的配置项,关键在于是否进行规范化
	 * 
	 * @param row
	 *            行
	 * @param attribute
	 *            做出判定的属性
	 */
	final static boolean isReferenced(WriteSettings settings, Object row,
			FieldMetadata attribute) {
		// Example: with trimText on and a FieldSet row listing "name", the "name" field is
		// referenced; with trimText off the result is always false.
		return settings.isTrimText() && row instanceof FieldSet ? ((FieldSet) row)
				.hasField(attribute.getFieldName()) : false;
	}

	/**
	 * 判定指定的值，是否为缺省值
	 * 
	 * @param value
	 *            值，为null或为Default的值，为默认值。当然其它值相等，也是有可能的。统一使用string进行比较
	 */
	static boolean equalsDefault(String value, String constValue,
			Class<?> objectType) {
		// Non-null values compare as text, so "5" and "05" differ; a null value matches a null
		// constant, or a constant equal to the type's default text.
		if (value != null) {
			return value.equals(constValue);
		} else if (constValue == null) {
			// 如果value为null且constValue也为null，那么返回true
			return true;
		} else {
			return constValue.equals(TypeConverters
					.defaultValueOf(objectType));
		}
	}

	/**
	 * 表述给指定的Field，已经为其赋值，因此可以去掉hasRead，读取成功
	 * 
	 * @param settings
	 *            读取的配置项，其中有是否需要trim
	 * @param row
	 *            读取的目标对象
	 * @param attribute
	 *            读取的字段
	 */
	final static void notifyRead(ReadSettings settings, Object row,
			FieldMetadata attribute) {
		if (settings.isTrimText() && row instanceof FieldSet) {
			((FieldSet) row).addField(attribute.getFieldName());
		}
	}

	static void writeField(Object receiver, Field field,
			Class<?> objectType, Object value) {
		TypeConverter converter = TypeConverters
				.findRegistered(objectType);
		if (converter == null) {
			ReflectUtils.setFieldValue(receiver, field, value);
		} else {
			converter.writeField(receiver, field, value);
		}
	}

	final static void declareNamespace(XmlSerializer output, NameMapper resolver,
			AbstractNamedAttribute<?> attribute) throws IOException {
		// Only namespaced handlers declare a prefix; the NameMapper picks the prefix for the URI,
		// and setPrefix binds it for the next start tag.
		if (attribute.getNamespaceType() != NamespaceType.None) {
			output.setPrefix(resolver.getPrefix(attribute
					.getNamespaceUri()), attribute.getNamespaceUri());
		}
	}

	/**
	 * 根据字段进行转换
	 * 
	 * @param field
	 *            需要转换的字段
	 * @param value
	 *            需要转换的值
	 * @return 转换后的字符串
	 */
	public static String toStringValue(FieldMetadata field, Object value) {
		String result;
		// Null becomes "" rather than "null"; the converter is resolved from the value's runtime
		// class, not the field type, and toString is used when none is found.
		if (value == null) {
			result = "";
		} else {
			TypeConverter converter = TypeConverters.resolve(value
					.getClass(), field.getConverterType());
			if (converter == null) {
				result = value.toString();
			} else {
				result = converter.formatValue(value);
			}
		}
		return result;
	}

}
