package app.toolkit.util;

import java.io.UnsupportedEncodingException;

import yjc.toolkit.system.Preconditions;

/**
 * 字符串类型的实用函数集合
 */
public final class Strings {

    private Strings() { }

    /**
     * 将以UTF8编码的字节数组转换成字符串
     * @param bytes 待转换的字节数组。
     * @return 转换后的字符串
     */
    public static String toUtf8String(byte[] bytes) {
        // "UTF8" is a charset alias that Java accepts for UTF-8.
        return decode(bytes, "UTF8");
    }
    /**
     * 采用指定的编码解码<code>bytes</code>中的字节
     * @param bytes 一个包含待解码的字节数组
     * @param encoding 编码名称
     * @return 从<b>bytes</b>解码的字符串
     */
    public static String decode(byte[] bytes, String encoding) {
        Preconditions.requireNonNull(bytes, "bytes", null);
        Preconditions.requireNotEmpty(encoding, "encoding", null);

        String result = null;

        try {
            // Malformed byte sequences do not throw; they decode to replacement characters. Only
            // an unknown encoding name fails.
            result = new String(bytes, encoding);
        } catch (UnsupportedEncodingException e) {
            Preconditions.fail(
                    new StringBuilder(encoding).append("不是有效的Encoding").toString(), null);
        }
        return result;
    }
    /**
     * 判断给定字符串是<code>null</code>还是指向零长度的字符串
     * @param value 待判断的字符串对象
     * @return 给定的字符串时<code>null</code>还是指向零长度的字符串
     */
    public static boolean isNullOrEmpty(String value) {
        // A string of spaces is not empty.
        return value == null || value.length() == 0;
    }
}/*class Strings*/
