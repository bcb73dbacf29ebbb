/*
 * Extends FavoriteProductDetailXmlConfig with the PC_ items of a product-collect record and tags
 * it with ColumnInfo type PRODUCT_COLLECT for the toolkit. ProductLikeXmlConfig binds the same
 * PC_US_ID, PC_DPL_ID, PC_DATE and PC_IN_ID items under the same type, but it extends
 * DayProductDetailXmlConfig instead.
 */
package com.lorvero.hm.xml;

import java.util.Date;

import yjc.toolkit.data.annotation.ColumnInfo;
import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

@ColumnInfo(type = "PRODUCT_COLLECT")
public class ProductCollectXmlConfig extends FavoriteProductDetailXmlConfig {

	private static final long serialVersionUID = 3078095613066462665L;

	/**
	 * 用户ID
	 */
	@FieldFlags(ignored = true)
	@XmlCollection(itemName = "PC_US_ID")
	private int userId;
	/**
	 * 商品日期机会ID
	 */
	@XmlCollection(itemName = "PC_DPL_ID")
	private int productId;

	/**
	 * PC_TYPE appears only in this class, not in ProductLikeXmlConfig. Its values are stored
	 * without checks.
	 */
	@XmlCollection(itemName = "PC_TYPE")
	private int pcType;

	/**
	 * Bound to PC_DATE. The getter returns this same Date reference, so mutating the returned
	 * object changes this record.
	 */
	@XmlCollection(itemName = "PC_DATE")
	private Date deleteDate;
	@XmlCollection(itemName = "PC_IN_ID")
	private int operatorId;

	/**
	 * The four PC_ accessor pairs are final, so subclasses cannot redirect them, while getPcType
	 * and setPcType can still be overridden.
	 */
	public final int getUserId() {
		return userId;
	}

	public final void setUserId(int userId) {
		this.userId = userId;
	}

	public final int getProductId() {
		return productId;
	}

	public final void setProductId(int productId) {
		this.productId = productId;
	}

	public final Date getDeleteDate() {
		return deleteDate;
	}

	public final void setDeleteDate(Date deleteDate) {
		this.deleteDate = deleteDate;
	}

	public final int getOperatorId() {
		return operatorId;
	}

	public final void setOperatorId(int operatorId) {
		this.operatorId = operatorId;
	}

	public int getPcType() {
		return pcType;
	}

	public void setPcType(int pcType) {
		this.pcType = pcType;
	}

}
