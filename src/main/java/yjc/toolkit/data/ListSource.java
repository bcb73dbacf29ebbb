/*
 * Exposes a list together with its size.
 */
package yjc.toolkit.data;

import java.util.List;

public interface ListSource<E> {

	public List<E> getList();

	public int size();
}
