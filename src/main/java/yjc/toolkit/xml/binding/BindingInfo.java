/*
 * Pairs a field's metadata with the named handler chosen for it, so resolvers can return both
 * together; both are fixed at construction.
 */
package yjc.toolkit.xml.binding;

final class BindingInfo {
	private final FieldMetadata attribute;
	private final AbstractNamedAttribute<?> handler;

	public BindingInfo(FieldMetadata attribute,
			AbstractNamedAttribute<?> attributeLoader) {
		this.attribute = attribute;
		this.handler = attributeLoader;
	}

	public final AbstractNamedAttribute<?> getHandler() {
		return handler;
	}

	public final FieldMetadata getAttribute() {
		return attribute;
	}

}
