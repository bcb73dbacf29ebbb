package com.lorvero.hm.xml;

/**
 * Wish statistics of the WISH_STAT list.
 */
public class WishStatXmlConfig {
}
