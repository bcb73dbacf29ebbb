package yjc.toolkit.xml.binding;

import java.lang.annotation.Annotation;

import yjc.toolkit.xml.AccessMode;

/**
 * Binder for XmlCollection, XmlList and XmlElementList fields. Collection fields are never marked
 * required, so they never become SQL columns on their own.
 */
final class CollectionBinder
	extends AbstractObjectBinder<Annotation>
{
	public CollectionBinder()
	{
	}

	/**
	 * The first class that is not the "not set" marker ElementHandlerBase.class, else the marker.
	 */
	private static Class<?> firstType(Class<?>... types)
	{
		for (Class<?> type : types)
		{
			if (type != ElementHandlerBase.class)
			{
				return type;
			}
		}
		return ElementHandlerBase.class;
	}

	@Override
	protected void applyAnnotation(Annotation meta)
	{
		if (meta instanceof XmlList)
		{
			// The list annotations spell the name and the item class in several ways; each use
			// gives one of each.
			XmlList list = (XmlList) meta;
			setType(firstType(list.itemType(), list.elementType(), list.itemClass(), list.type()));
			setLocalName(list.name());
			setName(list.elementName());
			setObjectType(list.flatten() && list.collection() && list.repeated() && list.isList());
			setAccessMode(AccessMode.Field);
			setRequired(false);
			return;
		}
		if (meta instanceof XmlElementList)
		{
			XmlElementList list = (XmlElementList) meta;
			setType(list.objectType());
			setLocalName(list.elementName());
			setObjectType(true);
			setAccessMode(AccessMode.Field);
			setRequired(false);
			return;
		}
		XmlCollection annotation = (XmlCollection) meta;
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
