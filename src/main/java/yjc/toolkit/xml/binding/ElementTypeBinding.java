/*
 * Collects the bindings declared on one field. The first binding added becomes the primary and
 * fixes the order used for sorting. From the second binding on, each one is also kept in a map
 * keyed by its handler's value type, so a row's runtime class selects the matching binding.
 */
package yjc.toolkit.xml.binding;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.HashMap;

import yjc.toolkit.system.Preconditions;

class ElementTypeBinding {
	private int count;
	private BindingInfo primary;
	private int order;
	private HashMap<Class<?>, BindingInfo> descriptorsByType;
	private final Field field;

	public ElementTypeBinding(Field field) {
		this.field = field;
	}

	private void registerType(Class<?> type, BindingInfo descriptor) {
		// Once several bindings exist, each must name an explicit type; two with the same type
		// overwrite each other, and the type argument only feeds the error message.
		Class<?> objectType = descriptor.getHandler().getType();
		Preconditions
				.assertTrue(
						objectType != ElementHandlerBase.class,
						MessageFormat
								.format("类型{0}的Field {1}，其附着的XmlElement注释超过一个，因此必须为注释显式指定objectType()属性的值，而现在没有指定",
										type, descriptor.getAttribute()
												.getFieldName()), this);
		descriptorsByType.put(objectType, descriptor);
	}

	public final void addDescriptor(Class<?> type, BindingInfo descriptor) {
		this.count++;
		// Order comes only from the primary: an Ordered handler gives its value, anything else
		// gets Integer.MAX_VALUE so it sorts last under AttributeOrderComparator.
		if (this.count == 1) {
			primary = descriptor;
			ElementHandlerBase<?> attributeLoader = primary.getAttribute().getAttribute();
			if (attributeLoader instanceof Ordered) {
				this.order = ((Ordered) attributeLoader).getOrder();
			} else {
				this.order = Integer.MAX_VALUE;
			}
		} else {
			if (this.count == 2) {
				// The primary is registered only when a second binding arrives, so a
				// single-binding field needs no explicit type.
				descriptorsByType = new HashMap<Class<?>, BindingInfo>();
				registerType(type, primary);
			}
			registerType(type, descriptor);
		}
	}

	public final BindingInfo getPrimary() {
		return primary;
	}

	public final int getCount() {
		return count;
	}

	public final BindingInfo getDescriptor(Object row) {
		// Valid only when getCount() is at least 2, since the map is created by the second
		// binding; the match is on the exact runtime class, so a subclass of a registered type
		// yields null.
		return descriptorsByType.get(row.getClass());
	}

	public final Field getField() {
		return field;
	}

	public final int getOrder() {
		return order;
	}

}
