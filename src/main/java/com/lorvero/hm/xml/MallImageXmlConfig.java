/*
 * Holds one image record bound to the XML items IM_ID, IM_FILE_TYPE, IM_FILE_SIZE, IM_FILE_NAME
 * and IM_FILE_PATH, with plain getters and setters. MallDetailDataXmlConfig collects these records
 * under PRODUCT_IMAGE.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

/**
 * 商品列表记录XML
 */
public class MallImageXmlConfig implements Serializable{

	/**
	 * Changing this value breaks deserialization of instances written under the old one.
	 */
	private static final long serialVersionUID = 4719091256019812188L;
	
	/**
	 * IM_ID
	 */
	@FieldFlags(ignored = true)
	@XmlCollection(getItemName = "IM_ID")
	private int imId;
	
	@XmlCollection(getItemName = "IM_FILE_TYPE")//文件类型
	private String imFileType;				
	
	/**
	 * The size is text here, as in MallDetailXmlConfig, whereas MallOrderFormXmlConfig binds the
	 * same item to a long.
	 */
	@XmlCollection(getItemName = "IM_FILE_SIZE")//缩略图大小
	private String imFileSize;				
	
	@XmlCollection(getItemName = "IM_FILE_NAME")//文件名称
	private String imFileName;				
	
	@XmlCollection(getItemName = "IM_FILE_PATH")//文件路径
	private String imFilepath;				
	
	public MallImageXmlConfig(){
		super();
	}
	
	public int getImId() {
		return imId;
	}

	public void setImId(int imId) {
		this.imId = imId;
	}
	
	public String getImFileType() {
		return imFileType;
	}

	public void setImFileType(String imFileType) {
		this.imFileType = imFileType;
	}

	public String getImFileSize() {
		return imFileSize;
	}

	public void setImFileSize(String imFileSize) {
		this.imFileSize = imFileSize;
	}

	public String getImFileName() {
		return imFileName;
	}

	public void setImFileName(String imFileName) {
		this.imFileName = imFileName;
	}
	
	public String getImFilepath() {
		return imFilepath;
	}

	public void setImFilepath(String imFilepath) {
		this.imFilepath = imFilepath;
	}

}
