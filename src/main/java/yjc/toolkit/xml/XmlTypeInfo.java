/*
 * Describes one plugin class for PluginFactory. The constructor looks up the annotation and
 * reports a missing one through Preconditions.assertNonNull. ObjectSerializer.getNamespace then
 * turns the annotation's namespace type and prefix into a namespace; a null or empty result gives
 * a name with no namespace.
 */
package yjc.toolkit.xml;

import java.text.MessageFormat;

import yjc.toolkit.system.Preconditions;
import app.toolkit.util.AnnotationUtil;
import app.toolkit.util.ObjectSerializer;

/**
 * Binds a class to its XmlTypeInfo annotation, recording the declared name and the
 * qualified XML name built from it.
 */
public final class XmlTypeInfo
{
	private final Class<?> type;
	private final yjc.toolkit.xml.binding.XmlTypeInfo declaration;

	private final String name;

	private final QualifiedName xmlName;

	public XmlTypeInfo(Class<?> type)
	{
		Preconditions.requireNonNull(type, "type", null);
		this.type = type;
		this.declaration = AnnotationUtil.getAnnotation(type, yjc.toolkit.xml.binding.XmlTypeInfo.class);

		Preconditions.assertNonNull(this.declaration, MessageFormat.format("类型{0}没有定义XmlTypeInfo的Annotation", new Object[] { type }), type);

		// An empty localName in the annotation is rejected by QualifiedName.of.
		this.name = this.declaration.localName();
		this.xmlName = QualifiedName.of(ObjectSerializer.getNamespace(this.declaration.namespaceType(), this.declaration.prefix()), this.name);
	}

	public final yjc.toolkit.xml.binding.XmlTypeInfo getDeclaration() {
		return this.declaration;
	}

	public final String getName() {
		return this.name;
	}

	public final QualifiedName getXmlName() {
		return this.xmlName;
	}

	public final Class<?> getType() {
		return this.type;
	}
}
