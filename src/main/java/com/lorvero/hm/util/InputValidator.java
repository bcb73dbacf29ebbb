package com.lorvero.hm.util;

import java.util.regex.Pattern;

/**
 * Format checks for the form fields: e-mail, mobile number, password, consignee name and
 * nickname. A null text fails every check.
 */
public class InputValidator {

	/** name@domain.tld: letters, digits and ._%+- before the @, a dotted domain after it. */
	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/** 11 digits, starting with 1 and a second digit from 3 to 9. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 6 to 16 letters, digits or underscores. */
	private static final Pattern PASSWORD = Pattern.compile("^\\w{6,16}$");

	/** 2 to 15 Chinese characters or letters. */
	private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z]{2,15}$");

	/** 2 to 16 Chinese characters, letters, digits or underscores. */
	private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5\\w]{2,16}$");

	public static boolean isValidEmail(String text) {
		return matches(EMAIL, text);
	}

	/**
	 * For example, 13000000000 passes, and 12000000000 fails on its second digit.
	 */
	public static boolean isValidMobile(String text) {
		return matches(MOBILE, text);
	}

	/**
	 * \w here covers only ASCII letters, digits and the underscore, so a Chinese character fails.
	 */
	public static boolean isValidPassword(String text) {
		return matches(PASSWORD, text);
	}

	/**
	 * A single letter is too short: "Li" passes and "L" fails.
	 */
	public static boolean isValidName(String text) {
		return matches(NAME, text);
	}

	public static boolean isValidNickname(String text) {
		return matches(NICKNAME, text);
	}

	private static boolean matches(Pattern pattern, String text) {
		// The null test comes first so the matcher never sees null. matches() needs the whole text
		// to fit, so one bad character anywhere fails.
		return text != null && pattern.matcher(text).matches();
	}
}
