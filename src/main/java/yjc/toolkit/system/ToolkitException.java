/*
 * Root unchecked exception of the toolkit, carrying an optional error object alongside the message
 * and cause.
 */
package yjc.toolkit.system;

import java.text.MessageFormat;

public class ToolkitException extends RuntimeException
{
    private static final long serialVersionUID = -2308222210864889398L;
    private final Object errorObject;

    /**
     * 初始化<code>ToolkitException</code>类的新实例。
     *
     * @param detailMessage 异常详述。
     * @param errorObject
     *            抛出异常的对象，可以为null。
     */
    public ToolkitException(String detailMessage, Object errorObject)
    {
        super(detailMessage);
        // An empty message throws ArgumentNullException, whose own message is never empty, so
        // construction does not loop.
        Preconditions.requireNotEmpty(
                detailMessage, "detailMessage", null);
        this.errorObject = errorObject;
    }

    /**
     * 初始化<code>ToolkitException</code>类的新实例。
     *
     * @param detailMessage 异常详述。
     * @param causeException
     *            导致此异常发生的Throwable。
     * @param errorObject
     *            导致此异常发生的对象，可以是null。
     */
    public ToolkitException(
            final String detailMessage,
            final Throwable causeException,
            final Object errorObject)
    {
        super(detailMessage, causeException);
        Preconditions.requireNotEmpty(detailMessage, "detailMessage", null);
        // The cause is mandatory in this overload.
        Preconditions.requireNonNull(causeException, "throwable", null);
        this.errorObject = errorObject;
    }

    /**
     * 获取导致本异常的对象。
     */
    public final Object getErrorObject()
    {
        return this.errorObject;
    }

    /*
     * 重写基类的toString方法
     */
    @Override
    public String toString()
    {
        // MessageFormat uses the error object's toString, and the message is left out. For
        // example, an exception raised by BooleanConverter, which passes itself as error object,
        // prints that converter's own toString text.
        return this.errorObject == null
                ? super.toString()
                : MessageFormat.format("对象{0}的例外", this.errorObject);
    }
}
