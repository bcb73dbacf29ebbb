package com.lorvero.hm.util;

import java.io.File;

/**
 * File helpers for the cache cleaner.
 */
public class FileUtils {

	/**
	 * Deletes the file, or the directory with everything in it. A null or missing file is left
	 * alone.
	 */
	public static void delete(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// listFiles gives null for a plain file, so only directories recurse. Their children go
		// first because a directory must be empty before it can be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/**
	 * Returns the size in kilobytes of the file, or of everything in the directory; 0 for a null
	 * or missing file.
	 */
	public static double getSize(File file) {
		// For example, 2048 bytes give 2.0.
		return getByteCount(file) / 1024.0;
	}

	private static long getByteCount(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		File[] children = file.listFiles();
		// A null list means a plain file, or a directory that cannot be listed, and its own length
		// is counted.
		if (children == null) {
			return file.length();
		}
		long total = 0;
		for (File child : children) {
			total += getByteCount(child);
		}
		return total;
	}
}
