/*
 * Stages reported per task; download moves tasks NotStart, Downloading, Parsing, Done.
 */
package app.toolkit.util;

public enum NetStatus {
	NotStart, Downloading, Parsing, Saving, Done;
}
