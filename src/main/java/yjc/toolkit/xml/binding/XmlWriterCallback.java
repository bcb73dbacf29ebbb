/*
 * Receives XmlStructBinder's value-writing callbacks and writes each item as XML through its
 * handler's writeXml. Unlike the binary callback, it writes nothing for collection sizes or
 * skipped flags.
 */
package yjc.toolkit.xml.binding;

import java.io.IOException;
import java.util.Collection;

import org.xmlpull.v1.XmlSerializer;

import yjc.toolkit.xml.NameMapper;
import yjc.toolkit.xml.WriteSettings;

class XmlWriterCallback implements XmlStructBinder.ValueWriter {
	final XmlStructBinder owner;
	private final WriteSettings options;
	private final Object receiver;
	private final XmlSerializer xmlWriter;
	private final NameMapper namespaceResolver;

	XmlWriterCallback(XmlStructBinder owner, WriteSettings options,
			Object receiver, XmlSerializer xmlWriter, NameMapper resolver) {
		this.owner = owner;
		this.options = options;
		this.receiver = receiver;
		this.xmlWriter = xmlWriter;
		this.namespaceResolver = resolver;
	}

	@Override
	public void writeCollection(Collection<?> items) throws IOException {
		// 无须实现
	}

	@Override
	public void writeItem(ElementHandlerBase<?> attribute, FieldMetadata field,
			Object row) throws IOException, IllegalArgumentException,
			IllegalStateException {
		// The referenced flag is computed against the receiver, not the item row: it is true only
		// when text trimming is on and the receiver is a FieldSet listing this field.
		boolean referenced = XmlBindingUtils.isReferenced(options, receiver,
				field);
		attribute.writeXml(xmlWriter, options, namespaceResolver, field,
				row, referenced);
	}

	@Override
	public void setSkipped(boolean value) throws IOException {

	}

}
