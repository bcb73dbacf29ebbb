package com.lorvero.hm.xml;

/**
 * Shop of the BUSINESS_LIST list.
 */
public class ShopXmlConfig {
}
