/*
 * Resolver that returns the BindingInfo fixed at construction on every call, whatever binding and
 * row it is asked about.
 */
package yjc.toolkit.xml.binding;

class ConstantBindingFactory implements XmlStructBinder.ItemResolver {

	final XmlStructBinder owner;
	private final BindingInfo bindingInfo;

	ConstantBindingFactory(XmlStructBinder owner, BindingInfo bindingInfo) {
		this.owner = owner;
		this.bindingInfo = bindingInfo;
	}

	@Override
	public BindingInfo resolve(ElementTypeBinding binder, Object row) {
		return bindingInfo;
	}

}
