package yjc.toolkit.system;

import app.toolkit.util.Strings;

import java.text.MessageFormat;

/**
 * 参数处理辅助类。
 */
public final class Preconditions
{
    /* 用户不能创建这个类 */
    private Preconditions()
    {
        return;
    }

    /**
     * 检查一个参数值是否不是null。
     *
     * @param value
     *            需要检查的参数。
     * @param name
     *            参数的名称。
     * @param errorObject
     *            抛出异常的对象，可以为null。
     *
     * @exception ArgumentNullException
     *                <code>value</code>参数是null。
     */
    public static void requireNonNull(
            final Object value,
            final String name,
            final Object errorObject)
    {
        if (value == null)
        {
            throw new ArgumentNullException(name, errorObject);
        }
    }

    /**
     * 检查一个字符串值是否不是null和空。
     *
     * @param value
     *            需要检查的参数。
     * @param name
     *            参数的名称。
     * @param errorObject
     *            抛出异常的对象，可以为null。
     *
     * @exception ArgumentNullException
     *                <code>value</code>参数是null或者为空字符串。
     */
    public static void requireNotEmpty(
            final String value,
            final String name,
            final Object errorObject)
    {
        // An empty string is reported as ArgumentNullException, the same as null.
        if (Strings.isNullOrEmpty(value))
        {
            throw new ArgumentNullException(name, errorObject);
        }
    }

    /**
     * 要求一个条件必须满足，否则就抛出异常。
     *
     * @param expected
     *            实际的值。
     * @param name
     *            参数的名称。
     * @param detailMessage
     *            异常详述。
     * @param errorObject
     *            抛出异常的对象，可以为null。
     *
     * @exception ArgumentException
     *                <code>expected</code>参数为false。
     */
    public static void requireArgument(
            final boolean expected,
            final String name,
            final String detailMessage,
            final Object errorObject)
    {
        if (!expected)
        {
            throw new ArgumentException(name, detailMessage, errorObject);
        }
    }

    /**
     * 如果条件不满足就抛出异常。
     *
     * @param assertion
     *            实际的值。
     * @param detailMessage
     *            异常详述。
     * @param errorObject
     *            抛出异常的对象，可以为null。
     *
     * @exception AssertException
     *                约束条件不满足。
     */
    public static void assertTrue(
            final boolean assertion,
            final String detailMessage,
            final Object errorObject)
    {
        if (!assertion)
        {
            throw new AssertException(detailMessage, errorObject);
        }
    }

    /**
     * 如果是NULL就抛出异常。
     *
     * @param assertion
     *            实际的值。
     * @param detailMessage
     *            异常详述。
     * @param errorObject
     *            抛出异常的对象，可以为null。
     *
     * @exception AssertException
     *                约束条件不满足。
     */
    public static void assertNonNull(
            final Object assertion,
            final String detailMessage,
            final Object errorObject)
    {
        if (assertion == null)
        {
            throw new AssertException(detailMessage, errorObject);
        }
    }

    /**
     * 如果字符串是NULL或空(即长度为0)就抛出异常。
     *
     * @param assertion
     *            实际的值。
     * @param detailMessage
     *            异常详述。
     * @param errorObject
     *            抛出异常的对象，可以为null。
     *
     * @exception AssertException
     *                约束条件不满足。
     */
    public static void assertNotEmpty(
            final String assertion,
            final String detailMessage,
            final Object errorObject)
    {
        if (Strings.isNullOrEmpty(assertion))
        {
            throw new AssertException(detailMessage, errorObject);
        }
    }

    /**
     * 直接抛出指定消息的异常。
     *
     * @param detailMessage
     *            异常详述。
     * @param errorObject
     *            抛出异常的对象，可以为null。
     *
     * @exception ToolkitException
     *                总是抛出。
     */
    public static void fail(
            final String detailMessage,
            final Object errorObject)
    {
        // Always throws; the declared void return means callers need a dummy return after it.
        throw new ToolkitException(detailMessage, errorObject);
    }

    /**
     * 抛出以<code>causeException</code>为原因的异常。
     *
     * @param detailMessage
     *            异常详述。
     * @param causeException
     *            导致此异常发生的Throwable。
     * @param errorObject
     *            导致此异常发生的对象，可以是null。
     */
    public static void failWithCause(
            final String detailMessage,
            final Throwable causeException,
            final Object errorObject)
    {
        throw new ToolkitException(detailMessage, causeException, errorObject);
    }

    /**
     * 代码不可能执行到这里。
     *
     * @param errorObject
     *            抛出异常的对象，可以为null。
     *
     * @exception ToolkitException
     */
    public static void unreachable(final Object errorObject)
    {
        // Only reached if a call that should always throw returned normally.
        throw new ToolkitException("代码不可能执行到这里", errorObject);
    }

    /**
     * 获取一系列的对象的类型。
     *
     * @param args
     *            参数列表。
     */
    public static Class<?>[] typesOf(final Class<?>... args)
    {
        // Returns the varargs array itself, as a short way to build the types list for
        // requireTypesMatch.
        return args;
    }

    /**
     * 检查一系列的对象的类型是否匹配。
     *
     * @param types
     *            需要检测的类型列表。
     * @param args
     *            对象列表。
     *
     * @exception AssertException
     *                类型列表和对象列表的长度不一致。
     * @exception AssertException
     *                类型列表中有某个类型为null。
     * @exception AssertException
     *                某个参数类型和实际的对象不能匹配。
     */
    public static void requireTypesMatch(
            final Class<?>[] types,
            final Object... args)
    {
        // The types and arguments are paired by index, so their counts must match before any check
        // is made.
        Preconditions.assertTrue(
                types.length == args.length,
                MessageFormat.format(
                        "检测类型的长度为{0}，而args的长度为{1}，两者不匹配",
                        types.length,
                        args.length), null);
        for (int index = 0; index < types.length; index++)
        {
            final Class<?> type = types[index];
            Preconditions.assertNonNull(type, MessageFormat.format(
                    "第{0}个类型参数不能为空", index), null);
            // isInstance returns false for null, so a null argument always fails this check.
            Preconditions.assertTrue(
                    type.isInstance(args[index]),
                    MessageFormat.format(
                            "第{0}个类型是{1}，对象是{2}，不匹配",
                            index,
                            type,
                            args[index]), null);
        }
    }
}
