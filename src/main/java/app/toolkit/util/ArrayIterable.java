package app.toolkit.util;

import java.util.Iterator;

/**
 * Describes iteration over object array.
 * <p>
 * The same iterator is returned on every call to {@link #iterator()}.
 */
public final class ArrayIterable<T> implements Iterable<T> {

	// private fields
	private final Iterator<T> iterator;

	/**
	 * constructor
	 * 
	 * @param array
	 */
	public ArrayIterable(T[] array) {
		// Only one iterator exists, so the iterable can be traversed once.
		iterator = new ArrayIterator<T>(array);
	}

	@Override
	public Iterator<T> iterator() {
		return iterator;
	}

	// Nested Types
	/**
	 * Description: Array iterator
	 */
	private static class ArrayIterator<E> implements Iterator<E> {
		// private fields
		private int position;
		/* reference to array */
		private E[] array;

		/** constructor */
		public ArrayIterator(E[] array) {
			this.array = array;
		}

		@Override
		public boolean hasNext() {
			// hasNext advances the position. Call it exactly once before each next; calling it
			// twice skips an element.
			position++;
			return (position <= array.length);
		}

		@Override
		public E next() {
			// Returns null once past the end instead of throwing.
			return (position <= array.length) ? array[position - 1] : null;
		}

		@Override
		public void remove() {
			// unsupported
		}
	}
}
