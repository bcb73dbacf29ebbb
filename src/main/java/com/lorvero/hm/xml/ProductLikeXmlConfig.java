/*
 * Adds the PC_ items of a like record to DayProductDetailXmlConfig under ColumnInfo type
 * PRODUCT_COLLECT. ProductCollectXmlConfig binds the same item names, minus PC_TYPE.
 */
package com.lorvero.hm.xml;

import java.util.Date;

import yjc.toolkit.data.annotation.ColumnInfo;
import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

/**
 * 产品喜欢实体类
 */
@ColumnInfo(type = "PRODUCT_COLLECT")
public class ProductLikeXmlConfig extends DayProductDetailXmlConfig {

	/**
	 * Fixed serialization identifier. Stored instances only deserialize while it and the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 3078095613066462665L;

	/**
	 * 用户ID
	 */
	@FieldFlags(ignored = true)
	@XmlCollection(itemName = "PC_US_ID")
	private int userId;
	/**
	 * 商品ID
	 */
	@XmlCollection(itemName = "PC_DPL_ID")
	private int productId;

	/**
	 * Bound to PC_DATE, and the getter returns this Date reference unchanged.
	 */
	@XmlCollection(itemName = "PC_DATE")
	private Date deleteDate;
	@XmlCollection(itemName = "PC_IN_ID")
	private int operatorId;

	/**
	 * Overrides the inherited getUserId and is final, so calls through DayProductDetailXmlConfig
	 * return this class's PC_US_ID value and no subclass can change that.
	 */
	@Override
	public final int getUserId() {
		return userId;
	}

	/**
	 * Final override, so setting the user through the parent type writes this class's userId
	 * field.
	 */
	@Override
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
	
	
}
