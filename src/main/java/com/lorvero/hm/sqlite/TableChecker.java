/*
 * Creates a table in the encrypted app database when sqlite_master lists no table of that name,
 * running the caller's create statement.
 */
package com.lorvero.hm.sqlite;

import android.database.Cursor;

import com.lorvero.hm.sys.HmApplication;

import net.sqlcipher.database.SQLiteDatabase;

public class TableChecker {

    /**
     * Returns true only when the table already existed; after creating it, for a null name, or on
     * any exception, it returns false. The name is trimmed for the lookup, so "t " matches table
     * t, and sql runs as given, so it must create that same table.
     */
    public boolean ensureTable(String tableName, String sql) {
        boolean result = false;
        if (tableName != null) {
            try {
                HmAppDbHelper dbHelper = HmAppDbHelper.getInstance(HmApplication.getHmApplication().getApplicationContext());
                SQLiteDatabase db = dbHelper.getReadableDb();
                Cursor cursor = db.rawQuery(
                        "select count(*) as c from Sqlite_master  where type ='table' and name =? ",
                        new String[] { tableName.trim() });
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        result = true;
                    } else {
                        db.execSQL(sql);
                    }
                }
                cursor.close();
                db.close();
            } catch (Exception ex) {
                // 出错时视为表不存在
            }
        }
        return result;
    }
}
