package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.binding.XmlCollection;

/**
 * Status of a reply, bound from the RESULT list: code 1 is success, message is shown to the user
 * and extDate carries the extra value (a token, an order string, a number).
 */
public class MessageXmlConfig implements Serializable {

	private static final long serialVersionUID = -1490227541339508112L;

	/**
	 * Check for code 1 before using extDate. A failed reply still has a message to show.
	 */
	@XmlCollection(getItemName = "CODE")
	private int code;
	@XmlCollection(getItemName = "MESSAGE")
	private String message;
	/**
	 * This is plain text whatever the request, so a number arrives as a string to parse.
	 */
	@XmlCollection(getItemName = "EXT_DATE")
	private String extDate;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getExtDate() {
		return extDate;
	}
}
