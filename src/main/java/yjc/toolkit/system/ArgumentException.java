/*
 * Assertion exception that also records the name of the offending argument, which must be
 * non-empty.
 */
package yjc.toolkit.system;

import app.toolkit.util.Strings;

import java.text.MessageFormat;

public class ArgumentException extends AssertException
{
    private static final long serialVersionUID = 551474214466894492L;
    private final String argument;

    /**
     * 初始化<code>ArgumentException</code>的新实例。
     */
    public ArgumentException(
            final String argument,
            final String detailMessage,
            final Object errorObject)
    {
        super(detailMessage, errorObject);
        // super runs first, as Java requires. An empty name then throws ArgumentNullException for
        // argument, whose own name is non-empty, so the check cannot recurse.
        Preconditions.requireNotEmpty(
                argument, "argument", null);
        this.argument = argument;
    }

    /**
     * 获取抛出异常的参数名称。
     */
    public final String getArgument()
    {
        return this.argument;
    }

    /*
     * 重写基类的toString方法
     */
    @Override
    public String toString()
    {
        // Replaces the default text with a message naming only the argument; the detail message is
        // not included.
        return Strings.isNullOrEmpty(this.argument)
                ? super.toString()
                : MessageFormat.format("参数{0}的例外",
                        this.argument);
    }
}
