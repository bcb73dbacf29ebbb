/*
 * Orders ElementTypeBinding entries by ascending order value, with nulls first and two nulls
 * equal. The raw compare casts both arguments, so any other type throws ClassCastException.
 */
package yjc.toolkit.xml.binding;

import java.util.Comparator;

final class AttributeOrderComparator implements Comparator {

	public static final Comparator<ElementTypeBinding> ORDER = new AttributeOrderComparator();

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareOrder((ElementTypeBinding) obj1,
				(ElementTypeBinding) obj2);
	}

	private AttributeOrderComparator() {
	}

	public int compareOrder(ElementTypeBinding arg0, ElementTypeBinding arg1) {
		return arg0 == null && arg1 == null ? 0 : arg0 == null ? -1 : arg1 == null ? 1 : Integer
				.valueOf(arg0.getOrder())
				.compareTo(arg1.getOrder());

	}
}
