/*
 * Unchecked exception raised when an internal condition fails; it adds nothing to ToolkitException
 * beyond its type.
 */
package yjc.toolkit.system;

public class AssertException extends ToolkitException
{
    private static final long serialVersionUID = 7874714870417023039L;

    /**
     * 初始化<code>AssertException</code>类的新实例。
     */
    public AssertException(
            final String detailMessage,
            final Object errorObject)
    {
        super(detailMessage, errorObject);
    }
}
