package com.lorvero.hm.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * XXTEA cipher working on 64-bit blocks.
 */


//These fields represent some useful constants for the XXTEA algorithm 
//1. DELTA: every cycle, "sum" is incremented by this value.
//2. ROUNDS: the length that keys and plain-text are padded to, and the minimum cipher-text length.
//3. PAD_CHAR: a character used to right-pad certain strings. 
public class XxteaCipher {
	private static long DELTA = 0x9e3779b9L;
	private static int ROUNDS = 32;
	private static char PAD_CHAR = 0x00;

	/**
	 * Encrypts a string input.
	 * 
	 * @param input
	 *            a string of plain-text
	 * @param key
	 *            the encryption key
	 * @return the string of cipher-text
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static String encryptString(String input, String key) {
		// pad the key with null bytes until it reaches at least the desired
		// length
		key = padRight(key, ROUNDS);

		// XXTEA is a 64-bit cipher which means it operates on 64-bit blocks.
		// The padded UTF-8 plain-text is split into longs, the last one
		// zero-filled.
		long[] plaintextLongs = bytesToLongs(padRight(input, ROUNDS).getBytes(Charset.forName("UTF8")));

		// a long array derived from the string
		long[] keyLongs = bytesToLongs(key.getBytes(Charset.forName("UTF8")));
		// run the algorithm and return cipher-text as string
		return longsToHex(encryptBlocks(plaintextLongs, keyLongs));
	}

	/**
	 * Decrypts a string input.
	 * 
	 * @param input
	 *            a string of cipher-text
	 * @param key
	 *            the encryption key
	 * @return the string of plain-text
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static String decryptString(String input, String key) {
		// only proceed if the cipher-text has at least ROUNDS hexadecimal
		// characters; otherwise the input is returned unchanged
		if (input != null && input.length() >= ROUNDS) {
			// a long array derived from the string
			long[] ciphertextLongs = hexToLongs(input);
			// pad the key with null bytes until it reaches at least the desired
			// length
			key = padRight(key, ROUNDS);
			// a long array derived from the string
			long[] keyLongs = bytesToLongs(key.getBytes(Charset.forName("UTF8")));
			// run the algorithm and return plain-text as string
			byte[] decrypted = longsToBytes(decryptBlocks(ciphertextLongs, keyLongs));
			// Trailing 0x00 bytes are stripped before this point, so plain-text that itself ended
			// in NUL characters loses them.
			return new String(decrypted, Charset.forName("UTF8"));
		}
		return input;
	}

	/**
	 * Encrypts an array of 64-bit blocks using the XXTEA algorithm.
	 * 
	 * @param blockLongs
	 *            the 64-bit blocks of plain-text
	 * @param keyLongs
	 *            the 64-bit blocks of key
	 * @return the 64-bit blocks of cipher-text
	 */
	private static long[] encryptBlocks(long[] blockLongs, long[] keyLongs) {
		// The array is encrypted in place and the same array is returned.
		int n = blockLongs.length;
		if (n < 1) {
			return blockLongs;
		}
		long z = blockLongs[n - 1];
		long y = blockLongs[0];
		// Number of mixing cycles. Example: 4 blocks give 6 + 13 = 19 cycles. sum wraps silently
		// within 64 bits.
		long q = 6 + 52 / n;
		long sum = 0;
		long mx, e, p;
		while (q-- > 0) {
			sum += DELTA;
			e = (sum >> 2) & 3;
			p = 0;
			while (p < n - 1) {
				y = blockLongs[(int) (p + 1)];
				// this line below comprises the "MX" operation
				mx = ((z >> 5 ^ y << 2) + (y >> 3 ^ z << 4))
						^ ((keyLongs[(int) (p & 3 ^ e)] ^ z) + (y ^ sum));

				z = blockLongs[(int) p++] += mx;
			}
			y = blockLongs[0];
			// this line below comprises the "MX" operation
			mx = ((z >> 5 ^ y << 2) + (y >> 3 ^ z << 4))
					^ ((keyLongs[(int) (p & 3 ^ e)] ^ z) + (y ^ sum));

			// After the inner loop p equals n - 1, so the last block uses key index ((n - 1) & 3)
			// ^ e.
			z = blockLongs[n - 1] += mx;
		}
		return blockLongs;
	}

	/**
	 * Decrypts an array of 64-bit blocks using the XXTEA algorithm.
	 * 
	 * @param blockLongs
	 *            the 64-bit blocks of cipher-text
	 * @param keyLongs
	 *            the 64-bit blocks of key
	 * @return the 64-bit blocks of plain-text
	 */
	private static long[] decryptBlocks(long[] blockLongs, long[] keyLongs) {
		int n = blockLongs.length;
		if (n < 1) {
			return blockLongs;
		}
		long z = blockLongs[n - 1];
		long y = blockLongs[0];
		long q = 6 + 52 / n;
		// Starts from the sum that encryption reached. Example: 4 blocks give 19 * DELTA, and 19
		// subtractions bring it exactly back to 0.
		long sum = q * DELTA;
		long mx, e, p;
		while (sum != 0) {
			e = (sum >> 2) & 3;
			p = n - 1;
			while (p > 0) {
				z = blockLongs[(int) (p - 1)];
				// this line below comprises the "MX" operation
				mx = ((z >> 5 ^ y << 2) + (y >> 3 ^ z << 4)) ^ ((keyLongs[(int) (p & 3 ^ e)] ^ z) + (y ^ sum));
				
				// Blocks are undone from the last to the second, the reverse of encryption order.
				y = blockLongs[(int) p--] -= mx;
			}
			z = blockLongs[n - 1];
			// this line below comprises the "MX" operation
			mx = ((z >> 5 ^ y << 2) + (y >> 3 ^ z << 4)) ^ ((sum ^ y) + (keyLongs[(int) (p & 3 ^ e)] ^ z) );
			
			y = blockLongs[0] -= mx;
			sum -= DELTA;
		}
		return blockLongs;
	}
	
	/**
	 * Converts a block of UTF-8 encoded bytes to an array of longs. This is
	 * used for converting the plain-text and key input strings into 64-bit
	 * blocks for computation by the XXTEA algorithm.
	 * 
	 * @param bytes
	 *            the UTF-8 bytes
	 * @return the 64-bit long values
	 */
	private static long[] bytesToLongs(byte[] bytes) {
		// the number of longs needed
		int n = (bytes.length % 8 == 0) ? 0 : 1;
		// Example: 33 bytes give 5 longs, the last holding 1 byte followed by 7 zero bytes.
		n += bytes.length / 8;
		// the long array to be returned
		long[] longs = new long[n];
		for (int i = 0; i < n - 1; i++) {
			longs[i] = bytesToLong(bytes, 8 * i);
		}
		// copy the remaining bytes into a zero-filled block for the final long
		byte[] finalBytes = new byte[8];
		int j = 0;
		// Also covers an exact multiple. Example: 32 bytes give n = 4, and bytes 24 to 31 fill the
		// last long.
		for (int i = 8 * (n - 1); i < bytes.length; i++) {
			finalBytes[j++] = bytes[i];
		}
		longs[n - 1] = bytesToLong(finalBytes, 0);
		return longs;
	}

	/**
	 * Converts an array of longs to a block of UTF-8 encoded bytes. This is
	 * used for converting the 64-bit blocks of plain-text back into a string.
	 * 
	 * @param longs
	 *            the 64-bit longs
	 * @return the UTF-8 bytes
	 */
	private static byte[] longsToBytes(long[] longs) {
		// first, convert the longs into bytes
		List<Byte> byteList = new ArrayList<Byte>();
		for (int i = 0; i < longs.length; i++) {
			byte[] convert = longToBytes(longs[i]);
			for (int j = 0; j < 8; j++) {
				byteList.add(convert[j]);
			}
		}
		// now strip the trailing padding bytes
		while (byteList.get(byteList.size() - 1) == (byte) PAD_CHAR) {
			byteList.remove(byteList.size() - 1);
		}
		// create byte array
		byte[] bytes = new byte[byteList.size()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = byteList.get(i);
		}

		return bytes;
	}

	//将长整型转换成字节数据
  	public static byte[] longToBytes(long number) {
  		// Byte order must match bytesToLong, or decryption cannot reproduce the encryption input.
  		ByteBuffer bb = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
  		bb.putLong(number);
  		return bb.array();
    
  	}
  		//将字节数据转换成长整型
  		public static long bytesToLong(byte[] value, int offset) {
  			ByteBuffer bb = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
  			// Requires offset + 8 <= value.length; otherwise ByteBuffer.put throws
  			// IndexOutOfBoundsException.
  			bb.put(value, offset, 8);
  			return bb.getLong(0);
  		}

	/**
	 * Converts an array of 64-bit blocks (longs) to a string of hexadecimal
	 * digits (which are 64-bit blocks of binary when packed). This is used to
	 * convert the encrypted cipher-text to an easily readable format.
	 * 
	 * @param longs
	 *            the 64-bit text blocks
	 * @return the hexadecimal string
	 */
	private static String longsToHex(long[] longs) {
		// build up the hexadecimal string
		StringBuilder returnBuilder = new StringBuilder();
		for (int i = 0; i < longs.length; i++) {
			// toHexString treats the value as unsigned, so negative longs already give 16 digits.
			// Example: 0x1f is padded to "000000000000001f".
			String hex = Long.toHexString(longs[i]);
			// pad a long to make it 16 characters in length
			hex = padLeft(hex, 16);
			returnBuilder.append(hex);
		}
		return returnBuilder.toString();
	}

	/**
	 * Converts a string of hexadecimal digits to an array of longs. This is
	 * used to convert the string import into the decryption function to an
	 * array of 64-bit blocks for computation.
	 * 
	 * @param hex
	 *            the hexadecimal string
	 * @return the 64-bit text blocks (long)
	 */
	private static long[] hexToLongs(String hex) {
		// Characters beyond the last full group of 16 are ignored. Example: 40 characters give 2
		// longs.
		int n = hex.length() / 16;
		long[] longs = new long[n];
		// parse the hex string, 16 chars at a time (representing one long)
		for (int i = 0; i < n; i++) {
			String str = hex.substring(i * 16, i * 16 + 16);
			// parse the string as a hexadecimal value, letting BigInteger
			// handle the sign bit
			longs[i] = new BigInteger(str, 16).longValue();
		}
		return longs;
	}

	/**
	 * Pad a string with the desired character
	 * 
	 * @param input
	 *            the string input to pad
	 * @param padding
	 *            the length of the final string
	 * @return the padded string
	 */
	private static String padRight(String input, int padding) {
		// Length is counted in chars, so non-ASCII input reaches the target length with more than
		// that many UTF-8 bytes.
		while (input.length() < padding) {
			input += new String("" + PAD_CHAR);
		}
		return input;
	}

	/**
	 * Pad a string with a zero
	 * 
	 * @param input
	 *            the string input to pad
	 * @param padding
	 *            the length of the final string
	 * @return the padded string
	 */
	private static String padLeft(String input, int padding) {
		while (input.length() < padding) {
			input = "0" + input;
		}
		return input;
	}
}
