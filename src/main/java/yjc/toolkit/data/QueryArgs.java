/*
 * Supplies a SQL where clause and its bound argument values.
 */
package yjc.toolkit.data;

public interface QueryArgs {

	public String getSelection();

	public String[] getSelectionArgs();
}
