/*
 * An abstract base for SQLCipher open helpers. All three constructors pass the application context
 * derived from the given context to SQLiteOpenHelper, and the two-argument form fixes the schema
 * version at 1 with no cursor factory.
 */
package toolkit.android.sqlite;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public abstract class SQLiteCipherDbHelper extends SQLiteOpenHelper {
	protected SQLiteCipherDbHelper(Context context, String dbName) {
		super(context.getApplicationContext(), dbName, null, 1);
	}

	protected SQLiteCipherDbHelper(Context context, String dbName, int dbVersion) {
		super(context.getApplicationContext(), dbName, null, dbVersion);
	}

	protected SQLiteCipherDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context.getApplicationContext(), name, factory, version);
	}

}
