/*
 * Computes the MD5 digest of a string encoded in the application charset as 32 uppercase hex
 * characters. It returns an empty string if encoding or hashing throws.
 */
package com.lorvero.hm.util;

import com.lorvero.hm.sys.HmApplication;

import java.security.MessageDigest;

public class Md5Util {

	public static final String md5Hex(String plainText)
	{
		final char hexDigits[] =
		{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

		byte tmp[] = null;
		try
		{
			tmp = plainText.getBytes(((HmApplication)HmApplication.getInstance()).getCharset());
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(tmp);
			tmp = mdTemp.digest();

		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}

		char str[] = new char[tmp.length * 2];

		int k = 0;
		for (int i = 0; i < tmp.length; i++)
		{
			byte byte0 = tmp[i];
			// The mask after the shift keeps the index in 0..15 even for negative bytes; byte 0xA7
			// yields 'A' then '7'.
			str[k++] = hexDigits[byte0 >>> 4 & 0xf];
			str[k++] = hexDigits[byte0 & 0xf];
		}

		return new String(str);
	}
}
