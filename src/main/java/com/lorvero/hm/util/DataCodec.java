/*
 * Static helpers that bind request and response bytes to the current session GUID. There are four:
 * an MD5 signature, XXTEA encryption, XXTEA decryption, and a JSON envelope carrying a single
 * transfer record. Every method returns null when given null.
 */
package com.lorvero.hm.util;

import app.toolkit.util.ObjectSerializer;

import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.DataTransferDataXmlConfig;
import com.lorvero.hm.xml.DataTransferXmlConfig;

import java.sql.Date;
import java.util.ArrayList;

import org.json.JSONObject;

public class DataCodec
{
	/**
	 * 签名算法
	 * @param contentBytes
	 * @return
	 */
	public static String signData(byte[] contentBytes)
	{
		if (contentBytes == null)
		{
			return null;
		}
		// The bytes become a String in the platform default charset, the session GUID is appended,
		// and the lowercase MD5 hex of that text is the signature; the same content under a
		// different session signs differently.
		return Md5Util.md5Hex(new String(contentBytes) + HmApplication.getHmApplication().getSessionGuid()).toLowerCase();
	}

	/**
	 * 口令加密算法
	 * @param contentBytes
	 * @return
	 */
	public static byte[] encodeBytes(byte[] contentBytes)
	{
		if (contentBytes == null)
		{
			return null;
		}
		// The session GUID is the XXTEA key, so decodeToBytes can recover the content only while
		// the same GUID is in effect.
		return XxteaCipher.encryptString(new String(contentBytes), HmApplication.getHmApplication().getSessionGuid()).getBytes();
	}

	public static byte[] packTransferData(byte[] contentBytes)
	{
		if (contentBytes == null)
		{
			return null;
		}
		JSONObject json = new JSONObject();

		DataTransferDataXmlConfig dataTrans = new DataTransferDataXmlConfig();

		ArrayList<DataTransferXmlConfig> list = new ArrayList<DataTransferXmlConfig>();

		DataTransferXmlConfig dit = new DataTransferXmlConfig();

		// The id is "-1" when no user is signed in; otherwise it is the device UUID, a bar, and
		// the user id, so device UUID u with user id 42 gives "u|42".
		dit.setId(AccountManager.getInstance().getCurrentUser() == null ? "-1" : HmApplication.getHmApplication()
				.getDeviceUuid()
				+ "|"
				+ AccountManager.getInstance().getCurrentUser().getId());
		dit.setContent(new String(contentBytes));
		// This Date is java.sql.Date, from the import, stamped with the current time.
		dit.setDate(new Date(System.currentTimeMillis()));
		list.add(dit);
		dataTrans.setDataTransferItems(list);

		ObjectSerializer.fillJson(json, dataTrans);

		// The result is the JSON text of an envelope whose transfer list holds exactly one item.
		return json.toString().getBytes();
	}

	/**
	 * 口令解密算法
	 * @param contentString
	 * @return
	 */
	public static byte[] decodeToBytes(String contentString)
	{
		if (contentString == null)
		{
			return null;
		}
		// Decryption uses the current session GUID as the key, matching encodeBytes.
		return XxteaCipher.decryptString(contentString, HmApplication.getHmApplication().getSessionGuid()).getBytes();
	}

}
