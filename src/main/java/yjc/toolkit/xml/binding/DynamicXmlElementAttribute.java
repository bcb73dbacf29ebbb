/*
 * Handler for fields marked with XmlField, whose content is resolved at run time through a
 * PluginFactory registered under the annotation's name. applyAnnotation copies the name, type,
 * order, required flag and access mode from the annotation. The factory is looked up on the first
 * getFactory call and cached after that. Its JSON and XML text reads, JSON read, XML write, JSON
 * value and column-name methods all throw UnsupportedOperationException, so any caller that treats
 * it like a plain named field fails at once.
 */
package yjc.toolkit.xml.binding;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import yjc.toolkit.system.Preconditions;
import yjc.toolkit.xml.NameMapper;
import yjc.toolkit.xml.NamespaceType;
import yjc.toolkit.xml.PluginFactory;
import yjc.toolkit.xml.PluginFactoryRegistry;
import yjc.toolkit.xml.ReadSettings;
import yjc.toolkit.xml.WriteSettings;

final class DynamicXmlElementAttribute extends
		ElementHandlerBase<XmlField> implements Ordered {

	private boolean required;
	private String name;
	private Class<?> type;
	private int order;
	/**
	 * Null until getFactory first succeeds, then reused.
	 */
	private PluginFactory factory;
	private boolean serializable;

	public DynamicXmlElementAttribute() {
	}

	@Override
	protected String readJsonText(JSONObject node, ReadSettings settings,
			FieldMetadata attribute, Object owner) {
		throw new UnsupportedOperationException(
				"DynamicXmlElementAttribute不支持readValue函数");
	}

	@Override
	protected String readXmlText(XmlPullParser input, ReadSettings settings,
			FieldMetadata attribute, Object owner) {
		throw new UnsupportedOperationException(
				"DynamicXmlElementAttribute不支持readValue函数");
	}

	@Override
	protected void applyAnnotation(XmlField annotation) {

		this.required = annotation.required();
		this.name = annotation.name();
		// The XmlField default for type is ElementHandlerBase.class, the same value
		// ElementTypeBinding rejects when a field carries more than one binding.
		this.type = annotation.type();
		this.order = annotation.order();

		setAccessMode(annotation.accessMode());
		setSerializable(false);

	}

	private void setSerializable(boolean serializable) {
		this.serializable = serializable;
	}

	public final Class<?> getType() {
		return type;
	}

	@Override
	public String getDataColumnName(FieldMetadata field) {
		throw new UnsupportedOperationException(
				"DynamicXmlElementAttribute不支持getDataColumnName函数");
	}

	/**
	 * A dynamic field declares no namespace of its own.
	 */
	public final NamespaceType getNamespaceType() {
		return NamespaceType.None;
	}

	public final String getName() {
		return name;
	}

	@Override
	public Object toJsonValue(FieldMetadata attribute, WriteSettings settings,
			Object receiver) throws JSONException {
		throw new UnsupportedOperationException(
				"DynamicXmlElementAttribute不支持getJsonValue函数");
	}

	/**
	 * 配置的次序
	 */
	@Override
	public final int getOrder() {
		// XmlField defaults this to 10, so fields without an explicit order tie, while handlers
		// not implementing Ordered get Integer.MAX_VALUE in ElementTypeBinding and sort after
		// them.
		return order;
	}

	public final PluginFactory getFactory() {
		// The registry is consulted lazily, so an unregistered name fails the assertion on the
		// first call, with the missing name in the message, rather than when the annotation is
		// applied.
		if (factory == null) {
			PluginFactoryRegistry registry = PluginFactoryRegistry
					.getInstance();
			factory = registry.get(getName());
			Preconditions.assertNonNull(factory, MessageFormat.format(
					"系统中没有注册名称为{0}的Xml配置工厂集，请确认", getName()), this);

		}
		return factory;
	}

	public final boolean isRequired() {
		return required;
	}

	@Override
	public void readJsonInto(JSONObject br, ReadSettings settings,
			HashSet<String> visitedProperties, FieldMetadata attribute,
			Object owner) {
		throw new UnsupportedOperationException(
				"DynamicXmlElementAttribute不支持read函数");
	}

	@Override
	public void writeXml(XmlSerializer output, WriteSettings settings,
			NameMapper resolver, FieldMetadata attribute, Object row,
			boolean referencedField) throws IOException,
			IllegalArgumentException, IllegalStateException {
		throw new UnsupportedOperationException(
				"DynamicXmlElementAttribute不支持writeXmlValue函数");
	}



}
