package com.lorvero.hm.xml;

/**
 * Product picture of the PRODUCT_IMAGE list.
 */
public class ProductImageXmlConfig extends ImageXmlConfig {

	/**
	 * This is a distinct Serializable subclass, so it keeps its own serialVersionUID.
	 */
	private static final long serialVersionUID = -6358927731024485120L;
}
