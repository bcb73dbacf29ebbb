package com.lorvero.hm.xml;

/**
 * Product category of the PRODUCT_TYPE list.
 */
public class ProductTypeXmlConfig {
}
