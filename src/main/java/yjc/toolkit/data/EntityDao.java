/*
 * Maps objects of one annotated entity class to rows of an encrypted SQLite table. ColumnMeta
 * converts entities to ContentValues, builds the where clause with its values, and fills new
 * instances from cursors, while the ObjectFactory creates those instances. Every method opens the
 * database from the helper with the given password and closes it, along with any cursor, before
 * returning or throwing. Loops run one statement at a time, so a failure part way through leaves
 * earlier rows written.
 */
package yjc.toolkit.data;

import android.content.ContentValues;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import yjc.toolkit.data.annotation.ColumnInfo;
import yjc.toolkit.system.Preconditions;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.NetTask2;
import yjc.toolkit.xml.binding.ColumnMeta;

public class EntityDao {

	public EntityDao(Class<?> entityClass) {
		this(entityClass, DefaultInstantiator.DEFAULT);
	}

	public EntityDao(Class<?> entityClass, ObjectFactory factory) {

		// The class must carry a ColumnInfo annotation; its type() value is used as the table
		// name.
		tableInfo = tableOf(entityClass);
		mapper = ColumnMeta.of(entityClass);
		columns = mapper.getColumns();

		this.entityClass = entityClass;
		this.factory = factory;
	}

	public final void clearTable(CipherSQLiteDbHelper dbHelper, String password) {
		SQLiteDatabase db = dbHelper.getWritableDatabase(password);
		try {
			// Removes every row but keeps the table.
			db.execSQL(String.format("delete from %s", tableInfo.type()));
		} finally {
			db.close();
		}
	}

	public final void deleteAll(CipherSQLiteDbHelper dbHelper, String password, Iterable<? extends Object> array) {
		SQLiteDatabase db = dbHelper.getWritableDatabase(password);
		try {
			for (Object entity : array) {
				// Each entity is matched by mapper's where clause filled with that entity's
				// values; an entity with no matching row deletes nothing.
				String where[] = mapper.getWhereArgs(entity);
				db.delete(tableInfo.type(), mapper.getWhereClause(), where);
			}
		} finally {
			db.close();
		}
	}

	public final void deleteOne(CipherSQLiteDbHelper dbHelper, String password, Object entity) {
		List<Object> items = new ArrayList<Object>();
		items.add(entity);
		deleteAll(dbHelper, password, items);
	}

	public final void insertAll(CipherSQLiteDbHelper dbHelper, String password, Iterable<? extends Object> array) {
		SQLiteDatabase db = dbHelper.getWritableDatabase(password);
		try {
			for (Object entity : array) {
				// Plain insert with no lookup for an existing row, unlike saveAll.
				ContentValues values = mapper.toContentValues(entity);
				db.insert(tableInfo.type(), null, values);
			}
		} finally {
			db.close();
		}
	}

	public final void deleteEntity(CipherSQLiteDbHelper dbHelper, Object entity) {
		List<Object> items = new ArrayList<Object>();
		items.add(entity);
		deleteEntity(dbHelper, items);
	}

	public final Page<?> queryPage(CipherSQLiteDbHelper dbHelper, String password, QueryArgs queryArgs, String orderBy,
			int page, int pageSize, int offset) {
		String selection = null;
		String[] selectionArgs = null;
		if (queryArgs != null) {
			selection = queryArgs.getSelection();
			selectionArgs = queryArgs.getSelectionArgs();
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase(password);
		try {
			Cursor cursor = db.query(tableInfo.type(), columns, selection, selectionArgs, null, null, orderBy);
			// Row to start from: page 2 with page size 10 and offset 5 starts at row 25. Past the
			// end, moveToPosition fails and the page comes back empty.
			int index = page * pageSize + offset;

			try {
				List<Object> items = new ArrayList<Object>();

				if (cursor.moveToPosition(index)) {
					int count = 0;
					boolean canNext = true;
					// Reads at most pageSize rows and stops early at the last row.
					while (canNext && count < pageSize) {

						Object entity = factory.newInstance(entityClass);
						mapper.fillFromCursor(cursor, entity);
						items.add(entity);

						canNext = cursor.moveToNext();
						++count;
					}
				}

				// Only page 0 reports cursor.getCount(), the number of matching rows, as its
				// total.
				if (page == 0) {
					return new Page<Object>(items, page, cursor.getCount());
				}

				return new Page<Object>(items, page);

			} finally {
				cursor.close();
			}
		} finally {
			db.close();
		}
	}

	public final List<?> queryList(CipherSQLiteDbHelper dbHelper, String password, QueryArgs queryArgs, String groupBy,
			String having, String orderBy) {
		String selection = null;
		String[] selectionArgs = null;
		if (queryArgs != null) {
			selection = queryArgs.getSelection();
			selectionArgs = queryArgs.getSelectionArgs();
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase(password);
		try {
			Cursor cursor = db.query(tableInfo.type(), columns, selection, selectionArgs, groupBy, having, orderBy);
			try {
				List<Object> items = new ArrayList<Object>();

				while (cursor.moveToNext()) {
					Object entity = factory.newInstance(entityClass);
					mapper.fillFromCursor(cursor, entity);
					items.add(entity);
				}

				return items;
			} finally {
				cursor.close();
			}
		} finally {
			db.close();
		}

	}

	public final Object queryFirst(CipherSQLiteDbHelper dbHelper, String password, String... values) {

		SQLiteDatabase db = dbHelper.getReadableDatabase(password);
		try {
			// values fill mapper's where clause placeholders in order; null is returned when no
			// row matches.
			Cursor cursor = db.query(tableInfo.type(), columns, mapper.getWhereClause(), values, null, null, null);
			try {
				if (cursor.moveToNext()) {
					Object entity = factory.newInstance(entityClass);
					mapper.fillFromCursor(cursor, entity);
					return entity;
				}
			} finally {
				cursor.close();
			}
		} finally {
			db.close();
		}
		return null;
	}

	public final void updateAll(CipherSQLiteDbHelper dbHelper, String password, Iterable<? extends Object> array) {
		SQLiteDatabase db = dbHelper.getWritableDatabase(password);
		try {
			for (Object entity : array) {
				ContentValues values = mapper.toContentValues(entity);
				String where[] = mapper.getWhereArgs(entity);
				db.update(tableInfo.type(), values, mapper.getWhereClause(), where);
			}
		} finally {
			db.close();
		}
	}

	public final void insertOne(CipherSQLiteDbHelper dbHelper, String password, Object entity) {
		List<Object> items = new ArrayList<Object>();
		// Goes through saveAll, so a row already matching the entity is updated instead.
		items.add(entity);
		saveAll(dbHelper, password, items);
	}

	public final void saveAll(CipherSQLiteDbHelper dbHelper, String password, Iterable<? extends Object> array) {
		saveAllWithProgress(dbHelper, password, array, 0, null, null);
	}

	public final void saveAllWithProgress(CipherSQLiteDbHelper dbHelper, String password, Iterable<? extends Object> array, int total, ResultListener resultListener, NetTask2 source) {
		SQLiteDatabase db = dbHelper.getWritableDatabase(password);
		try {
			int completeItemCount = 0;
			for (Object entity : array) {

				String[] values = mapper.getWhereArgs(entity);
				// Looks for a row matching the entity's where values, and updates it if one is
				// found or inserts otherwise.
				Cursor cursor = db.query(tableInfo.type(), mapper.getColumns(), mapper.getWhereClause(), values, null, null, null);
				try {
					ContentValues c = mapper.toContentValues(entity);
					if (cursor.moveToNext()) {
						db.update(tableInfo.type(), c, mapper.getWhereClause(), values);
					} else {
						db.insert(tableInfo.type(), null, c);
					}

					// With a listener, source must be non-null and total positive, since progress
					// is completed items times 100 divided by total: 3 of 4 items gives 75.
					if (resultListener != null) {
						++completeItemCount;
						source.setTotalSize((completeItemCount * 100) / total);
						resultListener.onResult(source);
					}

				} finally {
					cursor.close();
				}
			}
		} finally {
			db.close();
		}
	}

	public final void saveOne(CipherSQLiteDbHelper dbHelper, String password, Object entity) {
		List<Object> items = new ArrayList<Object>();
		items.add(entity);
		saveAllWithProgress(dbHelper, password, items, 0, null, null);
	}

	/**
	 * Reads the ColumnInfo annotation and passes it to Preconditions.assertNonNull with a message
	 * naming the class.
	 */
	static ColumnInfo tableOf(Class<?> entityClass) {
		ColumnInfo table = entityClass.getAnnotation(ColumnInfo.class);
		Preconditions
				.assertNonNull(table, MessageFormat.format("类型{0}没有附着Table的Annotation", new Object[] { entityClass }),
						entityClass);
		return table;
	}

	private final ColumnInfo tableInfo;
	private final ColumnMeta mapper;

	/**
	 * Column names projected by every query.
	 */
	private final String[] columns;

	private final Class<?> entityClass;
	private final ObjectFactory factory;
}
