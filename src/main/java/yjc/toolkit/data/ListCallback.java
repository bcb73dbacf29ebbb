/*
 * Receives loaded pages and single-item changes from a list source.
 */
package yjc.toolkit.data;

public interface ListCallback<E> {

	public void onItemChanged(Object source, int index, Object value);

	public void onPageLoaded(Object source, Page<E> items);
}
