/*
 * Static registry that picks the TypeConverter for a Java type. Built-in types are looked up in a
 * fixed map filled once at class load, and enums get a fresh EnumConverter. Other types name their
 * converter class through a Converter annotation. getInstance stores any converter it creates by
 * class and returns the stored one on later calls.
 */
package yjc.toolkit.system;

import yjc.toolkit.sys.annotation.Converter;
import app.toolkit.util.ReflectUtils;

import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;

public final class TypeConverters {
	private static HashMap<Class<?>, TypeConverter> convertersByType;
	/**
	 * Keyed by converter class; it is seeded from the built-in instances and extended by
	 * getInstance.
	 */
	private static HashMap<Class<?>, TypeConverter> convertersByClass;

	static {
		convertersByType = new HashMap<Class<?>, TypeConverter>();
		convertersByType.put(Integer.class, IntegerConverter.INSTANCE);
		convertersByType.put(int.class, IntegerConverter.INSTANCE);
		convertersByType.put(Double.class, DoubleConverter.INSTANCE);
		convertersByType.put(double.class, DoubleConverter.INSTANCE);
		convertersByType.put(Float.class, FloatConverter.INSTANCE);
		convertersByType.put(float.class, FloatConverter.INSTANCE);
		convertersByType.put(Boolean.class, BooleanConverter.INSTANCE);
		convertersByType.put(boolean.class, BooleanConverter.INSTANCE);
		convertersByType.put(Long.class, LongConverter.INSTANCE);
		convertersByType.put(long.class, LongConverter.INSTANCE);
		convertersByType.put(String.class, new StringConverter());
		convertersByType.put(Date.class, DateTimeConverter.INSTANCE);
		convertersByType.put(java.sql.Date.class, DateTimeConverter.INSTANCE);
		convertersByType.put(byte[].class, ByteArrayConverter.INSTANCE);
		convertersByType.put(Byte[].class, ByteArrayConverter.INSTANCE);
		convertersByType.put(int[].class, IntArrayConverter.INSTANCE);

		convertersByClass = new HashMap<>();
		// Boxed and primitive keys share one instance, so repeated values just overwrite the same
		// entry.
		for (TypeConverter converter : convertersByType.values()) {
			convertersByClass.put(converter.getClass(), converter);
		}
	}

	private TypeConverters() {
	}

	public static TypeConverter getInstance(
			final Class<? extends TypeConverter> converterType) {
		Preconditions.requireNonNull(converterType, "converterType", null);
		TypeConverter instance = convertersByClass.get(converterType);
		if (instance == null) {
			// A class seen for the first time is instantiated through ReflectUtils and stored, so
			// later calls return that same object.
			instance = ReflectUtils.createInstance(converterType);
			convertersByClass.put(converterType, instance);
		}
		return instance;
	}

	public static TypeConverter forType(Class<?> type) {
		Preconditions.requireNonNull(type, "type", null);

		TypeConverter converter;
		if (type.isEnum()) {
			// Enum converters are not cached; every call builds a new one.
			converter = new EnumConverter(type);
		} else {
			converter = convertersByType.get(type);
			if (converter == null) {
				Converter annotation = type.getAnnotation(Converter.class);
				// A type with no registered converter and no Converter annotation throws
				// AssertException naming the type.
				Preconditions
						.assertNonNull(
								annotation,
								MessageFormat
										.format("类型{0}没有标记TypeConverter的Annotation，无法找到其Converter类"
												, type), null);
				converter = TypeConverters.getInstance(annotation.serializer());
			}
		}
		return converter;
	}

	public static TypeConverter resolve(Class<?> type,
			Class<? extends TypeConverter> converterType) {
		Preconditions.requireNonNull(type, "type", null);
		// An explicit converter class takes precedence over the field type.
		if (converterType != null) {
			return getInstance(converterType);
		} else {
			return forType(type);
		}
	}

	public static String defaultValueOf(Class<?> type) {
		Preconditions.requireNonNull(type, "type", null);
		if (type.isEnum()) {
			EnumConverter converter = new EnumConverter(type);
			return converter.defaultValue();
		}
		String value;
		TypeConverter converter = convertersByType.get(type);
		if (converter != null) {
			value = converter.defaultValue();
		} else if (type.isPrimitive()) {
			// A primitive without a registered converter, such as short, fails with the type as
			// error object. Other unknown reference types get null as their default.
			Preconditions.fail(
					MessageFormat.format(
							"类型{0}没有注册ITypeConverter，无法获取默认值",
							type), type);
			value = null;
		} else {
			value = null;
		}
		return value;
	}

	public static TypeConverter findRegistered(Class<?> type) {
		Preconditions.requireNonNull(type, "type", null);
		// Looks only at the built-in map, so enums and annotated types return null here.
		return convertersByType.get(type);
	}
}
