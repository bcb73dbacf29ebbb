/*
 * Base for field handlers whose value goes under a single name. It holds the local name, namespace
 * URI and namespace type, naming rule, and the enabled and omit-null flags, which subclasses fill
 * through the protected setters. resolveName falls back to the field's own name, shaped by the
 * naming rule, when no local name is set. resolveQName adds the namespace URI unless the namespace
 * type is None. Reading JSON and reporting the data column name both go through resolveName, so a
 * change made through the setters alters both, while JSON values are always written as strings.
 */
package yjc.toolkit.xml.binding;

import java.lang.annotation.Annotation;
import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.system.Preconditions;
import app.toolkit.util.Strings;
import yjc.toolkit.xml.NamespaceType;
import yjc.toolkit.xml.NamingRule;
import yjc.toolkit.xml.QualifiedName;
import yjc.toolkit.xml.ReadSettings;
import yjc.toolkit.xml.WriteSettings;

abstract class AbstractNamedAttribute<T extends Annotation> extends
		ElementHandlerBase<T> {


	/**
	 * Kept in step with namespaceType by setNamespaceUri, but setNamespaceType only assigns it
	 * when switching to Toolkit, so switching back to None leaves the URI in place and
	 * resolveQName simply ignores it.
	 */
	private String namespaceUri;
	/**
	 * Null means no explicit name, so resolveName derives one from the field name under
	 * namingRule.
	 */
	private String localName;
	private boolean enabled;
	private boolean omitNull;
	private NamespaceType namespaceType = NamespaceType.None;
	private NamingRule namingRule = NamingRule.Camel;

	protected AbstractNamedAttribute() {
	}

	protected final String resolveName(FieldMetadata attribute) {
		return attribute.resolveName(localName, namingRule);
	}

	protected final QualifiedName resolveQName(FieldMetadata attribute) {
		String columnName = attribute.resolveName(localName, namingRule);
		QualifiedName result;
		// Any type other than None, whether Toolkit or Namespace, qualifies the name with
		// namespaceUri; for example, Toolkit and field "count" under Camel give the toolkit URI
		// plus "count".
		switch (namespaceType) {
		case None:
			result = QualifiedName.of(columnName);
			break;
		default:
			result = QualifiedName.of(namespaceUri, columnName);
			break;
		}
		return result;
	}


	protected final boolean isEnabled() {
		return enabled;
	}

	@Override
	protected String readJsonText(JSONObject br, ReadSettings settings,
			FieldMetadata field, Object owner) {
		String result;
		try {
			// getString throws JSONException when the key is absent, so a missing key returns null
			// and the field is not reported as read.
			result = br.getString(resolveName(field));
			XmlBindingUtils.notifyRead(settings, owner, field);
		} catch (JSONException e) {
			return null;
		}
		return result;
	}

	protected final void setLocalName(String localName) {
		// Null or empty clears the name so the naming rule applies again; a name containing a
		// colon fails the assertion, because only the local part without a prefix may be given.
		if (Strings.isNullOrEmpty(localName)) {
			this.localName = null;
		} else {
			Preconditions
					.assertTrue(
							!localName.contains(":"),
							MessageFormat
									.format("{0}是带有Namespace的Xml名称，请使用它的LocalName给属性赋值",
											localName), this);
			this.localName = localName;
		}

	}

	/**
	 * An empty name leaves the local name as it is, so the first non-empty one of several names
	 * set in turn stays unless a later one replaces it.
	 */
	protected final void setName(String name) {
		if (!Strings.isNullOrEmpty(name)) {
			setLocalName(name);
		}
	}

	protected final void setNamespaceType(NamespaceType value) {
		if (value != namespaceType) {
			// Choosing Toolkit also installs the fixed toolkit URI; choosing Namespace keeps
			// whatever URI was set before.
			if (value == NamespaceType.Toolkit) {
				this.namespaceUri = "http://www.toolkit.example";
			}
			this.namespaceType = value;
		}
	}

	protected final void setNamespaceUri(String namespaceUri) {
		if (Strings.isNullOrEmpty(namespaceUri)) {
			namespaceType = NamespaceType.None;
			this.namespaceUri = null;
		} else {
			// The toolkit URI is mapped back to Toolkit so both setters agree on it; any other
			// non-empty URI makes the type Namespace.
			if ("http://www.toolkit.example".equals(namespaceUri)) {
				namespaceType = NamespaceType.Toolkit;
			} else {
				namespaceType = NamespaceType.Namespace;
			}
			this.namespaceUri = namespaceUri;
		}
	}

	protected final void setNamingRule(NamingRule namingRule) {
		if (this.namingRule != namingRule) {
			this.namingRule = namingRule;
		}
	}

	protected final void setOmitNull(boolean omitNull) {
		this.omitNull = omitNull;
	}

	protected final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
		}
	}

	@Override
	public String getDataColumnName(FieldMetadata field) {
		return resolveName(field);
	}

	@Override
	public Object toJsonValue(FieldMetadata field, WriteSettings settings,
			Object value) throws JSONException {
		// A null value becomes the empty string, so a null field is written as "" rather than JSON
		// null.
		return XmlBindingUtils.toStringValue(field, value);
	}

	public final String getLocalName() {
		return localName;
	}
	public final boolean isOmitNull() {
		return omitNull;
	}

	public final NamespaceType getNamespaceType() {
		return namespaceType;
	}

	public final String getNamespaceUri() {
		return namespaceUri;
	}

	public final NamingRule getNamingRule() {
		return namingRule;
	}

}
