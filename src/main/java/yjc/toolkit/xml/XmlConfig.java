/*
 * XML-backed configuration bean whose load and save helpers all use ToolkitConstants.qname as the
 * root element name. It also records field names in a public hash set through the FieldSet
 * methods, which reject null or empty names.
 */
package yjc.toolkit.xml;

import android.content.Context;

import java.io.InputStream;
import java.util.HashSet;

import yjc.toolkit.system.Preconditions;
import app.toolkit.util.ToolkitConstants;
import yjc.toolkit.xml.binding.XmlAttribute;

public class XmlConfig extends XmlBean implements FieldSet
{
	/**
	 * Bound as an XML attribute whose name follows the Camel naming rule.
	 */
	@XmlAttribute(namingRule=NamingRule.Camel)
	private String elementName;
	public HashSet<String> fieldNames;

	public XmlConfig()
	{
		fieldNames = new HashSet<String>();
	}

	/**
	 * Returns the text from toXmlString with the shared root name and the current write settings.
	 */
	public final String toXml()
	{
		return toXmlString(ToolkitConstants.qname);
	}

	public final String getElementName()
	{
		return elementName;
	}

	@Override
	public final boolean hasField(String fieldName)
	{
		Preconditions.requireNotEmpty(fieldName, "fieldName", this);

		return fieldNames.contains(fieldName);
	}

	public final void loadBytes(byte[] bytes, String defaultName)
	{
		readNamedBytesAs(bytes, defaultName, ToolkitConstants.qname);
	}

	public final void loadResource(Context context, int id)
	{
		readResource(context, id, ToolkitConstants.qname);
	}

	public final void load(InputStream stream)
	{
		readStream(stream, ToolkitConstants.qname);
	}

	public final void loadString(String xml)
	{
		readStringAs(xml, ToolkitConstants.qname);
	}

	@Override
	public final void addField(String fieldName)
	{
		Preconditions.requireNotEmpty(fieldName, "fieldName", this);
		fieldNames.add(fieldName);
	}

	public final void saveToFile(String fileName)
	{
		writeFile(fileName, ToolkitConstants.qname);
	}


}
