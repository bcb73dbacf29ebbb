/*
 * Named, described collection of plugin types. register wraps a class in XmlTypeInfo, which
 * requires the class's annotation. It then checks that neither the declared name nor the qualified
 * XML name is already present before indexing the type under each. Iteration returns the types
 * indexed by declared name.
 */
package yjc.toolkit.xml;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;

import yjc.toolkit.system.Preconditions;

public abstract class PluginFactory implements Iterable<XmlTypeInfo>
{
	private final String name;
	private final String description;
	/**
	 * Keyed by the annotation's local name. Iteration order follows HashMap and is unspecified.
	 */
	private final HashMap<String, XmlTypeInfo> byName;
	private final HashMap<QualifiedName, XmlTypeInfo> byType;

	protected PluginFactory(String name, String description)
	{
		Preconditions.requireNotEmpty(name, "name", null);
		Preconditions.requireNotEmpty(description, "description", null);
		this.name = name;
		this.description = description;
		this.byName = new HashMap<String, XmlTypeInfo>();
		this.byType = new HashMap<QualifiedName, XmlTypeInfo>();
	}

	public final void register(Class<?> type)
	{
		Preconditions.requireNonNull(type, "type", this);

		XmlTypeInfo info = new XmlTypeInfo(type);

		// A duplicate is reported through Preconditions.assertTrue with a message giving the
		// clashing name and the class.
		Preconditions.assertTrue(!this.byName.containsKey(info.getName()), MessageFormat.format("Xml插件工厂集中已经包含注册名为{0}的插件，无法加载类型{1}", new Object[] { info.getName(), type }), this);

		this.byName.put(info.getName(), info);
		Preconditions.assertTrue(!this.byType.containsKey(info.getXmlName()), MessageFormat.format("Xml插件工厂集中已经包含注册名为{0}的插件，无法加载类型{1}", new Object[] { info.getXmlName(), type }), this);

		this.byType.put(info.getXmlName(), info);
	}

	public final String getName()
	{
		return this.name;
	}

	@Override
	public Iterator<XmlTypeInfo> iterator()
	{
		return this.byName.values().iterator();
	}

	public final String getDescription()
	{
		return this.description;
	}

	@Override
	public String toString()
	{
		return "{" + this.description + "}";
	}
}
