/*
 * Creates instances of a given class, as EntityDao does for rows.
 */
package yjc.toolkit.data;

public interface ObjectFactory {

	public Object newInstance(Class<?> clazz);
}
