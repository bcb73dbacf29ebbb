// Stand-in for an Alibaba UTDID internal: the text check.
package com.ta.utdid2.a.a;

public class f {
	/** Whether the text is null or empty. */
	public static boolean a(String text) {
		return text == null || text.length() == 0;
	}
}
