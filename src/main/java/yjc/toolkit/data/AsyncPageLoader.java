/*
 * Loads one page of entities from a local SQLite database off the main thread and hands it to the
 * registered list callback. Each onRangeChanged call starts a new AsyncTask: its background step
 * asks the dao for the page, and its completion step passes the Page to the listener with this
 * loader as sender.
 */
package yjc.toolkit.data;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 基于{@link SQLiteEntityDao}的异步的页面加载列表对象
 * @param <E> 数据对象类型
 */
public abstract class AsyncPageLoader<E> extends ListCreatorBase<E> {

	private QueryArgs condition;
	private final SQLiteEntityDao dao;
	private SQLiteDbHelper dbHelper;
	private String orderBy;
	
	protected AsyncPageLoader(Context context, SQLiteEntityDao dao, QueryArgs condition, String orderBy) {
		super(context);
		this.dao = dao;
		this.condition = condition;
		this.orderBy = orderBy;
	}
	
	/**
	 * Created by the subclass on first use, which happens on a task's background thread; later
	 * tasks reuse the same helper.
	 */
	public SQLiteDbHelper getDbHelper(){
		if(dbHelper == null){
			dbHelper = createDbHelper();
		}
		return dbHelper;
	}
	
	protected abstract SQLiteDbHelper createDbHelper();
	
	@Override
	public void onRangeChanged(int token, int pageIndex, int pageSize){
		ListCallback<E> listener = getListener();
		// With no listener there is nowhere to deliver a page, so no task is started.
		if (listener != null){
			LoadTask task = new LoadTask(listener, pageIndex, pageSize, token);
			// The Integer argument is never read; the task works only from the values captured in
			// its constructor.
			task.execute(Integer.valueOf(0));
		}
	}
	
	private class LoadTask extends AsyncTask<Integer, Object, Page<E>>{

		private final ListCallback<E> listener;
		private final int pageIndex;
		private final int pageSize;
		private final int token;
		
		public LoadTask(ListCallback<E> listener, int pageIndex, int pageSize, int token){
			this.listener = listener;
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
			this.token = token;
		}
		
		@Override
		protected Page<E> doInBackground(Integer... params) {
			return query(params);
		}
		
		@Override
		protected void onPostExecute(Page<E> result) {
			deliver(result);
		}
		
		@SuppressWarnings("unchecked")
		protected Page<E> query(Integer... params){
			SQLiteDbHelper helper = getDbHelper();
			// condition and orderBy are read when the task runs, not when it was created. The
			// start row is pageIndex * pageSize + token, so page 2 of size 20 with token 0 starts
			// at row 40.
			return (Page<E>)dao.queryPage(helper, condition, orderBy, pageIndex, pageSize, token);
		}
		
		protected void deliver(Page<E> result){
			this.listener.onPageLoaded(AsyncPageLoader.this, result);
		}
	}
	
	/**
	 * 加载用的过滤条件
	 * @return QueryArgs
	 */
	public final QueryArgs getCondition() {
		return condition;
	}

	/**
	 * 设置加载用的过滤条件
	 * @param condition 过滤条件
	 */
	public final void setCondition(QueryArgs condition) {
		this.condition = condition;
	}

	/**
	 * 获取数据访问对象
	 * @return {@link SQLiteEntityDao}
	 */
	public final SQLiteEntityDao getDao() {
		return dao;
	}

	/**
	 * 设置数据的排序
	 * @param orderBy 排序字段
	 */
	public final void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	/**
	 * 数据的排序
	 * @return String
	 */
	public final String getOrderBy() {
		return this.orderBy;
	}
}
