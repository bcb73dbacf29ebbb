/*
 * Network kinds a connection may use: Wi-Fi, mobile, or both.
 */
package app.toolkit.util;

public enum NetMethod {
	Wifi, Mobile, Both
}
