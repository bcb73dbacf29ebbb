package yjc.toolkit.data;

import android.widget.BaseAdapter;

/**
 * A data source also listens for the pages it requested.
 */
public interface DataSource<E> extends ListCallback<E> {

	/**
	 * @return 获取适配器对象
	 */
	public BaseAdapter getAdapter();

	/**
	 * @param position
	 * @return 获取项
	 */
	public Object getItem(int position);

	/**
	 * @return 获取数据项
	 */
	public int getCount();
}
