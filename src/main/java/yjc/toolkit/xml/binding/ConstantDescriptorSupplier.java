/*
 * Resolver that ignores its arguments and returns, on every call, the single BindingInfo supplied
 * at construction; the owner field is only stored.
 */
package yjc.toolkit.xml.binding;

class ConstantDescriptorSupplier implements XmlStructBinder.ItemResolver {

	final XmlStructBinder owner;
	private final BindingInfo bindingDescriptor;

	ConstantDescriptorSupplier(XmlStructBinder owner,
			BindingInfo bindingDescriptor) {
		this.owner = owner;
		this.bindingDescriptor = bindingDescriptor;
	}

	@Override
	public BindingInfo resolve(ElementTypeBinding binder, Object row) {
		return bindingDescriptor;
	}

}
