/*
 * Plain, unencrypted counterpart of CipherSQLiteDbHelper: when the database is first created, it
 * runs one CREATE TABLE statement per registered entity class, built by ColumnMeta from the
 * class's ColumnInfo annotation. Every type must be registered before the first open, onUpgrade
 * changes nothing, and only the application context is kept.
 */
package yjc.toolkit.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;

import toolkit.android.sqlite.SQLiteNormalDbHelper;

import yjc.toolkit.data.annotation.ColumnInfo;
import yjc.toolkit.system.Preconditions;
import yjc.toolkit.xml.binding.ColumnMeta;

/**
 * 数据库帮助类
 * 
 *
 */
public abstract class SQLiteDbHelper extends SQLiteNormalDbHelper {

	protected SQLiteDbHelper(Context context, String databaseName) {
		super(context.getApplicationContext(), databaseName);
	}

	public final void registerType(Class<?> type) {
		Preconditions.requireNonNull(type, "type", this);
		entityTypes.add(type);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		for (Class<?> entityType : entityTypes) {
			ColumnMeta mapping = ColumnMeta.of(entityType);
			ColumnInfo table = entityType.getAnnotation(ColumnInfo.class);
			db.execSQL(mapping.createTableSql(table));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	private final List<Class<?>> entityTypes = new LinkedList<Class<?>>();
}
