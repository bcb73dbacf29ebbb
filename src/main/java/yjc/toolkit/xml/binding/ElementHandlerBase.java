/*
 * Shared base for field handlers. applyAnnotation, invoked from process, stores the annotation's
 * settings. The read pipelines follow the same path for binary, XML and JSON: find the text,
 * convert it with convertText, then store it with assignValue. Subclasses supply text lookup for
 * XML and JSON, XML writing, JSON values and column names. Each binary value is a boolean null
 * flag followed, when false, by a UTF string, so writeBinary and readBinaryText must stay in step.
 */
package yjc.toolkit.xml.binding;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import app.toolkit.util.Strings;
import yjc.toolkit.system.AnnotationProcessor;
import yjc.toolkit.system.Preconditions;
import yjc.toolkit.xml.AccessMode;
import yjc.toolkit.xml.NameMapper;
import yjc.toolkit.xml.ReadSettings;
import yjc.toolkit.xml.WriteSettings;

abstract class ElementHandlerBase<T extends Annotation> implements AnnotationProcessor<T>
{
	/**
	 * Stays null until a non-empty default is set. It is passed to every conversion and compared
	 * against in writeBinary.
	 */
	private String defaultValue;
		
	private AccessMode accessMode;
	
	private boolean hasDefault;
	
	private boolean required;
	
	/**
	 * null means the field's own type is used (see getValueType).
	 */
	private Class<?> type;
	
	protected ElementHandlerBase()
	{
	}
	
	protected final Object convertText(FieldMetadata meta, String text)
	{
		Preconditions.requireNonNull(meta, "info", this);
		
		// text is null when the value is absent; defaultValue is always passed alongside it.
		return XmlBindingUtils.convertValue(this, getValueType(meta), meta.getConverterType(), text, defaultValue);
	}

	protected Object readJson(JSONObject root, ReadSettings settings, HashSet<String> names, FieldMetadata meta, Object receiver)
	{
		Preconditions.requireNonNull(root, "jsonObj", this);
		Preconditions.requireNonNull(settings, "settings", this);
		Preconditions.requireNonNull(names, "names", this);
		Preconditions.requireNonNull(meta, "info", this);
		Preconditions.requireNonNull(receiver, "receiver", this);
		
		String text = readJsonText(root, settings, meta, receiver);
		
		return convertText(meta, text);
	}
	
	protected String readBinaryText(DataInputStream dis, ReadSettings settings, FieldMetadata meta, Object receiver) throws IOException
	{
		Preconditions.requireNonNull(dis, "stream", this);
		Preconditions.requireNonNull(settings, "settings", this);
		Preconditions.requireNonNull(meta, "info", this);
		Preconditions.requireNonNull(receiver, "receiver", this);

		// A true flag means writeBinary found the value null or equal to the default, and no
		// string follows.
		boolean isNull = dis.readBoolean();
		
		if(!isNull)
		{
			XmlBindingUtils.notifyRead(settings, receiver, meta);
			return dis.readUTF();
		}
		
		return null;
	}
	
	protected Object readBinary(DataInputStream dis, ReadSettings settings, FieldMetadata meta, Object receiver) throws IOException
	{		
		Preconditions.requireNonNull(dis, "stream", this);
		Preconditions.requireNonNull(settings, "settings", this);
		Preconditions.requireNonNull(meta, "info", this);
		Preconditions.requireNonNull(receiver, "receiver", this);
		
		return convertText(meta, readBinaryText(dis, settings, meta, receiver));
	}

	protected Object readXml(XmlPullParser parser, ReadSettings settings, FieldMetadata meta, Object receiver)
	{
		Preconditions.requireNonNull(parser, "parser", this);
		Preconditions.requireNonNull(settings, "settings", this);
		Preconditions.requireNonNull(meta, "info", this);
		Preconditions.requireNonNull(receiver, "receiver", this);
		
		return convertText(meta, readXmlText(parser, settings, meta, receiver));
	}

	protected final void setAccessMode(AccessMode accessMode)
	{
		this.accessMode = accessMode;
	}
	
	protected final void setRequired(boolean required)
	{
		this.required = required;
	}

	protected final void setDefaultValue(String defaultValue)
	{
		// A null or empty default only clears hasDefault; the stored defaultValue is not reset.
		if (Strings.isNullOrEmpty(defaultValue))
		{
			hasDefault = false;
		}
		else
		{
			this.defaultValue = defaultValue;
			hasDefault = true;
		}
	}

	/**
	 * ElementHandlerBase.class is the annotation's "unset" marker, stored as null so getValueType
	 * uses the field type.
	 */
	protected final void setType(Class<?> type)
	{
		if (type == ElementHandlerBase.class)
		{
			this.type = null;
		}
		else
		{
			this.type = type;
		}
	}
	
	protected void assignValue(Object receiver, FieldMetadata meta, Object val)
	{
		Preconditions.requireNonNull(meta, "info", this);
		Preconditions.requireNonNull(receiver, "receiver", this);
		
		// A null is skipped for primitive fields, which cannot hold it. For example, an int field
		// keeps its current value, while a String field is set to null.
		if (!meta.getFieldType().isPrimitive() || val != null)
		{
			meta.setValue(receiver, val);
		}
	}
	
	public final AccessMode getAccessMode()
	{
		return accessMode;
	}

	public final String getDefaultValue()
	{
		return defaultValue;
	}
	
	public Class<?> getType()
	{
		return type;
	}

	public Class<?> getValueType(FieldMetadata meta)
	{
		Preconditions.requireNonNull(meta, "info", this);
		
		return type == null ? meta.getFieldType() : type;
	}

	public final boolean hasDefaultValue()
	{
		return hasDefault;
	}

	public boolean isRequired()
	{
		return required;
	}

	public void readBinaryInto(DataInputStream dis, ReadSettings settings, FieldMetadata meta, Object receiver) throws IOException
	{
		Preconditions.requireNonNull(dis, "stream", this);
		Preconditions.requireNonNull(settings, "settings", this);
		Preconditions.requireNonNull(meta, "info", this);
		Preconditions.requireNonNull(receiver, "receiver", this);
		
		Object val = readBinary(dis, settings, meta, receiver);
		// The binary path never assigns null. The XML and JSON paths call assignValue directly, so
		// null can reach reference fields there.
		if (val != null)
		{
			assignValue(receiver, meta, val);
		}
	}

	public void readJsonInto(JSONObject root, ReadSettings settings, HashSet<String> names, FieldMetadata meta, Object val)
	{
		Preconditions.requireNonNull(root, "jsonObj", this);
		Preconditions.requireNonNull(settings, "settings", this);
		Preconditions.requireNonNull(names, "names", this);
		Preconditions.requireNonNull(meta, "info", this);
		Preconditions.requireNonNull(val, "receiver", this);
		
		Object result = readJson(root, settings, names, meta, val);

		assignValue(val, meta, result);
	}

	public void readXmlInto(XmlPullParser parser, ReadSettings settings, FieldMetadata meta, Object receiver)
	{
		Preconditions.requireNonNull(parser, "parser", this);
		Preconditions.requireNonNull(settings, "settings", this);
		Preconditions.requireNonNull(meta, "info", this);
		Preconditions.requireNonNull(receiver, "receiver", this);
		
		Object val = readXml(parser, settings, meta, receiver);

		assignValue(receiver, meta, val);
	}

	@Override
	public final void process(Annotation annotation)
	{
		Preconditions.requireNonNull(annotation, "annotation", this);

		// T is erased, so this cast checks nothing; an annotation of the wrong type fails only
		// when the subclass's applyAnnotation receives it.
		@SuppressWarnings("unchecked")
		T t = (T) annotation;

		applyAnnotation(t);
	}
	
	public void writeBinary(DataOutputStream dos, WriteSettings settings, FieldMetadata meta, Object val) throws IOException
	{
		Preconditions.requireNonNull(dos, "stream", this);
		Preconditions.requireNonNull(settings, "settings", this);
		Preconditions.requireNonNull(meta, "info", this);

		String strValue = XmlBindingUtils.toStringValue(meta, val);
		
		// val must be non-null because val.getClass() is called; ColumnMeta calls this only with
		// non-null values. For example, with default "0", value 0 and ignoreUnknown false, only a
		// true flag is written; with ignoreUnknown true, the flag false and the string are always
		// written.
		if(!settings.isIgnoreUnknown() && XmlBindingUtils.equalsDefault(
			getDefaultValue(),
			strValue,
			val.getClass()))
		{
			dos.writeBoolean(true);
			return;
		}

		dos.writeBoolean(false);
		// writeUTF throws UTFDataFormatException when the encoded string exceeds 65535 bytes.
		dos.writeUTF(strValue);
	}
	
	protected abstract void applyAnnotation(T annotation);
	
	public abstract String getDataColumnName(FieldMetadata meta);
	
	public abstract Object toJsonValue(FieldMetadata meta, WriteSettings settings, Object val) throws JSONException;
	
	protected abstract String readJsonText(JSONObject root, ReadSettings settings, FieldMetadata meta, Object receiver);
	
	protected abstract String readXmlText(XmlPullParser parser, ReadSettings settings, FieldMetadata meta, Object receiver);
		
	public abstract void writeXml(XmlSerializer serializer, WriteSettings settings, NameMapper mapper, FieldMetadata meta, Object val, boolean fullType)
		throws IOException, IllegalArgumentException, IllegalStateException;
}
