/*
 * Object binder configured either from an XmlTypeInfo annotation's name and namespace settings, or
 * through configure from a target class and a DynamicXmlElementAttribute, which always leaves it
 * not required.
 */
package yjc.toolkit.xml.binding;

final class AttributeSpec
	extends AbstractObjectBinder<XmlTypeInfo>
{	
	@Override
	protected void applyAnnotation(XmlTypeInfo annotation)
	{
		setLocalName(annotation.localName());
		setNamespaceType(annotation.namespaceType());
		setNamespaceUri(annotation.namespaceUri());
		setNamingRule(annotation.namingRule());
		setEnabled(isEnabled());
	}
	
	final void configure(Class<?> targetClass, DynamicXmlElementAttribute meta)
	{
		setObjectType(meta.isRequired());
		setType(targetClass);
		setNamespaceType(meta.getNamespaceType());
		setCollectionType(meta.getType());
		setRequired(false);
	}
	
}
