/*
 * Holds a where clause and its argument array as given, and returns the same references from its
 * getters.
 */
package yjc.toolkit.data;

class QueryArgsImpl implements QueryArgs {

	public QueryArgsImpl(String selection, String[] arguments) {
		super();
		this.selection = selection;
		this.selectionArgs = arguments;
	}

	@Override
	public String[] getSelectionArgs() {
		return selectionArgs;
	}

	@Override
	public String getSelection() {
		return selection;
	}

	private final String selection;

	private final String[] selectionArgs;
}
