package yjc.toolkit.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.annotation.ColumnInfo;
import yjc.toolkit.system.Preconditions;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.NetTask2;
import yjc.toolkit.xml.binding.ColumnMeta;

/**
 * 较为简洁的数据对象访问对象
 * 注意：该数据对象访问逻辑没有对SQLiteDatabase对象做缓存，每个操作都对象都需要设置SQLiteDbHelper对象
 */
public final class SQLiteEntityDao {

	/**
	 * table.type() is used as the table name in every statement.
	 */
	private final ColumnInfo table;
	/**
	 * The column list is taken once here, and every query selects these columns in this order.
	 */
	private final ColumnMeta columnMeta;
	private final String[] columns;
	private final Class<?> entityClass;
	/**
	 * The factory builds one fresh instance per row read, so it must be able to create
	 * entityClass.
	 */
	private final ObjectFactory factory;
	
	/**
	 * 使用指定的对象类型构造对应的数据对象访问逻辑
	 * @param entityClass 需要提供的数据对象类型
	 */
	public SQLiteEntityDao(Class<?> entityClass){
		this(entityClass, DefaultInstantiator.DEFAULT);
	}

	/**
	 * 使用指定的对象类型构造对应的数据对象访问逻辑
	 * @param entityClass 需要提供的数据对象类型
	 * @param factory 上述数据对象的构造器
	 */
	public SQLiteEntityDao(Class<?> entityClass, ObjectFactory factory) {
		// tableOf fails through Preconditions when the class lacks the ColumnInfo annotation.
		super();
		this.table = tableOf(entityClass);
		this.columnMeta = ColumnMeta.of(entityClass);
		this.columns = this.columnMeta.getColumns();
		this.entityClass = entityClass;
		this.factory = factory;
	}
	
	/**
	 * 删除本数据库内所有的对象数据
	 * @param dbHelper {@link SQLiteDbHelper}
	 */
	public final void deleteAll(SQLiteDbHelper dbHelper){
		// Every method opens the database and closes it in finally, so no handle is kept between
		// calls.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			// The table name is formatted into the SQL text, not bound, so it comes only from the
			// annotation.
			String sql = String.format("delete from %s", table.type());
			db.execSQL(sql);
		}finally{
			db.close();
		}
	}
	
	/**
	 * 删除这个列表中提供的多个对象所对应的数据
	 * @param dbHelper {@link SQLiteDbHelper}
	 * @param objectList 要删除的数据对象组成的列表
	 */
	public final void delete(SQLiteDbHelper dbHelper, Iterable<? extends Object> objectList){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			// Each row is deleted by its own statement with no enclosing transaction, so a failure
			// part way leaves the earlier rows deleted.
			for(Object obj : objectList){
				// The key values are read from each object, so an object with no matching row
				// deletes nothing and raises nothing.
				String[] args = this.columnMeta.getWhereArgs(obj);
				db.delete(table.type(), columnMeta.getWhereClause(), args);
			}
		}finally{
			db.close();
		}
	}
	
	/**
	 * 删除指定数据对象所对应的数据
	 * @param dbHelper {@link SQLiteDbHelper}
	 * @param object 要删除的数据对象
	 */
	public final void delete(SQLiteDbHelper dbHelper, Object object){
		// The single object is wrapped so that it shares the list path and its one open and close
		// of the database.
		List<Object> list = new ArrayList<Object>();
		list.add(object);
		delete(dbHelper, list);
	}
	
	/**
	 * 将这个列表中提供的多个对象都插入数据
	 * @param dbHelper {@link SQLiteDbHelper}
	 * @param objectList 准备插入的多个数据对象组成的列表
	 */
	public final void insert(SQLiteDbHelper dbHelper, Iterable<? extends Object> objectList){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			for(Object obj : objectList){
				ContentValues cv = this.columnMeta.toContentValues(obj);
				// The result of insert is ignored, so a failed row does not stop the loop.
				db.insert(table.type(), null, cv);
			}
		}finally{
			db.close();
		}
	}
	
	/**
	 * 将这个数据对象的数据插入到数据库中
	 * @param dbHelper {@link SQLiteDbHelper}
	 * @param object 准备插入的数据对象
	 */
	public final void insert(SQLiteDbHelper dbHelper, Object object){
		List<Object> list = new ArrayList<Object>();
		list.add(object);
		insert(dbHelper, list);
	}
	
	/**
	 * 查询本数据对象相应的数据库内的数据
	 * @param dbHelper {@link SQLiteDbHelper}
	 * @param condition 查询条件
	 * @param groupBy 分组条件
	 * @param having 筛选条件
	 * @param orderBy 排序
	 * @return List<?> 数据对象列表
	 */
	public final List<?> queryList(SQLiteDbHelper dbHelper, QueryArgs condition, String groupBy, String having, String orderBy){
		String selection = null;
		String[] args = null;
		// A null condition leaves selection and args null, which selects every row.
		if (condition != null) {
			selection = condition.getSelection();
			args = condition.getSelectionArgs();
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try{
			Cursor cursor = db.query(table.type(), columns,
					selection, args, groupBy, having,
					orderBy);
			try{
				List<Object> objectList = new ArrayList<Object>();
				// With no rows the result is an empty list, never null.
				while(cursor.moveToNext()){
					// 每一行数据创建一个对象实例
					Object object = this.factory.newInstance(this.entityClass);
					this.columnMeta.fillFromCursor(cursor, object);
					objectList.add(object);
				}
				// All rows are copied into objects before the cursor and database close, so the
				// list stays usable after return.
				return objectList;
			}finally{
				cursor.close();
			}
			
		}finally{
			db.close();
		}
	}
	
	/**
	 * 使用分页方式查询本数据对象相应的数据库内的数据
	 * @param dbHelper {@link SQLiteDbHelper}
	 * @param condition 查询条件
	 * @param orderBy 排序
	 * @param pageIndex 页码
	 * @param pageSize 每页项目数量
	 * @param token 起始位置的附加偏移量
	 * @return {@link Page}
	 */
	public final Page<?> queryPage(SQLiteDbHelper dbHelper, QueryArgs condition,
			String orderBy, int pageIndex, int pageSize, int token) {
		String selection = null;
		String[] args = null;
		if (condition != null) {
			selection = condition.getSelection();
			args = condition.getSelectionArgs();
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try{
			Cursor cursor = db.query(table.type(), columns,
					selection, args, null, null,
					orderBy);
			
			// 移动游标到当前页面的第一个项目的位置
			int position = pageIndex * pageSize + token;
			try{
				List<Object> objectList = new ArrayList<Object>();
				boolean isNext = true;
				// The position is zero-based, so page 2 with size 10 and token 3 starts at row 23.
				// A negative or past-end position fails the move and yields an empty list.
				if(cursor.moveToPosition(position)){
					// This stops early when the cursor runs out, so the last page may hold fewer
					// than pageSize items.
					for (int i = 0; isNext && i < pageSize; i++) {
						// 每一行数据创建一个对象实例
						Object object = this.factory.newInstance(this.entityClass);
						this.columnMeta.fillFromCursor(cursor, object);
						objectList.add(object);
						// Once the last row is read, isNext is false and the loop ends before
						// reading past it.
						isNext = cursor.moveToNext();
					}
				}
				
				// Only page 0 reports the total row count, which matches the Page contract.
				// This requires a query over all matching rows.
				if( pageIndex == 0 ){
					// The total counts every matching row and ignores token.
					return new Page<Object>(objectList, pageIndex, cursor.getCount());
				}else{
					return new Page<Object>(objectList, pageIndex);
				}
			}finally{
				cursor.close();
			}
			
		}finally{
			db.close();
		}
	}
	
	/**
	 * 查询一行数据并将其转化为对应的数据对象
	 * @param dbHelper {@link SQLiteDbHelper}
	 * @param args 查询参数
	 * @return {@link Object}
	 */
	public final Object queryOne(SQLiteDbHelper dbHelper, String... args){
		
		// The args must match the placeholders in the key where clause, in order.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try{
			Cursor cursor = db.query(table.type(), columns,
					columnMeta.getWhereClause(), args, null, null,
					null);
			try{
				// Only the first matching row is used, and null means no match.
				if(cursor.moveToNext()){
					// 每一行数据创建一个对象实例
					Object object = this.factory.newInstance(this.entityClass);
					this.columnMeta.fillFromCursor(cursor, object);
					return object;
				}
				return null;
			}finally{
				cursor.close();
			}
			
		}finally{
			db.close();
		}
	}
	
	/**
	 * 更新这个列表中提供的所有数据对应的数据记录
	 * @param dbHelper {@link SQLiteDbHelper}
	 * @param objectList 准备更新的数据对象列表
	 */
	public final void update(SQLiteDbHelper dbHelper, Iterable<? extends Object> objectList){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			for(Object obj : objectList){
				ContentValues cv = this.columnMeta.toContentValues(obj);
				String[] args = this.columnMeta.getWhereArgs(obj);
				// An update on a missing row changes nothing. Use save when the row should be
				// inserted instead.
				db.update(table.type(), cv, this.columnMeta.getWhereClause(), args);
			}
		}finally{
			db.close();
		}
	}

	/**
	 * 更新这个数据对象对应的数据记录，如果对应的数据库记录不存在则插入
	 * @param dbHelper {@link SQLiteDbHelper}
	 * @param object 准备更新的数据对象
	 */
	public final void update(SQLiteDbHelper dbHelper, Object object){
		// Despite its name this calls save, which inserts the object when no record exists.
		List<Object> list = new ArrayList<Object>();
		list.add(object);
		save(dbHelper, list);
	}
	
	/**
	 * 将数据对象列表中的每个对象都更新到对应的数据库记录中，如果对应的数据库记录不存在则插入
	 * @param dbHelper {@link SQLiteDbHelper}
	 * @param objectList 准备更新的数据对象列表
	 */
	public final void save(SQLiteDbHelper dbHelper, Iterable<? extends Object> objectList){
		// Passing a null listener turns off progress reporting, so progressMax 0 is never used as
		// a divisor.
		upsert(dbHelper, objectList, 0, null, null);
	}
	
	/**
	 * 将这个数据对象更新到数据库，如果对应的数据库记录不存在则插入
	 * @param dbHelper {@link SQLiteDbHelper}
	 * @param object 准备更新的数据对象
	 */
	public final void save(SQLiteDbHelper dbHelper, Object object){
		List<Object> list = new ArrayList<Object>();
		list.add(object);
		upsert(dbHelper, list, 0, null, null);
	}
	
	/**
	 * 将数据对象列表中的每个对象都更新到对应的数据库记录中，如果对应的数据库记录不存在则插入，更新和插入都伴有进度提示
	 * @param dbHelper {@link SQLiteDbHelper}
	 * @param objectList 准备更新的数据对象列表
	 * @param progressMax 进度提示的最大值
	 * @param listener 进度提示的接受者
	 * @param task 构造进度提示信息的提供者
	 */
	public final void upsert(SQLiteDbHelper dbHelper, Iterable<? extends Object> objectList,
			int progressMax, ResultListener listener, NetTask2 task){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			// The counter counts objects written, for the progress report only.
			int i = 0;
			for(Object obj : objectList){
				// The key args are computed once and used for both the lookup and the update, so
				// both address the same row.
				String[] args = this.columnMeta.getWhereArgs(obj);
				
				// Each object costs a lookup and then an update or insert, with no transaction, so
				// rows written before a failure stay written.
				Cursor cursor = db.query(table.type(), 
						this.columnMeta.getColumns(), 
						this.columnMeta.getWhereClause(), 
						args, null, null, null); 

				try{
					ContentValues cv = this.columnMeta.toContentValues(obj);
					// Any match is enough here; the row's contents are not read.
					if (cursor.moveToNext()) {
						// 找到了这条记录，先行更新
						db.update(table.type(), cv, this.columnMeta.getWhereClause(), args);
					} else {
						// 没有找到这条记录，直接插入新的记录
						db.insert(table.type(), null, cv);
					}
					
					// 上报进度
					if(listener != null){
						// The counter only advances while a listener is present. With a listener,
						// progressMax must be nonzero. For example 3 of 4 items with progressMax 4
						// gives 75.
						++i;
						// When a listener is given, task must be non-null too. Integer division
						// truncates, so 1 of 3 with progressMax 3 gives 33.
						task.setTotalSize(i * 100 / progressMax);
						listener.onResult(task);
					}
				}finally{
					cursor.close();
				}
			}
		}finally{
			db.close();
		}
	}
	
	static ColumnInfo tableOf(Class<?> type){
		// The annotation is looked up on the class itself, and its type() names the table for
		// every statement.
		ColumnInfo table = type.getAnnotation(ColumnInfo.class);
		Preconditions.assertNonNull(table,
				MessageFormat.format("类型{0}没有附着Table的Annotation", type), type);
		return table;
	}
}
