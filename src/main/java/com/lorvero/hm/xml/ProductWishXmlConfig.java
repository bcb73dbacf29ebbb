package com.lorvero.hm.xml;

/**
 * Wished product of the PRODUCT_WISH list.
 */
public class ProductWishXmlConfig {
}
