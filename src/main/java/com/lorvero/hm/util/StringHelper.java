/*
 * String helpers for display. Blank checks treat null, the empty string and the literal text
 * "null", in any case, as missing, and the trim helpers fall back to "" or a given default in
 * those cases. A regex finds the first number in a string, and buildSizedNumberSpan uses it to
 * build a span that shows the number in one size and the character after it in another.
 * DecimalFormat patterns handle integer output and output with a sign prefix.
 */
package com.lorvero.hm.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper
{

	public static final String trimOrEmpty(String text)
	{
		return isBlankOrNull(text) ? "" : text.trim();
	}

	public static final String trimOrDefault(String text, String def)
	{
		return isBlankOrNull(text) ? def : text.trim();
	}

	public static final boolean isBlankOrNull(String text)
	{
		return TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text);
	}

	/*用正则提取数字*/
	public static String extractNumber(String s)
	{
		String number = null;
		// The pattern matches an integer with no leading zero, or a single 0, with an optional
		// fraction; for "约12.5元" it finds "12.5", and for "05" it finds "0".
		Pattern p = Pattern.compile("([1-9]+[0-9]*|0)(\\.[\\d]+)?");
		Matcher m = p.matcher(s);
		if (m.find())
		{
			number = m.group(0);
		}
		return number;
	}

	/**
	 * Returns null for blank text or text with no number. The span keeps only the number and at
	 * most one character after it, dropping anything before the number and anything beyond that
	 * one character.
	 */
	public static SpannableString buildSizedNumberSpan(String text, int numberSize, int remainSize)
	{
		SpannableString span = null;
		if (!isBlankOrNull(text))
		{
			/*提取数字*/
			String numberStr = extractNumber(text);
			if (numberStr != null)
			{
				int startIdx = text.indexOf(numberStr);
				// For "约12.5元/斤": startIdx is 1 and the length 7 ≥ 1 + 4 + 1, so the remainder is
				// substring(5, 6), "元", and the span text is "12.5元".
				String remainStr =
						text.length() >= startIdx + numberStr.length() + 1 ? text.substring(startIdx + numberStr.length(), startIdx
								+ numberStr.length() + 1) : "";
				String spanStr = new StringBuilder(numberStr).append(remainStr).toString();
				span = new SpannableString(spanStr);
				// Passing true makes both sizes dip values; the number gets numberSize and the
				// remainder gets remainSize.
				span.setSpan(new AbsoluteSizeSpan(numberSize, true), 0, numberStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				span.setSpan(new AbsoluteSizeSpan(remainSize, true), numberStr.length(), spanStr.length(),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}
		return span;
	}

	//将数值转换为数字字符串
	public static String formatInteger(double d)
	{
		// DecimalFormat rounds half-even by default, so 2.5 gives "2" and 3.5 gives "4"; this
		// pattern has no grouping separators.
		DecimalFormat df = new DecimalFormat("####0");
		return df.format(d);
	}

	//对正负数的小数格式化，正数和零加'+'符号，负数显示'-'符号
	public static String formatSignedDecimal(double d)
	{
		// One decimal place with an explicit sign: 3.14 gives "+3.1", 0 gives "+0.0" and −2.06
		// gives "-2.1".
		DecimalFormat df = new DecimalFormat("+#####0.0;-#####0.0");
		return df.format(d);
	}
	//对正负数的整数格式化，正数和零加'+'符号，负数显示'-'符号
	public static String formatSignedInteger(double d)
	{
		// Whole numbers with an explicit sign: 7 gives "+7", and −7.6 rounds to "-8".
		DecimalFormat df = new DecimalFormat("+#####0;-#####0");
		return df.format(d);
	}
}
