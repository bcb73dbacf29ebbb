package com.lorvero.hm.xml;

import java.util.Date;

import yjc.toolkit.xml.binding.XmlCollection;

/**
 * The one item of the DATA wrapper of a POST body: id is "deviceUuid|userId" ("-1" for a guest),
 * content the encrypted hex text.
 */
public class DataTransferXmlConfig {

	/**
	 * Holds "deviceUuid|userId", with "-1" as the user part for a guest.
	 */
	@XmlCollection(getItemName = "ID")
	private String id;
	@XmlCollection(getItemName = "CONTENT")
	private String content;
	@XmlCollection(getItemName = "DATE")
	private Date date;

	/**
	 * The class has setters only. It is filled by the caller before being written.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
