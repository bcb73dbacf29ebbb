package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.binding.XmlCollection;

/**
 * Base of the records that carry an image; filePath is its URL.
 */
public class ImageXmlConfig implements Serializable {

	private static final long serialVersionUID = 8121436370785011650L;

	/**
	 * Subclasses bind IM_FILE_PATH through this field rather than declaring their own.
	 */
	@XmlCollection(getItemName = "IM_FILE_PATH")
	private String filePath;

	public String getFilePath() {
		return filePath;
	}
}
