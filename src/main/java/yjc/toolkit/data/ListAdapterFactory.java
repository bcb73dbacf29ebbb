/*
 * Builds a BaseListAdapter bound to a context and a DataSource.
 */
package yjc.toolkit.data;

import android.content.Context;

public interface ListAdapterFactory {

	public BaseListAdapter createAdapter(Context context, DataSource<?> dataSource);
}
