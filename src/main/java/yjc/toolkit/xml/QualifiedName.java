/*
 * Immutable XML name made of a local name and an optional namespace, used as a map key and to test
 * parser positions. A null or empty namespace is stored as null with hasNamespace false, so of("",
 * "a") equals of("a"). The hash is computed once in the constructor and agrees with equals, which
 * requires both sides to agree on having a namespace.
 */
package yjc.toolkit.xml;

import org.xmlpull.v1.XmlPullParser;

import yjc.toolkit.system.Preconditions;
import app.toolkit.util.Strings;

public final class QualifiedName
{
	private final String localName;
	private String namespace;
	private boolean hasNamespace;
	private int hashCode;

	private QualifiedName(String namespace, String localName)
	{
		this.localName = localName;
		if (Strings.isNullOrEmpty(namespace)) {
			this.namespace = null;
			this.hasNamespace = false;
			this.hashCode = localName.hashCode();
		} else {
			this.namespace = namespace;
			this.hasNamespace = true;
			this.hashCode = namespace.hashCode() ^ localName.hashCode();
		}
	}

	@Override
	public boolean equals(Object object)
	{
		boolean result = false;

		if ((object != null) && ((object instanceof QualifiedName)))
		{
			QualifiedName other = (QualifiedName)object;
			if (this.hasNamespace) {
				if ((other.hasNamespace()) && (this.namespace.equals(other.namespace)) && (this.localName.equals(other.getLocalName())))
					result = true;
			} else if (!other.hasNamespace())
				result = this.localName.equals(other.getLocalName());
		}
		return result;
	}

	public final String getLocalName() {
		return this.localName;
	}

	public final String getNamespace() {
		return this.namespace;
	}

	@Override
	public int hashCode()
	{
		return this.hashCode;
	}

	public final boolean hasNamespace() {
		return this.hasNamespace;
	}
	/**
	 * Without a namespace only the local name is compared, so the element matches in any
	 * namespace. With a namespace, the parser's namespace must equal it exactly.
	 */
	public final boolean matches(XmlPullParser parser) {
		Preconditions.requireNonNull(parser, "parser", this);
		return this.hasNamespace ? this.namespace.equals(parser.getNamespace()) && this.localName.equals(parser.getName()) : this.localName.equals(parser.getName());
	}

	/**
	 * Produces the expanded form that parse reads back, for example {urn:x}item, or just item when
	 * there is no namespace.
	 */
	@Override
	public String toString()
	{
		return this.hasNamespace ? "{" + this.namespace + "}" + this.localName : this.localName;
	}

	public static QualifiedName of(String localName)
	{
		Preconditions.requireNotEmpty(localName, "localName", null);
		return new QualifiedName(null, localName);
	}

	public static QualifiedName of(String namespace, String localName)
	{
		Preconditions.requireNotEmpty(localName, "localName", null);
		return new QualifiedName(namespace, localName);
	}

	// Parses the "{namespace}localName" form; a name without braces has no namespace.
	public static QualifiedName parse(String expandedName)
	{
		Preconditions.requireNotEmpty(expandedName, "expandedName", null);
		if (expandedName.charAt(0) != '{')
			return of(expandedName);
		int i = expandedName.lastIndexOf('}');
		// Rejects a missing closing brace (i = -1), an empty namespace such as {}a (i = 1) and
		// nothing after the brace such as {urn:x}. For {urn:x}item, i is 6, giving namespace urn:x
		// and local name item.
		if ((i <= 1) || (i == expandedName.length() - 1))
		{
			Preconditions.fail(expandedName + "格式错误", null);
		}
		String namespace = expandedName.substring(1, i);
		String localName = expandedName.substring(i + 1, expandedName.length());

		return new QualifiedName(namespace, localName);
	}
}
