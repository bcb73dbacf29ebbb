// Stand-in for an Alibaba UTDID internal: the directory that holds preferences files on external storage.
package com.ta.utdid2.b.a;

import java.io.File;

public class d {
	private final File dir;

	public d(String dir) {
		this.dir = new File(dir);
	}

	/** Opens the named preferences file, read afresh; the mode has no meaning on external storage. */
	public b a(String name, int mode) {
		return new b(new File(dir, name + ".xml"));
	}
}
