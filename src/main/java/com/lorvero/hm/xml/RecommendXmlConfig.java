/*
 * Carries one banner as a read-only record: all five fields are bound by XmlCollection to RE_
 * items and have only getters, so values come solely from the binding. id also carries FieldFlags
 * with ignored set, as the id fields of the user and address records do.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

/**
 * Banner of the PRODUCT_RECOMMEND list: type picks the action ServerActionParser runs with
 * params, filePath is the banner image.
 */
public class RecommendXmlConfig implements Serializable {

	private static final long serialVersionUID = 5530021406946402307L;

	@FieldFlags(ignored = true)
	@XmlCollection(getItemName = "RE_ID")
	private int id;
	@XmlCollection(getItemName = "RE_TYPE")
	private int type;
	@XmlCollection(getItemName = "RE_PARAMS")
	private String params;
	@XmlCollection(getItemName = "RE_LINK_ID")
	private int linkId;
	@XmlCollection(getItemName = "RE_FILE_PATH")
	private String filePath;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getParams() {
		return params;
	}

	public int getLinkId() {
		return linkId;
	}

	public String getFilePath() {
		return filePath;
	}
}
