/*
 * Base for objects that read and write themselves as binary, JSON or XML. Every read path ends in
 * readBinary, readJson or readXml, and every write path in writeBinary, writeJson or writeXml.
 * Each of these passes the bean's current settings and the bean itself to ObjectSerializer. The
 * public helpers only build the source or target: byte arrays, strings, files, streams or Android
 * XML resources, and the XML variants also take the root element's QualifiedName. Settings start
 * as DEFAULT and can be swapped, which affects every later call.
 */
package yjc.toolkit.xml;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import yjc.toolkit.system.Preconditions;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.ObjectSerializer;
import app.toolkit.util.Strings;
import app.toolkit.util.XmlParsers;

public abstract class XmlBean
{
	private ReadSettings readSettings = ReadSettings.DEFAULT;
	private WriteSettings writeSettings = WriteSettings.DEFAULT;

	protected XmlBean()
	{
	}

	protected final void readBinary(DataInputStream stream) {
		Preconditions.requireNonNull(stream, "stream", this);
		ObjectSerializer.readStream(stream, this.readSettings, this);
	}

	protected final void readJson(JSONObject jsonObj)
	{
		Preconditions.requireNonNull(jsonObj, "jsonObj", this);
		ObjectSerializer.readJson(jsonObj, this.readSettings, this);
	}

	protected final void readXml(XmlPullParser parser, QualifiedName rootNode)
	{
		Preconditions.requireNonNull(parser, "parser", this);
		Preconditions.requireNonNull(rootNode, "rootNode", this);
		ObjectSerializer.readXml(parser, this.readSettings, rootNode, this);
	}

	protected final void writeBinary(DataOutputStream stream) {
		Preconditions.requireNonNull(stream, "stream", this);
		ObjectSerializer.writeStream(stream, this.writeSettings, this);
	}

	protected final void writeJson(JSONObject jsonObj) {
		Preconditions.requireNonNull(jsonObj, "jsonObj", this);
		ObjectSerializer.writeJson(jsonObj, this.writeSettings, this);
	}

	protected final void writeXml(XmlSerializer serializer, QualifiedName rootNode)
	{
		Preconditions.requireNonNull(serializer, "serializer", this);
		Preconditions.requireNonNull(rootNode, "rootNode", this);
		ObjectSerializer.writeXml(serializer, this.writeSettings, this, rootNode);
	}

	/**
	 * Writes into an in-memory buffer and returns its bytes; readBytes reads this binary form
	 * back.
	 */
	public final byte[] toBytes() {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		writeBinary(new DataOutputStream(stream));
		return stream.toByteArray();
	}

	public final JSONObject toJson() {
		JSONObject jsonObj = new JSONObject();
		writeJson(jsonObj);
		return jsonObj;
	}

	/**
	 * Serializes into a StringWriter opened by XmlParsers, so the XML exists only as the returned
	 * string.
	 */
	public final String toXmlString(QualifiedName rootNode) {
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = XmlParsers.openWriterSerializer(writer);
		writeXml(serializer, rootNode);
		return writer.toString();
	}

	public final ReadSettings getReadSettings() {
		return this.readSettings;
	}

	public final WriteSettings getWriteSettings() {
		return this.writeSettings;
	}

	public final void readBytes(byte[] bytes) {
		Preconditions.requireNonNull(bytes, "bytes", null);
		ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
		readBinary(new DataInputStream(stream));
	}

	/**
	 * Reads the binary form that toBytes and writeBinaryFile produce. A missing file is reported
	 * through Preconditions.failWithCause.
	 */
	public final void readFile(String fileName) {
		Preconditions.requireNotEmpty(fileName, "fileName", this);
		FileInputStream stream = openInputFile(this, fileName);
		readBinary(new DataInputStream(stream));
	}

	/**
	 * Decodes the bytes as JSON through JsonUtils, passing defaultName along. readNamedBytesAs
	 * instead decodes them with Strings.decode and parses XML.
	 */
	public final void readNamedBytes(byte[] bytes, String defaultName) {
		readJson(JsonUtils.parseJsonBytes(bytes, defaultName));
	}

	/**
	 * Expects JSON text; readStringAs is the XML counterpart.
	 */
	public final void readString(String json) {
		readJson(JsonUtils.parseJsonString(json));
	}

	public final void readNamedBytesAs(byte[] bytes, String defaultName, QualifiedName rootNode) {
		readXml(XmlParsers.openStringParser(Strings.decode(bytes, defaultName)), rootNode);
	}

	/**
	 * Android's Resources.getXml returns a parser over the compiled XML resource, which goes
	 * straight into readXml.
	 */
	public final void readResource(Context context, int id, QualifiedName rootNode) {
		readXml(context.getResources().getXml(id), rootNode);
	}

	public final void readStream(InputStream stream, QualifiedName rootNode) {
		readXml(XmlParsers.openParser(stream), rootNode);
	}

	public final void readStringAs(String xml, QualifiedName rootNode) {
		readXml(XmlParsers.openStringParser(xml), rootNode);
	}

	public final void readFileAs(String fileName, QualifiedName rootNode) {
		Preconditions.requireNonNull(fileName, "fileName", this);
		readXml(XmlParsers.openParser(openInputFile(this, fileName)), rootNode);
	}

	/**
	 * Replaces the settings used by every later read; null is rejected.
	 */
	public final void setReadSettings(ReadSettings inSettings) {
		Preconditions.requireNonNull(inSettings, "readSettings", this);
		if (inSettings != this.readSettings)
			this.readSettings = inSettings;
	}

	public final void setWriteSettings(WriteSettings outSettings)
	{
		Preconditions.requireNonNull(outSettings, "writeSettings", this);
		if (outSettings != this.writeSettings)
			this.writeSettings = outSettings;
	}

	/**
	 * Closes the file stream in finally even when writing fails. An IOException from close is
	 * dropped.
	 */
	public final void writeBinaryFile(String fileName) {
		Preconditions.requireNotEmpty(fileName, "fileName", this);
		FileOutputStream stream = openOutputFile(this, fileName);

		DataOutputStream dataStream = new DataOutputStream(stream);
		try {
			writeBinary(dataStream);
		} finally {
			try {
				stream.close();
			} catch (IOException ignored) {
			}
		}
	}

	public final void writeFile(String fileName, QualifiedName rootNode) {
		Preconditions.requireNotEmpty(fileName, "fileName", this);
		FileOutputStream stream = openOutputFile(this, fileName);
		// The serializer writes UTF8 into the file stream, which the finally block closes after
		// writeXml.
		XmlSerializer serializer = XmlParsers.openSerializer(stream, "UTF8");
		try {
			writeXml(serializer, rootNode);
		} finally {
			try {
				stream.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Passes the bean as the argument for the failure report, which names the file and keeps the
	 * FileNotFoundException as its cause.
	 */
	private static FileInputStream openInputFile(Object argument, String fileName) {
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(fileName);
		} catch (FileNotFoundException e) {
			Preconditions.failWithCause(fileName + "不存在", e, argument);
		}
		return stream;
	}

	/**
	 * Reports failures the same way as openInputFile. FileOutputStream raises
	 * FileNotFoundException when the path cannot be opened for writing, such as a path in a
	 * missing directory.
	 */
	private static FileOutputStream openOutputFile(Object argument, String fileName) {
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(fileName);
		} catch (FileNotFoundException e) {
			Preconditions.failWithCause(fileName + "不存在", e, argument);
		}
		return stream;
	}
}
