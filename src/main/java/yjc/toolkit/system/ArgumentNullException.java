/*
 * Argument exception for a null or empty argument, building its detail message from the argument
 * name.
 */
package yjc.toolkit.system;

import app.toolkit.util.Strings;

import java.text.MessageFormat;

public class ArgumentNullException extends ArgumentException
{
    private static final long serialVersionUID = 2640584670736019980L;

    /**
     * 初始化<code>ArgumentNullException</code>类的新实例。
     */
    public ArgumentNullException(
            final String argument, final Object errorObject)
    {
        super(argument,
                MessageFormat.format("参数{0}的值不能是NULL", argument),
                errorObject);
    }

    /**
     * 重写基类的toString方法。
     */
    @Override
    public String toString()
    {
        // Takes precedence over ArgumentException.toString and names the argument as null. Like
        // it, this leaves the detail message out.
        return Strings.isNullOrEmpty(this.getArgument())
                ? super.toString()
                : MessageFormat.format("参数{0}为NULL的例外",
                        this.getArgument());
    }
}
