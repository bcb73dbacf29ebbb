/*
 * Encrypted SQLite helper that, when the database is first created, runs one CREATE TABLE
 * statement per registered entity class, built by ColumnMeta from the class's ColumnInfo
 * annotation. Types must be registered before the first open, because onCreate reads the list only
 * at that moment; onUpgrade changes nothing.
 */
package yjc.toolkit.data;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import toolkit.android.sqlite.SQLiteCipherDbHelper;

import yjc.toolkit.data.annotation.ColumnInfo;
import yjc.toolkit.system.Preconditions;
import yjc.toolkit.xml.binding.ColumnMeta;

public abstract class CipherSQLiteDbHelper extends SQLiteCipherDbHelper {

	protected CipherSQLiteDbHelper(Context context, String databaseName) {
		// Keeps the application context rather than the caller's, so the helper holds no Activity.
		super(context.getApplicationContext(), databaseName);
	}

	protected CipherSQLiteDbHelper(Context context, String databaseName, int databaseVersion) {
		super(context.getApplicationContext(), databaseName, databaseVersion);
	}

	public final void registerType(Class<?> type) {
		Preconditions.requireNonNull(type, "type", this);
		// Duplicates are kept, and each produces its own CREATE statement.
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
