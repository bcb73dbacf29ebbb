package yjc.toolkit.data;

import java.util.List;

/**
 * 分页加载的结果对象
 * @param <E> 数据对象类型
 */
public class Page<E> {

	/**
	 * The list is stored as given, not copied, so later changes by the caller show through this
	 * result.
	 */
	private final List<E> items;
	/**
	 * The page number is zero-based. SQLiteEntityDao.queryPage sets a total only for page 0.
	 */
	private int page;
	private int total;
	
	/**
	 * This constructor leaves total at 0, as for any page after the first.
	 */
	public Page(List<E> items, int page){
		this.items = items;
		this.page = page;
	}
	
	/**
	 * Only first-page results carry a total; other pages leave it at 0.
	 */
	public Page(List<E> items, int page, int total){
		this(items, page);
		this.total = total;
	}

	/**
	 * 数据总的项目数。仅用于首页加载结果时使用。当page不是0时该字段是0
	 * @return int
	 */
	public final int getTotal(){
		return this.total;
	}
	
	/**
	 * 该页中的数据对象集合
	 * @return List<E>
	 */
	public final List<E> getItems(){
		return this.items;
	}
	
	/**
	 * 该结果的页码
	 * @return int
	 */
	public final int getPage(){
		return this.page;
	}
}
