package app.toolkit.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import yjc.toolkit.system.Preconditions;
import yjc.toolkit.system.TypeConverter;
import yjc.toolkit.system.TypeConverters;
import yjc.toolkit.xml.NameMapper;
import yjc.toolkit.xml.NamespaceType;
import yjc.toolkit.xml.QualifiedName;
import yjc.toolkit.xml.ReadSettings;
import yjc.toolkit.xml.WriteSettings;
import yjc.toolkit.xml.binding.ColumnMeta;

/** Serializes object to stream, json, xml */
public final class ObjectSerializer {
	/**
	 * Field layout for every format comes from ColumnMeta for the runtime class of the object.
	 */
	private static void writeStreamValue(DataOutputStream dest, WriteSettings settings, Object obj) throws IOException {
		ColumnMeta columns = ColumnMeta.forObject(obj);
		columns.writeBinary(dest, settings, obj);
	}

	private static void writeXmlValue(XmlSerializer dest, WriteSettings settings, NameMapper gen, Object obj)
			throws IllegalArgumentException, IllegalStateException, IOException {
		ColumnMeta columns = ColumnMeta.forObject(obj);
		columns.writeXml(dest, settings, gen, obj);
	}

	private ObjectSerializer() {
	}

	/**
	 * Returns "" for None, the given namespace for Namespace, and the fixed toolkit URI for
	 * Toolkit.
	 */
	public static String getNamespace(NamespaceType nsType, String namespace) {
		Preconditions.requireNonNull(nsType, "nsType", null);
		switch (nsType) {
		case None:
			return "";
		case Namespace:
			return namespace;
		case Toolkit:
			return "http://www.namespace.example";
		default:
			// Only reached if a NamespaceType constant is added without a case here.
			Preconditions.unreachable(null);
			return null;
		}
	}

	/**
	 * Reads object from stream.
	 * @param stream - stream to read
	 * @param receiver - object to receive value
	 */
	public static void readStream(DataInputStream stream, Object receiver) {
		readStream(stream, ReadSettings.DEFAULT, receiver);
	}

	/**
	 * Reads object from stream.
	 * @param stream - stream to read
	 * @param settings - ReadSettings
	 * @param receiver - object to receive values
	 */
	public static void readStream(DataInputStream stream, ReadSettings settings, Object receiver) {
		// All arguments are checked before ColumnMeta is looked up, so a null fails before any
		// bytes are read.
		Preconditions.requireNonNull(stream, "stream", null);
		Preconditions.requireNonNull(settings, "settings", null);
		Preconditions.requireNonNull(receiver, "receiver", null);
		ColumnMeta columns = ColumnMeta.forObject(receiver);
		columns.readBinary(stream, settings, receiver);
	}

	/**
	 * Moves to the root start tag and reads xml from it.
	 */
	public static void readXml(XmlPullParser parser, ReadSettings settings, QualifiedName rootName, Object receiver) {
		Preconditions.requireNonNull(parser, "parser", null);
		Preconditions.requireNonNull(settings, "settings", null);
		Preconditions.requireNonNull(receiver, "receiver", null);
		Preconditions.requireNonNull(rootName, "rootName", null);
		// Parses only when a matching start tag is found. Otherwise the receiver is left unchanged
		// and no error is raised.
		if (XmlParsers.nextStartTagOf(parser, rootName) == XmlPullParser.START_TAG) {
			parseXml(parser, settings, rootName, receiver);
		}
	}

	/**
	 * Reads xml. See {@link #readXml(XmlPullParser, ReadSettings, QualifiedName, Object)}
	 */
	public static void readXml(XmlPullParser parser, QualifiedName rootName, Object receiver) {
		readXml(parser, ReadSettings.DEFAULT, rootName, receiver);
	}

	/**
	 * Parses json to object. See {@link #readJson(JSONObject, ReadSettings, Object)}
	 */
	public static void readJson(JSONObject jsonObj, Object receiver) {
		readJson(jsonObj, ReadSettings.DEFAULT, receiver);
	}

	/**
	 * Parses json to object.
	 * @param jsonObj - json object to parse
	 * @param settings - ReadSettings
	 * @param receiver - object instance to receive json value
	 */
	public static void readJson(JSONObject jsonObj, ReadSettings settings, Object receiver) {
		Preconditions.requireNonNull(jsonObj, "jsonObj", null);
		Preconditions.requireNonNull(settings, "settings", null);
		Preconditions.requireNonNull(receiver, "receiver", null);
		ColumnMeta columns = ColumnMeta.forObject(receiver);
		columns.readJson(jsonObj, settings, receiver);
	}

	/**
	 * Parses xml object
	 */
	public static void parseXml(XmlPullParser parser, ReadSettings settings, QualifiedName rootName, Object receiver) {
		// Expects the parser to already sit on the root start tag. Use readXml to seek to it
		// first.
		Preconditions.requireNonNull(parser, "parser", null);
		Preconditions.requireNonNull(settings, "settings", null);
		Preconditions.requireNonNull(receiver, "receiver", null);
		Preconditions.requireNonNull(rootName, "rootName", null);
		ColumnMeta columns = ColumnMeta.forObject(receiver);
		columns.readXml(parser, settings, rootName, receiver);
	}

	/**
	 * Parses start tag of parser.
	 * @param parser - xml parser
	 * @param receiver - object instance to receive xml tag value
	 */
	public static void parseXml(XmlPullParser parser, QualifiedName rootName, Object receiver) {
		parseXml(parser, ReadSettings.DEFAULT, rootName, receiver);
	}

	/**
	 * Get string representation of value.
	 */
	public static String toText(Object value) {
		String text;
		// Null becomes an empty string rather than "null".
		if (value == null)
			text = "";
		else {
			// A registered TypeConverter takes precedence over toString, so formatted text stays
			// parseable by the same converter.
			TypeConverter tc = TypeConverters.findRegistered(value.getClass());
			text = tc == null ? value.toString() : tc.formatValue(value);
		}
		return text;
	}

	/**
	 * Writes object to stream. See {@link #writeStream(DataOutputStream, WriteSettings, Object)}.
	 * @param stream - stream to write
	 * @param value - object to store
	 */
	public static void writeStream(DataOutputStream stream, Object value) {
		writeStream(stream, WriteSettings.DEFAULT, value);
	}

	/**
	 * Writes object to stream.
	 * @param stream - stream to write
	 * @param value - object to store
	 * @param settings - WriteSettings
	 */
	public static void writeStream(DataOutputStream stream, WriteSettings settings, Object value) {
		Preconditions.requireNonNull(stream, "stream", null);
		Preconditions.requireNonNull(settings, "settings", null);
		// The check is labelled "receiver" even though this argument is the value being written.
		Preconditions.requireNonNull(value, "receiver", null);
		try {
			writeStreamValue(stream, settings, value);
			// Flushes so that all buffered bytes reach the underlying stream before returning.
			stream.flush();
		} catch (IOException ex) {
			// An IOException is rethrown through Preconditions.failWithCause, so callers need no
			// checked exception handling.
			Preconditions.failWithCause(ex.getMessage(), ex, value);
		}
	}

	/**
	 * Write json object. See {@link #writeJson(JSONObject, WriteSettings, Object)}.
	 */
	public static void writeJson(JSONObject jsonObj, Object value) {
		writeJson(jsonObj, WriteSettings.DEFAULT, value);
	}

	/**
	 * Write json object.
	 * @param jsonObj - destination json object
	 * @param value - object to serialize
	 * @param settings - WriteSettings
	 */
	public static void writeJson(JSONObject jsonObj, WriteSettings settings, Object value) {
		Preconditions.requireNonNull(jsonObj, "jsonObj", null);
		Preconditions.requireNonNull(settings, "settings", null);
		Preconditions.requireNonNull(value, "receiver", null);
		ColumnMeta columns = ColumnMeta.forObject(value);
		try {
			columns.writeJson(jsonObj, settings, value);
		} catch (JSONException ex) {
			// Turns the checked JSONException into a failure raised through Preconditions.
			Preconditions.failWithCause(ex.getMessage(), ex, value);
		}
	}

	/**
	 * Write xml object. See {@link #writeXml(XmlSerializer, WriteSettings, Object, QualifiedName)}.
	 */
	public static void writeXml(XmlSerializer serializer, Object value, QualifiedName rootName) {
		writeXml(serializer, WriteSettings.DEFAULT, value, rootName);
	}

	/**
	 * Write xml object.
	 * @param serializer - destination xml serializer
	 * @param value - object to serialize
	 * @param settings - WriteSettings
	 * @param rootName - root element name
	 */
	public static void writeXml(XmlSerializer serializer, WriteSettings settings, Object value, QualifiedName rootName) {
		Preconditions.requireNonNull(serializer, "serializer", null);
		Preconditions.requireNonNull(settings, "settings", null);
		Preconditions.requireNonNull(value, "receiver", null);
		Preconditions.requireNonNull(rootName, "rootName", null);
		// A fresh generator per document, so namespace prefixes are assigned within this document
		// only.
		NameMapper gen = new PrefixGenerator();
		try {
			// Writes a complete document: declaration, one root element, then endDocument and
			// flush. The serializer must be at the start of its output.
			serializer.startDocument("UTF-8", null);
			// The prefix must be bound before startTag for the root element to use it.
			if (rootName.hasNamespace()) {
				// check and set root namespace
				serializer.setPrefix(gen.getPrefix(rootName.getNamespace()), rootName.getNamespace());
			}
			serializer.startTag(rootName.getNamespace(), rootName.getLocalName());
			writeXmlValue(serializer, settings, gen, value);
			serializer.endTag(rootName.getNamespace(), rootName.getLocalName());
			serializer.endDocument();
			serializer.flush();
		} catch (IllegalArgumentException ex) {
			Preconditions.failWithCause(ex.getMessage(), ex, value);
		} catch (IllegalStateException ex) {
			Preconditions.failWithCause(ex.getMessage(), ex, value);
		} catch (IOException ex) {
			Preconditions.failWithCause(ex.getMessage(), ex, value);
		}
	}

	// The names callers use for readJson(JSONObject, Object).
	public static void fromJson(JSONObject jsonObj, Object receiver) { readJson(jsonObj, receiver); }
	public static void deserialize(JSONObject jsonObj, Object receiver) { readJson(jsonObj, receiver); }
	public static void readFromJson(JSONObject jsonObj, Object receiver) { readJson(jsonObj, receiver); }
	public static void parseInto(JSONObject jsonObj, Object receiver) { readJson(jsonObj, receiver); }
	public static void fill(JSONObject jsonObj, Object receiver) { readJson(jsonObj, receiver); }
	public static void readInto(JSONObject jsonObj, Object receiver) { readJson(jsonObj, receiver); }
	public static void fillObject(JSONObject jsonObj, Object receiver) { readJson(jsonObj, receiver); }
	public static void fillFromJson(JSONObject jsonObj, Object receiver) { readJson(jsonObj, receiver); }
	public static void populate(JSONObject jsonObj, Object receiver) { readJson(jsonObj, receiver); }

	// The names callers use for writeJson(JSONObject, Object).
	public static void writeToJson(JSONObject jsonObj, Object value) { writeJson(jsonObj, value); }
	public static void writeTo(JSONObject jsonObj, Object value) { writeJson(jsonObj, value); }
	public static void serialize(JSONObject jsonObj, Object value) { writeJson(jsonObj, value); }
	public static void write(JSONObject jsonObj, Object value) { writeJson(jsonObj, value); }
	public static void serializeTo(JSONObject jsonObj, Object value) { writeJson(jsonObj, value); }
	public static void populateJson(JSONObject jsonObj, Object value) { writeJson(jsonObj, value); }
	public static void toJson(JSONObject jsonObj, Object value) { writeJson(jsonObj, value); }
	public static void fillJson(JSONObject jsonObj, Object value) { writeJson(jsonObj, value); }

	// The names the page loaders use for readJson, readXml and readStream.
	public static void populateFromJson(Object jsonObj, Object receiver) { readJson((JSONObject) jsonObj, receiver); }
	public static void populateFromXml(XmlPullParser parser, QualifiedName rootName, Object receiver) { readXml(parser, rootName, receiver); }
	public static void populateFromBinary(DataInputStream stream, Object receiver) { readStream(stream, receiver); }
}
