// Stand-in for SQLCipher's Cursor: the same row access as android.database.Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
