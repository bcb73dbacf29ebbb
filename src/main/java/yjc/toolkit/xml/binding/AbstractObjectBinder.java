/*
 * Handles fields whose value is a nested object. Every read creates a fresh instance of the
 * field's value type and hands it to ObjectSerializer to fill recursively, for JSON, binary and
 * XML alike, and every write passes the object back to the serializers. As a
 * CollectionFieldHandler it also serves the per-item path through readJsonItem and writeXmlItems
 * when the field holds a list of such objects. A created instance that implements ValueHandler is
 * given the owning object before it is filled, so a child can reach its parent while it is being
 * read.
 */
package yjc.toolkit.xml.binding;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import app.toolkit.util.ObjectSerializer;
import app.toolkit.util.ReflectUtils;
import yjc.toolkit.xml.NameMapper;
import yjc.toolkit.xml.ReadSettings;
import yjc.toolkit.xml.ValueHandler;
import yjc.toolkit.xml.WriteSettings;

/**
 * 值为嵌套对象的字段处理器，读写时递归至子对象。
 */
abstract class AbstractObjectBinder<T extends Annotation> extends
		CollectionFieldHandler<T> {

	protected AbstractObjectBinder() {
	}

	private Object createInstance(Object owner, FieldMetadata attribute) {
		Object result = ReflectUtils.createInstance(getValueType(attribute));
		// handle runs before the serializer fills the child, so the child sees its owner but none
		// of its own values yet.
		if (result instanceof ValueHandler) {
			ValueHandler handler = (ValueHandler) result;
			handler.handle(owner);
		}
		return result;
	}

	private Object bindJsonObject(JSONObject object, ReadSettings settings,
			FieldMetadata attribute, Object owner) {
		Object result = createInstance(owner, attribute);
		// 注意，这里是递归的调用至子对象
		ObjectSerializer.readJson(object, settings, result);
		return result;
	}

	@Override
	protected Object readJsonItem(JSONArray array, ReadSettings settings,
			FieldMetadata attribute, int index, Object owner) {
		// optJSONObject gives null for an out-of-range index or a non-object element, and that
		// null is passed on to readJson as it is.
		JSONObject node = array.optJSONObject(index);
		return bindJsonObject(node, settings, attribute, owner);
	}

	@Override
	protected Object readJson(JSONObject br, ReadSettings settings,
			HashSet<String> visitedProperties, FieldMetadata attribute,
			Object owner) {

		JSONObject node = br.optJSONObject(resolveName(attribute));
		// A missing key or a non-object value leaves the field unbound and unreported as read.
		if (node == null) {
			return null;
		}
		// The field is marked as read before the nested object is bound.
		XmlBindingUtils.notifyRead(settings, owner, attribute);
		return bindJsonObject(node, settings, attribute, owner);
	}

	@Override
	protected Object readBinary(DataInputStream input, ReadSettings settings,
			FieldMetadata attribute, Object owner) throws IOException {
		Object result = createInstance(owner, attribute);
		// 注意，这里是递归的调用至子对象
		ObjectSerializer.readStream(input, settings, result);
		return result;
	}

	@Override
	protected Object readXml(XmlPullParser xmlReader,
			ReadSettings settings, FieldMetadata attribute, Object owner) {
		// The qualified name from resolveQName tells the parser which element encloses the child's
		// content.
		Object result = createInstance(owner, attribute);
		// 注意，这里是递归的调用至子对象
		ObjectSerializer.parseXml(xmlReader, settings,
				resolveQName(attribute), result);
		return result;
	}

	@Override
	protected void writeXmlItems(XmlSerializer output, WriteSettings settings,
			FieldMetadata attribute, NameMapper mapper, Object row,
			boolean referencedField) throws IOException,
			IllegalArgumentException, IllegalStateException {
		XmlBindingUtils.writeXml(output, settings, mapper, row);
	}

	@Override
	public Object toJsonValue(FieldMetadata attribute, WriteSettings settings,
			Object value) throws JSONException {
		// Each value becomes its own JSONObject filled by ObjectSerializer, so nested objects nest
		// in the JSON too.
		JSONObject result = new JSONObject();
		ObjectSerializer.writeJson(result, settings, value);
		return result;
	}

	@Override
	public void writeBinary(DataOutputStream output, WriteSettings settings,
			FieldMetadata attribute, Object row) throws IOException {
		// The qualified name is written as a UTF string ahead of the child's own fields.
		output.writeUTF(resolveQName(attribute).toString());
		XmlBindingUtils.writeBinary(output, settings, row);
	}

}
