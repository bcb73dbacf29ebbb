package yjc.toolkit.xml.binding;

/**
 * Binder for XmlCollection fields. Collection fields are never marked required, so they never
 * become SQL columns on their own.
 */
final class CollectionBinder
	extends AbstractObjectBinder<XmlCollection>
{
	public CollectionBinder()
	{
	}

	@Override
	protected void applyAnnotation(XmlCollection annotation)
	{
		setType(annotation.valueType());
		setLocalName(annotation.localName());
		setNamespaceType(annotation.namespaceType());
		setNamespaceUri(annotation.namespaceUri());
		setNamingRule(annotation.namingRule());
		setEnabled(annotation.enabled());
		setObjectType(annotation.objectType());
		setCollectionType(annotation.collectionType());
		setAccessMode(annotation.accessMode());
		setSize(annotation.size());
		
		// Forced false after applying the annotation, whatever required() says.
		setRequired(false);
	}
}
