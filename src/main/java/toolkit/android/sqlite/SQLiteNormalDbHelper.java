/*
 * An abstract platform SQLite open helper fixed at schema version 1 with no cursor factory, opened
 * with the application context taken from ctx.
 */
package toolkit.android.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class SQLiteNormalDbHelper extends SQLiteOpenHelper {
	protected SQLiteNormalDbHelper(Context ctx, String name) {
		super(ctx.getApplicationContext(), name, null, 1);
	}
}
