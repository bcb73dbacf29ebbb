package com.lorvero.hm.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The body cipher of the wire protocol: known vectors and a round trip. */
public class XxteaCipherTest {
	@Test
	public void encryptsToKnownHexAndBack() {
		String hex = XxteaCipher.encryptString("hi", "YOUR_GUEST_GUID");
		// A fixed vector: 2 bytes of text give 32 bytes of output, 64 hex digits.
		assertEquals("6a108376b51e2160e404b3602a6b83647b75802532077126489fc88d6b8a1bd6", hex);
		assertEquals("hi", XxteaCipher.decryptString(hex, "YOUR_GUEST_GUID"));
		// The round trip uses a 25-character key.
		String json = "{\"RESULT\":[{\"CODE\":\"1\"}]}";
		assertEquals(json, XxteaCipher.decryptString(XxteaCipher.encryptString(json, "0123456789abcdef-guid-xyz"),
				"0123456789abcdef-guid-xyz"));
	}
}
