/*
 * Binds one field to an XML attribute, with its settings copied from an XmlAttribute annotation by
 * applyAnnotation. The XML read takes the attribute value from the parser's current start tag. The
 * binary read adds a check for a missing value. The write emits the attribute unless it may be
 * skipped as equal to the default.
 */
package yjc.toolkit.xml.binding;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.MessageFormat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import yjc.toolkit.system.Preconditions;
import yjc.toolkit.xml.NameMapper;
import yjc.toolkit.xml.ReadSettings;
import yjc.toolkit.xml.WriteSettings;

final class AttributeFieldHandler
	extends AbstractNamedAttribute<XmlAttribute>
{
	public AttributeFieldHandler()
	{
	}
	
	@Override
	protected String readBinaryText(DataInputStream dis, ReadSettings settings, FieldMetadata meta, Object receiver) throws IOException
	{
		// super reads the null flag and, when it is false, the UTF string; a true flag yields null
		// here.
		String strValue = super.readBinaryText(dis, settings, meta, receiver);
		
		// The missing-value check runs only when enabled is true and no default is set. Enum and
		// primitive fields are exempt, so only reference types fail on a null.
		if(isEnabled() && !hasDefaultValue())
		{
			Class<?> fc = meta.getFieldType();
			
			if(fc.isEnum() || fc.isPrimitive())
			{
				//枚举或基本类型不检查是否有值
			}
			else
			{
				Preconditions.assertNonNull(
					strValue,
					MessageFormat.format("\u5bf9\u8c61{1}\u7684\u5c5e\u6027\u5143\u7d20{0}\u7684required\u914d\u7f6e\u4e3atrue\uff0c\u4f46\u662f\u5b9e\u9645\u65e0\u503c", meta.getFieldName(), meta.getField().getDeclaringClass()),
					this);
			}
		}
		
		return strValue;
	}
	
	@Override
	protected String readXmlText(XmlPullParser parser, ReadSettings settings, FieldMetadata meta, Object receiver)
	{
		// A null namespace makes XmlPullParser match the attribute by name without checking its
		// namespace; this only works while the parser sits on a start tag.
		String strValue = parser.getAttributeValue(null, resolveName(meta));
		
		if(strValue != null)
		{
			// Reads are reported only for attributes actually present, so an absent attribute
			// leaves no read record.
			XmlBindingUtils.notifyRead(settings, receiver, meta);
		}
		
		return strValue;
	}
	
	@Override
	protected void applyAnnotation(XmlAttribute annotation)
	{		
		setDefaultValue(annotation.defaultValue());
		setType(annotation.type());
		setLocalName(annotation.localName());
		setNamespaceType(annotation.namespaceType());
		setNamespaceUri(annotation.namespaceUri());
		setNamingRule(annotation.namingRule());
		setEnabled(annotation.enabled());
		setAccessMode(annotation.accessMode());
		setRequired(annotation.required());
	}
	
	@Override
	public void writeXml(XmlSerializer serializer, WriteSettings settings, NameMapper mapper, FieldMetadata meta, Object obj, boolean fullType)
		throws IOException, IllegalArgumentException, IllegalStateException
	{	
		String strValue = XmlBindingUtils.toStringValue(meta, obj);
		
		// Skipping needs all four conditions. For example, with enabled false, fullType false,
		// ignoreUnknown false, default "0" and a value of 0, nothing is written, and a later read
		// gets null text with the default passed to conversion.
		if(!fullType && !isEnabled() &&
				!settings.isIgnoreUnknown() &&
				XmlBindingUtils.equalsDefault(getDefaultValue(), strValue, obj.getClass()))
		{
			return;
		}
		
		// With a null namespace the attribute is written unqualified.
		serializer.attribute(null, resolveName(meta), strValue);
	}
}
