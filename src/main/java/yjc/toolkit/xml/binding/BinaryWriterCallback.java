/*
 * Receives XmlStructBinder's value-writing callbacks and turns them into binary output on one
 * DataOutputStream. A collection is announced by its size as an int, each item is written by its
 * handler's writeBinary, and a skipped flag goes out as a boolean. The stream and settings are
 * fixed at construction, so all callbacks of one instance go to the same stream.
 */
package yjc.toolkit.xml.binding;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;

import yjc.toolkit.xml.WriteSettings;

class BinaryWriterCallback implements XmlStructBinder.ValueWriter {

	final XmlStructBinder owner;
	private final DataOutputStream output;
	private final WriteSettings options;

	BinaryWriterCallback(XmlStructBinder owner, DataOutputStream output,
			WriteSettings options) {
		this.owner = owner;
		this.output = output;
		this.options = options;
	}

	@Override
	public void writeCollection(Collection<?> items) throws IOException {
		// 首先写入，长度
		output.writeInt(items.size());
	}

	@Override
	public void writeItem(ElementHandlerBase<?> attribute,
			FieldMetadata fieldMetadata, Object row) throws IOException,
			IllegalArgumentException, IllegalStateException {
		attribute.writeBinary(output, options, fieldMetadata, row);
	}

	@Override
	public void setSkipped(boolean value) throws IOException {
		output.writeBoolean(value);
	}
}
