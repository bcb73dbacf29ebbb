/*
 * Joins several paged sources into one continuous paged list, where a page may end one source and
 * start the next. A request for page 0 asks every source for its first page; once all have
 * answered, Segment.layout maps each source onto global page numbers and the combined first page
 * goes to the listener. A later page request goes to the one source that owns that page. A short
 * reply is topped up with cached items from the following sources.
 */
package yjc.toolkit.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompositeListCreator<E> extends ListCreatorBase<E> implements ListCallback<E> {

	public CompositeListCreator(Context context) {
		super(context);
	}

	public final void addSource(ListCreatorBase<E> source) {
		// The composite becomes the source's listener, so that source's pages arrive at
		// onPageLoaded here; call order sets the order of sources in the joined list.
		source.setListener(this);

		Segment<E> segment = new Segment<E>(source);
		int index = segments.size();
		segments.add(segment);

		indexMap.put(source, index);
	}

	@Override
	public void onItemChanged(Object source, int index, Object value) {
	}

	@Override
	public final void onRangeChanged(int lower, int upper, int pageSize) {

		// upper is the global page wanted, and lower is not read; page 0 restarts the whole
		// layout.
		this.pageSize = pageSize;

		if (upper == 0) { // is first page
			collecting = true;
			completedCount = 0;
			expectedCount = segments.size();
			for (int i = 0; i < expectedCount; ++i) {
				Segment<E> segment = segments.get(i);
				segment.source.onRangeChanged(0, 0, pageSize);
			}
		} else {
			collecting = false;
			int count = segments.size();
			for (int i = 0; i < count; ++i) {
				Segment<E> segment = segments.get(i);

				// Picks the first segment whose page range holds upper, so a page shared by two
				// segments goes to the earlier one.
				if (upper < segment.startIndex || upper > segment.endIndex) {
					continue;
				}

				// A page starting exactly at the segment's start is that source's first page,
				// already cached, so it is replayed without asking the source.
				if (upper == segment.startIndex) {
					Page<E> page = new Page<E>(segment.items, upper - segment.firstIndex);
					onPageLoaded(segment.source, page);
				} else {
					// Asks for the source's own page number, counted from firstIndex and shifted
					// by offset items. With page size 10, sources of 25 and 12 items: the second
					// has range 2..3, firstIndex 3 and offset 5, so page 3 asks it for its page 0
					// from item 5, which yields items 5 to 11.
					segment.source.onRangeChanged(segment.offset, upper - segment.firstIndex, pageSize);
				}

				break;
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public synchronized void onPageLoaded(Object source, Page<E> value) {
		ListCallback<E> listener = getListener();

		if (collecting) {
			++completedCount;
			Integer index = indexMap.get(source);
			Segment<E> segment = segments.get(index.intValue());
			// Records the source's total item count and its first page, which later fills pages
			// shared with earlier sources.
			segment.loadedCount = value.getTotal();
			segment.items = value.getItems();

			if (completedCount == expectedCount) {
				int totalCount = 0;
				int startIndex = 0;
				int lowerMod = 0;
				int count = segments.size();
				// Lays segments end to end: startIndex carries the page where the next segment
				// begins and lowerMod the items already on that page; a segment ending exactly on
				// a page boundary moves the next start to a new page.
				for (int i = 0; i < count; ++i) {
					Segment<E> item = segments.get(i);
					totalCount += item.loadedCount;
					lowerMod = item.layout(startIndex, lowerMod, pageSize);
					startIndex = item.endIndex;
					if (lowerMod == 0 && item.loadedCount > 0) {
						++startIndex;
					}
				}

				Segment<E> firstSegment = segments.get(0);
				// A first source with a full page fills page 0 alone; otherwise page 0 takes
				// leading items of following sources until one reaches past page 0.
				if (firstSegment.loadedCount >= pageSize) {
					List<E> items = firstSegment.items;
					listener.onPageLoaded(this, new Page<E>(items, 0, totalCount));
				} else {
					List<E> items = new ArrayList<E>();
					items.addAll(firstSegment.items);

					for (int i = 1; i < count; ++i) {
						Segment<E> item = segments.get(i);
						List<E> array = item.items;
						for (int j = 0; j < item.itemCount; ++j) {
							items.add(array.get(j));
						}

						if (item.endIndex > 0) {
							break;
						}
					}

					listener.onPageLoaded(this, new Page<E>(items, 0, totalCount));
				}
			}
		} else {
			Integer index = indexMap.get(source);
			// A short reply means the page crosses into later segments, so each following
			// segment's itemCount cached items are added until the page is full. In the example,
			// page 2 gets items 20 to 24 of the first source plus the second source's first 5.
			if (value.getItems().size() != pageSize) {
				List<E> items = new ArrayList<E>();
				items.addAll(value.getItems());

				int count = segments.size();
				for (int i = index + 1; i < count; ++i) {
					Segment<E> item = segments.get(i);
					List<E> array = item.items;
					for (int j = 0; j < item.itemCount; ++j) {
						items.add(array.get(j));
					}

					if (items.size() >= pageSize) {
						break;
					}
				}

				// Converts the source's own page number back to the global one.
				int page = value.getPage() + segments.get(index.intValue()).firstIndex;
				listener.onPageLoaded(this, new Page<E>(items, page));
			} else {
				List<E> items = value.getItems();
				int page = value.getPage() + segments.get(index.intValue()).firstIndex;
				listener.onPageLoaded(this, new Page<E>(items, page));
			}
		}
	}

	private static class Segment<T> {

		int startIndex;
		int endIndex;
		int firstIndex;
		int itemCount;
		int offset;
		int loadedCount;
		List<T> items;
		ListCreatorBase<T> source;

		public Segment(ListCreatorBase<T> source) {
			super();
			this.source = source;
		}

		/**
		 * Returns the items this segment leaves on its last, partial page. With page size 10,
		 * lowerMod 5 and 12 items: total 17, endIndex start+1, firstIndex start+1, itemCount 5 to
		 * fill the shared page, offset 5, and it returns 7.
		 */
		public int layout(int startIndex, int lowerMod, int pageSize) {

			offset = 0;
			this.startIndex = startIndex;

			int totalCount = loadedCount + lowerMod;
			int newLowerMod = totalCount % pageSize;
			this.endIndex = totalCount / pageSize + startIndex;

			// A full last page is not counted as a new page, so 20 items starting at page 0 end on
			// page 1.
			if (loadedCount > 0 && newLowerMod == 0) {
				--this.endIndex;
			}

			this.firstIndex = startIndex;
			if (lowerMod > 0 && this.endIndex > startIndex) {
				++this.firstIndex;
			}

			if (totalCount <= pageSize) {
				this.itemCount = loadedCount;
			} else {
				this.itemCount = pageSize - lowerMod;
			}

			if (lowerMod != 0) {
				this.offset = itemCount;
			}

			return newLowerMod;
		}
	}

	/**
	 * True while replies to a page 0 request are still being gathered.
	 */
	private boolean collecting;
	private int completedCount;
	private int expectedCount;
	private int pageSize;

	private final HashMap<ListCreatorBase<E>, Integer> indexMap = new HashMap<ListCreatorBase<E>, Integer>();
	private final ArrayList<Segment<E>> segments = new ArrayList<Segment<E>>();
}
