/*
 * Parses a serialized nine-patch chunk, read in native byte order, into stretch division arrays, a
 * color array and padding. fromBytes returns null when the first byte is zero. It throws if either
 * division count is zero or odd.
 */
package com.lorvero.hm.util;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {
	public static final int FLAG_DISABLED = 0;
	public static final int FLAG_ENABLED = 1;

	public int[] xDivs;
	public int[] yDivs;
	public int[] colors;
	public final Rect padding = new Rect();

	private static void readInts(final int[] dst, final ByteBuffer data) {
		for (int i = 0, n = dst.length; i < n; i++) {
			dst[i] = data.getInt();
		}
	}

	private static void checkDivision(int division) {
		if (division == 0 || (division & 1) != 0) {
			throw new RuntimeException("invalid nine-patch: " + division);
		}
	}

	public static NinePatchChunk fromBytes(byte[] buf) {
		final ByteBuffer bbuffer = ByteBuffer.wrap(buf).order(ByteOrder.nativeOrder());
		final boolean legacy = bbuffer.get() == 0;
		if (legacy) {
			return null;
		}
		final NinePatchChunk chunk = new NinePatchChunk();
		// Counts are read as signed bytes, so a value above 127 becomes negative and the array
		// allocation throws.
		chunk.xDivs = new int[bbuffer.get()];
		chunk.yDivs = new int[bbuffer.get()];
		chunk.colors = new int[bbuffer.get()];
		checkDivision(chunk.xDivs.length);
		checkDivision(chunk.yDivs.length);
		// Two ints are skipped before the padding and one after it; the x divisions, y divisions
		// and colors then follow in that order.
		bbuffer.getInt(); // skip
		bbuffer.getInt(); // skip
		chunk.padding.left = bbuffer.getInt();
		chunk.padding.right = bbuffer.getInt();
		chunk.padding.top = bbuffer.getInt();
		chunk.padding.bottom = bbuffer.getInt();
		bbuffer.getInt(); // skip
		readInts(chunk.xDivs, bbuffer);
		readInts(chunk.yDivs, bbuffer);
		readInts(chunk.colors, bbuffer);
		return chunk;
	}
}
