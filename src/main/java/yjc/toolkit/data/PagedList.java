/*
 * Presents a list whose items are loaded page by page through a ListCreatorBase and kept in a
 * small LRU cache. getItem maps a position to a page: a cached page answers at once, while a
 * missing one returns a loading placeholder and is either requested or queued. Only one page is in
 * flight at a time. onPageLoaded caches the result, refreshes the adapter and starts the next
 * queued page that is not cached yet.
 */
package yjc.toolkit.data;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import app.toolkit.util.LRUHashMap;

/**
 * 分页的数据列表对象
 * @param <E> 数据对象类型
 */
public class PagedList<E> implements DataSource<E> {

	public static final int DEFAULT_PAGE_SIZE = 20;
	private BaseAdapter adapter;
	private final Context context;
	private final ListAdapterFactory adapterFactory;

	public static final int DEFAULT_CACHE_PAGES = 5;
	private int pageSize;
	private final LinkedHashMap<Integer, CachedPage<E>> pages;
	/**
	 * Index of the page being loaded, or -1 when none is.
	 */
	private int pendingPage;
	/**
	 * Page indexes waiting for the in-flight load to finish; the same index may be queued more
	 * than once.
	 */
	private final Queue<Integer> queue;
	private final ListCreatorBase<E> loader;
	private int totalCount;
	private boolean totalKnown;

	/**
	 * 使用默认的页面大小构造分页列表对象
	 * @param context 上下文
	 * @param loader 初始化过的分页列表数据加载对象
	 * @param adapterFactory 用来初始化列表适配器对象的工厂
	 */
	public PagedList(Context context, ListCreatorBase<E> loader,
			ListAdapterFactory adapterFactory) {
		this(context, loader, adapterFactory, DEFAULT_PAGE_SIZE);
	}
	
	/**
	 * 使用指定的页面大小构造分页列表对象
	 * @param context 上下文
	 * @param loader 初始化过的分页列表数据加载对象
	 * @param adapterFactory 用来初始化列表适配器对象的工厂
	 * @param pageSize 分页的大小
	 */
	public PagedList(Context context, ListCreatorBase<E> loader,
			ListAdapterFactory adapterFactory, int pageSize) {
		super();
		this.context = context;
		this.loader = loader;
		// Registering as listener before getItem(0) ensures the first page has somewhere to be
		// delivered; getCount stays 0 until a page arrives.
		loader.setListener(this);
		this.adapterFactory = adapterFactory;
		totalCount = 0;
		totalKnown = false;
		this.pageSize = pageSize;
		pendingPage = -1;
		pages = new LRUHashMap<Integer, CachedPage<E>>(
				DEFAULT_CACHE_PAGES * 2, DEFAULT_CACHE_PAGES);
		queue = new LinkedList<Integer>();
		
		getItem(0);
	}

	@Override
	public BaseAdapter getAdapter() {
		if(adapter == null){
			adapter = this.adapterFactory.createAdapter(this.context, this);
		}
		return adapter;
	}

	@Override
	public Object getItem(int position) {
		// Position 45 with page size 20 falls in page 2.
		int pageIndex = position / this.pageSize;
		Object item = null;
		if(pages.containsKey(pageIndex)){
			CachedPage<E> cp = pages.get(pageIndex);
			item = cp.get(position);
		}else{
			// 没有找到的页面的话，就从远程加载此页面
			if (pendingPage == -1) {
				pendingPage = pageIndex;
				loader.onRangeChanged(0, pageIndex, pageSize);
			} else if (pendingPage != pageIndex) {
				queue.add(pageIndex);
			}
			
			item = VirtualListAdapter.LOADING_ITEM;
		}
		return item;
	}

	@Override
	public void onPageLoaded(Object sender, Page<E> result) {
		// The total is set once, from the first page that arrives after construction or reset,
		// which is normally page 0, the page that carries a total.
		if(!totalKnown){
			totalKnown = true;
			totalCount = result.getTotal();
		}
		
		if(!pages.containsKey(result.getPage())){
			CachedPage<E> cp = new CachedPage<E>(result, pageSize);
			pages.put(result.getPage(), cp);
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		
		// 跳过已经缓存的页面，取出下一个等待加载的页码
		Integer nextPage = null;
		do{
			nextPage = queue.poll();
		}while((nextPage != null && pages.containsKey(nextPage)) && nextPage != null);
		
		if(nextPage == null){
			pendingPage = -1;
		}else{
			pendingPage = nextPage.intValue();
			loader.onRangeChanged(0, nextPage, pageSize);
		}
	}

	@Override
	public void onItemChanged(Object sender, int position, Object value) {
	}
	
	/**
	 * Items are not reloaded here; the next getItem call for an uncached page starts a new load.
	 */
	public void reset() {
		totalCount = 0;
		totalKnown = false;
		pendingPage = -1;
		pages.clear();
		queue.clear();
	}

	@Override
	public int getCount() {
		return totalCount;
	}

	/**
	 * Same as {@link #reset()}.
	 */
	public void clear() {
		reset();
	}

	/**
	 * Requests the page with this index unless it is cached or already pending.
	 */
	public void loadPage(int pageIndex) {
		getItem(pageIndex * pageSize);
	}

	/**
	 * Same as {@link #loadPage(int)}.
	 */
	public void load(int pageIndex) {
		loadPage(pageIndex);
	}

	/**
	 * Same as {@link #loadPage(int)}.
	 */
	public void loadData(int pageIndex) {
		loadPage(pageIndex);
	}

	/**
	 * The item at this position, or null while its page is still loading.
	 */
	@SuppressWarnings("unchecked")
	public E get(int position) {
		Object item = getItem(position);
		return item == VirtualListAdapter.LOADING_ITEM ? null : (E) item;
	}

	/**
	 * Same as {@link #getCount()}.
	 */
	public int size() {
		return getCount();
	}

	/**
	 * 0 when no page is being loaded, 1 while one is.
	 */
	public int getState() {
		return pendingPage == -1 ? 0 : 1;
	}

	/**
	 * Same as {@link #getState()}.
	 */
	public int getLoadState() {
		return getState();
	}

	private static class CachedPage<T> {

		private final int pageIndex;
		private final int startPosition;
		private final int endPosition;
		private final List<T> items;

		/**
		 * Covers positions startPosition to endPosition inclusive, so page 2 of size 20 covers 40
		 * to 59.
		 */
		public CachedPage(Page<T> result, int pageSize) {
			items = result.getItems();
			pageIndex = result.getPage();
			startPosition = pageIndex * pageSize;
			endPosition = startPosition + pageSize - 1;
		}

		public T get(int position) {
			try {
				// A position outside this page gives null, and a short last page gives null past
				// its end, because the IndexOutOfBoundsException is caught.
				if(position >= this.startPosition && position <= this.endPosition){
					return items.get(position - startPosition);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}
	}
}
