package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.binding.XmlCollection;

/**
 * Newest release of the app (APP_UPDATE): filePath is the APK's URL, demo its release notes.
 */
public class HmAPPUpdateXmlConfig implements Serializable {

	private static final long serialVersionUID = 1620734520867925431L;

	@XmlCollection(getItemName = "VERSION")
	private String version;
	/**
	 * As an int this compares numerically, so 12 is newer than 11. The version field is only text
	 * to show.
	 */
	@XmlCollection(getItemName = "VERSION_CODE")
	private int versionCode;
	@XmlCollection(getItemName = "FILE_PATH")
	private String filePath;
	@XmlCollection(getItemName = "DEMO")
	private String demo;

	public String getVersion() {
		return version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getDemo() {
		return demo;
	}
}
