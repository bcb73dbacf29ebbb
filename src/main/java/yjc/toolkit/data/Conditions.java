package yjc.toolkit.data;

import java.text.MessageFormat;
import java.util.LinkedList;

/**
 * 构建SQL查询用的过滤条件
 */

public final class Conditions {

	private Conditions() {
	}

	/**
	 * Each part is wrapped in parentheses so that operator precedence inside a part cannot leak
	 * out. Arguments are collected in part order so that they line up with the "?" marks; for
	 * example (a = ?) AND (b = ?) gives args [x, y].
	 */
	private static QueryArgs join(QueryArgs[] qaArray, String dlim) {
		StringBuffer buffer = new StringBuffer();
		LinkedList<String> list = new LinkedList<String>();
		int i = 0;
		for (QueryArgs qa : qaArray) {
			if (i++ > 0) {
				buffer.append(dlim);
			}
			buffer.append("(").append(qa.getSelection()).append(")");
			// add all the parameters into the list
			String[] array = qa.getSelectionArgs();
			// Raw parts carry null args and add no parameters.
			if (array != null){
				for (String text : array) {
					list.add(text);
				}
			}
		}
		String[] array = new String[list.size()];
		list.toArray(array);
		return new QueryArgsImpl(buffer.toString(), array);
	}

	/**
	 * 构建表达式为column = value的过滤条件
	 * @param column 栏位名
	 * @param value 栏位的值
	 * @return {@link QueryArgs}
	 */
	public static QueryArgs equal(String column, String value) {
		return compare(column, "=", value);
	}

	/**
	 * 构建AND连接查询条件组
	 * @param qaArray 单个查询条件
	 * @return {@link QueryArgs}
	 */
	public static QueryArgs and(QueryArgs... qaArray) {
		// A single part is returned unwrapped. An empty array goes to join and yields an empty
		// selection with no args.
		if (qaArray.length == 1){
			return qaArray[0];
		}else{
			return join(qaArray, " AND ");
		}
	}

	/**
	 * 构建OR连接查询条件组
	 * @param qaArray 单个查询条件
	 * @return {@link QueryArgs}
	 */
	public static QueryArgs or(QueryArgs... qaArray) {
		if (qaArray.length == 1){
			return qaArray[0];
		}else{
			return join(qaArray, " OR ");
		}
	}

	/**
	 * 构建比较的SQL表达式
	 * @param column 栏位名称
	 * @param operation 操作符号，例如：=, &lt;&gt;, >=, &lt;, etc
	 * @param value 栏位值
	 * @return {@link QueryArgs}
	 */
	public static QueryArgs compare(String column, String operation,
			String value) {
		// The value is bound as a "?" argument, but column and operation are inserted verbatim
		// into the SQL. For example ("age", ">=", "3") gives "age >= ?" with args ["3"].
		return new QueryArgsImpl(MessageFormat.format("{0} {1} ?", column, operation), new String[] { value });
	}

	/**
	 * 构建一个直接用来表示查询条件的SQL表达式
	 * @param sql 表达式字符串
	 * @return {@link QueryArgs}
	 */
	public static QueryArgs raw(String sql) {
		return new QueryArgsImpl(sql,  null);
	}
}
