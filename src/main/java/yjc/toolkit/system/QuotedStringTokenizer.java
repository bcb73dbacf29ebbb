/*
 * Splits a string into tokens separated by one chosen character or by whitespace, optionally
 * letting a token wrapped in the quote character contain separators. Each advanceToken call scans
 * the next token from a shared position, records its start and length, and then skips the
 * separators after it. getToken and getDelimiterSeen therefore describe only the most recent call.
 * Malformed input throws ToolkitException instead of returning false; this covers empty tokens,
 * doubled or trailing separators, unmatched quotes and text after a closing quote.
 */
package yjc.toolkit.system;

import java.text.MessageFormat;

/*
 * 提供对带有引号和特定分隔字符的字符串的符号化功能。
 */
final class QuotedStringTokenizer
{
    /**
     * True when the last scan ended on the separator or skipped one afterwards; whitespace alone
     * does not set it.
     */
    private boolean delimiterSeen;
    private String input;
    private char quoteChar;
    private char separator;
    private int tokenStart;
    private int tokenLength;
    private int length;
    private char[] chars;
    private int position;

    /**
     * 初始化<code>QuotedStringTokenizer</code>类的新实例。
     *
     * @param text
     *            需要进行分析的字符串。
     * @param quoteChar
     *            指定的引号。
     * @param separator
     *            指定的分隔符。
     */
    public QuotedStringTokenizer(
            final String text, final char quoteChar, final char separator)
    {
        reset(text, quoteChar, separator);
    }

    private void reset(
            final String text, final char quoteChar, final char separator)
    {
        this.input = text;
        this.chars = text == null ? new char[0] : this.input.toCharArray();
        this.quoteChar = quoteChar;
        this.length = text == null ? 0 : text.length();
        this.tokenStart = -1;
        this.separator = separator;
        // 忽略起始空格
        while (this.position < this.length
                && Character.isWhitespace(this.chars[this.position]))
        {
            this.position++;
        }
    }

    private void skipSeparators(final char delim)
    {
        // 跳过多余的分隔符。
        if (this.position < this.length)
        {
            char ch = this.chars[this.position];
            // Reached with a bad character only after a quoted token, because an unquoted scan
            // stops only at whitespace, the separator or the end. For 'ab'c, the c counts as extra
            // data and throws.
            if (ch != delim && !Character.isWhitespace(ch))
            {
                Preconditions.fail(
                        MessageFormat.format(
                                "分析“{1}”时在位置 {0} 处遇到额外数据。",
                                this.position,
                                this.input), this);
            }
            int delims = 0;
            while (this.position < this.length)
            {
                ch = this.chars[this.position];
                if (ch == delim)
                {
                    this.delimiterSeen = true;
                    // Counting separators makes a,,b throw at the second comma. Separators are
                    // checked before whitespace, so with a space separator, two spaces in a row
                    // throw the same way.
                    delims++;
                    this.position++;
                    // 如果大于1表示有多余的分隔符。
                    if (delims > 1)
                    {
                        reportEmptyToken();
                    }
                }
                else if (Character.isWhitespace(ch))
                {
                    this.position++;
                }
                else
                {
                    break;
                }
            }
            // 处理在行尾的分隔符
            if (delims > 0 && this.position >= this.length)
            {
                // A separator followed only by whitespace up to the end, as in a, means the last
                // token is missing, and this throws.
                reportEmptyToken();
            }
        }
    }

    private void reportEmptyToken()
    {
        Preconditions.fail(
                MessageFormat.format(
                        "分析“{1}”时在位置 {0} 处遇到空标记",
                        this.position,
                        this.input), this);
    }

    /*
     * 开始扫描传入字符串
     */
    private boolean scanToken(boolean quoteToken, char delim)
    {
        // 初始化重置标志。
        this.tokenStart = -1;
        this.delimiterSeen = false;
        if (this.position >= this.length)
        {
            // 所有的字符串都被扫描完毕。
            return false;
        }
        int quoteLevel = 0;
        char ch = this.chars[this.position];
        // 打开第一个引号
        if (quoteToken && ch == quoteChar)
        {
            // Quotes are honoured only at the very start of a token. A quote later in an unquoted
            // token is kept as an ordinary character.
            quoteLevel++;
            this.position++;
        }
        // 给当前的Token做标记
        final int start = this.position;
        int tokenLen = 0;
        while (this.position < this.length)
        {
            ch = this.chars[this.position];
            // 如果前面有引号必须要找到和引号满足匹配的字符
            if (quoteLevel > 0)
            {
                if (ch != quoteChar)
                {
                    tokenLen++;
                    this.position++;
                    continue;
                }
                // The closing quote ends the token and is consumed but not counted, so 'a b'
                // yields a b with length 3.
                if (--quoteLevel == 0)
                {
                    // 处理最后一个引号
                    this.position++;
                    break;
                }
                tokenLen++;
                this.position++;
                continue;
            }
            // 在Token内有空格或者分隔符
            if (Character.isWhitespace(ch) || ch == delim)
            {
                // 如同分隔符
                if (ch == delim)
                {
                    this.delimiterSeen = true;
                }
                break;
            }
            tokenLen++;
            this.position++;
        }
        if (quoteLevel > 0)
        {
            // 缺少右引号
            Preconditions.fail(
                    MessageFormat.format(
                            "分析“{0}”时遇到缺少右引号的情况。",
                            this.input), this);
        }
        // 忽略结尾的空格
        skipSeparators(delim);
        // tokenStart is set only after skipSeparators, so a failure there leaves getToken
        // returning null.
        this.tokenStart = start;
        this.tokenLength = tokenLen;
        // 有效标记必须长度大于0。
        if (this.tokenLength < 1)
        {
            // An empty quoted token '' or text starting with the separator, such as ,a, gives
            // length 0 and throws.
            reportEmptyToken();
        }
        return true;
    }

    /**
     * 获取当前标记的字符串文本。
     */
    public String getToken()
    {
        if (this.tokenStart < 0)
        {
            return null;
        }
        return this.input.substring(
                this.tokenStart,
                this.tokenStart + this.tokenLength);
    }

    /**
     * 获取当前标记之后是否遇到了定义的分隔符。
     */
    public final boolean getDelimiterSeen()
    {
        return this.delimiterSeen;
    }

    /**
     * 提取下一标记，不处理引号。
     */
    public boolean advanceToken()
    {
        return advanceToken(false);
    }

    /**
     * 提取下一标记。
     *
     * @param quoteToken
     *            是否处理以引号包围的标记。
     */
    public boolean advanceToken(boolean quoteToken)
    {
        // For READ WRITE with a space separator, the first call yields READ and leaves position at
        // W, the second yields WRITE, and the third returns false.
        return scanToken(quoteToken, this.separator);
    }
}
