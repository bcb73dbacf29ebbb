/*
 * Wraps one non-null value as an Iterable whose single shared iterator yields it once, so only the
 * first traversal sees the value.
 */
package app.toolkit.util;

import java.util.Iterator;

import yjc.toolkit.system.Preconditions;

public final class SingleIterable<T> implements Iterable<T> {

	private final Iterator<T> singleIterator;
	
	public SingleIterable(T value) {
		Preconditions.requireNonNull(value, "obj", null);
		singleIterator = new SingleIterator<T>(value);
	}
	
	public Iterator<T> iterator() {
		return singleIterator;
	}
	
	private static class SingleIterator<E> implements Iterator<E> {
		
		public SingleIterator(E value) {
			this.value = value;
		}
		
		public boolean hasNext() {
			// Each call increments position, so only the very first call returns true.
			return position++ == 0;
		}
		
		public E next() {
			return position <= 1 ? value : null;
		}
		
		public void remove() {
			
		}
		
		private E value;
		private int position;
	} 
}
