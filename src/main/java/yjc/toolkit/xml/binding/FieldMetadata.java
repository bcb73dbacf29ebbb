/*
 * Wraps one reflected field together with the handler that binds it and gives that handler uniform
 * get, set and naming services. The constructor derives the capitalised name and opens the field
 * for reflection. In Method access mode it also looks up the getter and setter by bean convention,
 * and it reads the Converter and FieldFlags annotations. getValue and setValue then dispatch on
 * the access mode, while resolveName turns an absent XML name into the field name under the Camel
 * or Pascal rule.
 */
package yjc.toolkit.xml.binding;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.system.Preconditions;
import yjc.toolkit.system.TypeConverter;
import yjc.toolkit.system.TypeConverters;
import yjc.toolkit.sys.annotation.Converter;
import app.toolkit.util.ReflectUtils;
import app.toolkit.util.Strings;
import yjc.toolkit.xml.AccessMode;
import yjc.toolkit.xml.NamingRule;

final class FieldMetadata {

	private final Field field;
	private final ElementHandlerBase<?> owner;

	private final String fieldName;
	private final String capitalizedName;
	private final Class<?> fieldType;

	private final AccessMode accessMode;
	private Method getter;
	private Method setter;
	private Class<? extends TypeConverter> converterType;
	private final boolean nullable;
	private final boolean unique;

	public FieldMetadata(Field field, ElementHandlerBase<?> annotation) {
		Preconditions.requireNonNull(field, "field", null);
		Preconditions.requireNonNull(annotation, "attribute", null);
		this.field = field;
		this.owner = annotation;
		fieldName = field.getName();
		// Example: field "count" gives "Count", which is used for getCount or setCount and for the
		// Pascal rule.
		capitalizedName = new StringBuilder()
				.append(
						Character.toUpperCase(fieldName.charAt(0))).append(
						fieldName.substring(1)).toString();
		fieldType = field.getType();
		field.setAccessible(true);

		accessMode = annotation.getAccessMode();
		if (accessMode == AccessMode.Method) {
			// 如果是方法访问，那么使用getXXX/isXXX和setXXX函数
			Class<?> conventional = field.getDeclaringClass();
			// Only boolean and Boolean fields use the is prefix: "active" looks up isActive, while
			// "name" looks up getName; the setter is sought with the field's exact type as its
			// parameter.
			if (!boolean.class.equals(fieldType)
					&& !Boolean.class.equals(fieldType)) {
				getter = ReflectUtils.findMethod(conventional, "get"
						+ capitalizedName, null);
			} else {
				getter = ReflectUtils.findMethod(conventional, "is"
						+ capitalizedName, null);
			}
			// A Method-mode field therefore needs both accessors to be found on its declaring
			// class.
			getter.setAccessible(true);
			setter = ReflectUtils.findMethod(conventional, "set"
					+ capitalizedName, fieldType);
			setter.setAccessible(true);
		}
		Converter converter = field.getAnnotation(Converter.class);
		if (converter != null) {
			converterType = converter.serializer();
		}
		FieldFlags flags = field.getAnnotation(FieldFlags.class);
		// nullable takes FieldFlags.ignored and unique takes readOnly; without the annotation both
		// are false.
		if (flags != null) {
			this.nullable = flags.ignored();
			this.unique = flags.readOnly();
		} else {
			this.nullable = false;
			this.unique = false;
		}

	}

	public final ElementHandlerBase<?> getAttribute() {
		return owner;
	}


	public final String getFieldName() {
		return fieldName;
	}

	public final Class<? extends TypeConverter> getConverterType() {
		return converterType;
	}

	/**
	 * 在Field注解Xml系列相关Annotation中指定的名称
	 */
	public final String getXmlName() {
		return owner.getDataColumnName(this);
	}

	public final Class<?> getFieldType() {
		return fieldType;
	}

	public final Field getField() {
		return field;
	}


	public final String getCapitalizedName() {
		return capitalizedName;
	}

	public final TypeConverter getConverter() {
		// Resolved anew on each call from the handler's value type and the field's Converter
		// class; nothing is cached here.
		return TypeConverters.resolve(owner.getValueType(this), converterType);
	}

	public final boolean isNullable() {
		return nullable;
	}

	public final boolean isUnique() {
		return unique;
	}


	public final String resolveName(String originalName, NamingRule rule) {
		String result = originalName;
		// An explicit name is returned unchanged. For "userName" with no name, Camel gives
		// "userName" and Pascal gives "UserName"; any other rule hits the unreachable assertion.
		if (Strings.isNullOrEmpty(result)) {
			switch (rule) {
			case Pascal:
				result = capitalizedName;
				break;
			case Camel:
				result = fieldName;
				break;
			default:
				Preconditions.unreachable(this);
				result = null;
				break;
			}
		}
		return result;
	}

	public final Object getValue(Object receiver) {
		Object result = null;
		Preconditions.requireNonNull(receiver, "receiver", this);
		// Field mode reads through XmlBindingUtils.readField, which prefers a registered
		// TypeConverter; Method mode calls the getter found at construction.
		switch (accessMode) {
		case Field:
			result = XmlBindingUtils.readField(receiver, field, fieldType);
			break;
		case Method:
			result = ReflectUtils.invokeMethod(getter, receiver, null);
			break;
		default:
			Preconditions.unreachable(this);
			break;
		}
		return result;
	}

	public final void setValue(Object receiver, Object value) {
		Preconditions.requireNonNull(receiver, "receiver", this);
		// Mirrors getValue: converter-aware reflection in Field mode, the setter found at
		// construction in Method mode.
		switch (accessMode) {
		case Field:
			XmlBindingUtils.writeField(receiver, field, fieldType, value);
			break;
		case Method:
			ReflectUtils.invokeMethod(setter, receiver, value);
			break;
		default:
			Preconditions.unreachable(this);
			break;
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("{").append(fieldName).append("}");
		return builder.toString();
	}

}
