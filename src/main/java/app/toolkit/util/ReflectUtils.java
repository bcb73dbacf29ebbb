/*
 * Wraps Java reflection calls (class loading, field reads and writes, method lookup and
 * invocation, and construction) in static helpers. Each helper first checks its arguments with
 * Preconditions. Each checked reflection exception becomes a Preconditions.failWithCause call that
 * carries a formatted message and the cause. The helpers that catch exceptions keep their result
 * in a local that starts as null, so if failWithCause returns instead of throwing, the caller gets
 * null. A Method from findMethod can be passed straight to invokeMethod.
 */
package app.toolkit.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;

import yjc.toolkit.system.Preconditions;

/**
 * 基于Java反射的实用函数集合
 */
public final class ReflectUtils {

    private ReflectUtils() { }

    /**
     * 动态加载类型
     * @param className 类型的名称。
     * @return 动态加载的类型
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> loadClass(String className) {
        Class<T> c = null;

        //检查类型名称。
        Preconditions.requireNotEmpty(className, "clsName", null);

        try {
            // The cast is unchecked because generics are erased, so a class that is not a T passes
            // here and fails only later, where the caller uses it as T.
            c = (Class<T>)Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("无法找到名称为{0}的类型", className), e, null);
        }
        return c;
    }
    /**
     * 获取对象的字段的当前值
     * @param receiver 一个对象，其拥有与<code>field</code>参数指示的字段值。
     * @param field 关联的字段
     * @return 指定对象的指定字段的值
     */
    public static Object getFieldValue(Object receiver, Field field) {
        Object result = null;

        Preconditions.requireNonNull(receiver, "receiver", null);
        Preconditions.requireNonNull(field, "field", null);

        try {
            // Field.get applies normal Java access checks and nothing here calls setAccessible, so
            // a private field of another class ends in the IllegalAccessException branch. A
            // primitive field comes back boxed; an int 5 arrives as Integer 5.
            return field.get(receiver);
        }
        catch (IllegalArgumentException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}的字段{1}的与调用方法不匹配",
                            receiver.getClass(), field.getName()),
                    e, receiver);
        } catch (IllegalAccessException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}的字段{1}的访问权限出错",
                            receiver.getClass(), field.getName()),
                    e, receiver);
        }//end of catch

        // Reached only when a catch branch ran and its failWithCause call returned, because the
        // successful path has already returned.
        Preconditions.unreachable(null);
        return result;
    }
    /**
     * 按照名称和参数查找所自行类型中声明的方法
     * @param type 包含方法的类型
     * @param methodName 方法的名称
     * @param parameterTypes 参数类型列表
     * @return 找到符合条件的方法
     */
    public static Method findMethod(Class<?> type, String methodName,
                                    Class<?>... parameterTypes) {
        Method method = null;

        Preconditions.requireNonNull(type, "type", null);
        Preconditions.requireNonNull(methodName, "methodName", null);

        try {
            // getDeclaredMethod looks only at methods declared on type itself, public or not. An
            // inherited method is therefore not found, and parameterTypes must match exactly.
            method = type.getDeclaredMethod(methodName, parameterTypes);
        }
        catch (NoSuchMethodException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}没有找到方法{1}", type, methodName),
                    e, null);
        }
        catch (SecurityException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}拒绝访问已声明方法{1}", type, methodName),
                    e, null);
        }
        return method;
    }

    /**
     * 调用指定方法
     * @param method 带调用的方法
     * @param receiver 关联的实例
     * @param args 方法调用参数
     * @return 方法调用结果
     */
    public static Object invokeMethod(Method method, Object receiver, Object... args) {
        Object result = null;

        Preconditions.requireNonNull(method, "method", null);
        // The receiver is required even for a static method, where Method.invoke would ignore it.
        Preconditions.requireNonNull(receiver, "receiver", null);

        try {
            result = method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("方法{0}访问权限不够", method.getName()),
                    e, method);
        } catch (IllegalArgumentException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("方法{0}的参数不匹配", method.getName()),
                    e, method);
        } catch (InvocationTargetException e) {
            // InvocationTargetException wraps whatever the invoked method itself threw; that
            // exception is its cause.
            Preconditions.failWithCause("基础方法抛出异常", e, method);
        }
        return result;
    }
    /**
     * 检查类型的继承性
     * @param baseClass 基类型
     * @param extendClass 派生类型
     * @return <b>baseClass</b>是否为<b>extendClass</b>基类型
     */
    public static boolean isSubclassOf(Class<?> baseClass, Class<?> extendClass) {
        Preconditions.requireNonNull(baseClass, "baseClass", null);
        Preconditions.requireNonNull(extendClass, "extendClass", null);
        // isAssignableFrom also holds for the same class and for interfaces.
        // isSubclassOf(Number.class, Integer.class) and isSubclassOf(Integer.class, Integer.class)
        // are true, and isSubclassOf(Integer.class, Number.class) is false.
        return baseClass.isAssignableFrom(extendClass);
    }
    /**
     * 利用指定类的默认构造函数创建一个指定类的新实例
     * @param type 指定的类
     * @return 新创建的类实例
     */
    public static <T> T createInstance(Class<T> type) {
        T instance = null;

        Preconditions.requireNonNull(type, "type", null);

        try {
            // getConstructor finds only public constructors, so a class whose no-argument
            // constructor is private or package-private goes to the NoSuchMethodException branch.
            Constructor<T> constr = type.getConstructor();
            constr.setAccessible(true);
            instance = constr.newInstance();
        } catch (NoSuchMethodException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}没有找到默认构造函数", type),
                    e, type);
        } catch (SecurityException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}拒绝访问默认构造函数", type),
                    e, type);
        } catch (InstantiationException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}可能是抽象类", type),
                    e, type);
        } catch (IllegalAccessException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}默认构造函数是不可访问的", type),
                    e, type);
        } catch (IllegalArgumentException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}默认构造函数的调用参数不对", type),
                    e, type);
        } catch (InvocationTargetException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}默认构造函数抛出异常", type),
                    e, type);
        }
        return instance;
    }
    /**
     * 利用指定类的具有一个参数的构造函数创建一个指定类的新实例
     * @param type 指定的类
     * @param argType 构造函数的参数类型
     * @param arg 构造函数的参数。
     * @return 新创建的类实例
     */
    public static <T> T createInstanceWithArg(Class<T> type, Class<?> argType, Object arg) {
        // Wraps the single type and argument in one-element arrays, so the same exact-match lookup
        // applies.
        return createInstanceWithArgs(type, new Class<?>[] {argType}, new Object[] { arg });
    }
    /**
     * 利用指定类的多参数构造函数创建一个指定类的新实例
     * @param type 指定的类
     * @param parameterTypes 构造函数的参数类型列表
     * @param args 构造函数的参数。
     * @return 新创建的类实例
     */
    public static <T> T createInstanceWithArgs(Class<T> type, Class<?>[] parameterTypes,
                                               Object[] args) {
        T instance = null;

        Preconditions.requireNonNull(type, "type", null);

        try {
            // Parameter types must match the declared ones exactly; a constructor taking Object is
            // not found for String.class. args must line up with parameterTypes in count and
            // order, or newInstance raises IllegalArgumentException.
            Constructor<T> constr = type.getConstructor(parameterTypes);
            constr.setAccessible(true);
            instance = constr.newInstance(args);
        } catch (NoSuchMethodException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}没有找到默认构造函数", type),
                    e, type);
        } catch (SecurityException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}拒绝访问默认构造函数", type),
                    e, type);
        } catch (InstantiationException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}可能是抽象类", type),
                    e, type);
        } catch (IllegalAccessException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}默认构造函数是不可访问的", type),
                    e, type);
        } catch (IllegalArgumentException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}默认构造函数的调用参数不对", type),
                    e, type);
        } catch (InvocationTargetException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}默认构造函数抛出异常", type),
                    e, type);
        }
        return instance;
    }
    /**
     * 创建一个指定类型的新实例。
     * @param type 指定的类型。
     * @return 新创建的类实例
     */
    public static <T> T instantiate(Class<T> type) {
        T instance = null;

        Preconditions.requireNonNull(type, "type", null);

        try {
            // Class.newInstance uses the no-argument constructor, but unlike createInstance it
            // does not wrap exceptions thrown by the constructor in InvocationTargetException, and
            // those are not caught here.
            instance = type.newInstance();
        }
        catch (InstantiationException e) {
            Preconditions.failWithCause(
                MessageFormat.format(
                    "{0}可能是一个抽象类、接口、数组类、基本类型或 void； 或者该类没有默认构造函数；" +
                    "或者由于某种其他原因导致实例化过程失败", type),
                e, type);
        } catch (IllegalAccessException e) {
            Preconditions.failWithCause(
                MessageFormat.format("{0}的默认构造函数是不可访问的", type),
                e, type);
        }//end of catch

        return instance;
    }
    /**
     * 设置指定对象的指定字段的值
     * @param receiver 一个对象，其拥有与<code>field</code>参数指示的字段值。
     * @param field 关联的字段
     * @param value 字段的新值
     */
    public static void setFieldValue(Object receiver, Field field, Object value) {
        Preconditions.requireNonNull(receiver, "receiver", null);
        Preconditions.requireNonNull(field, "field", null);

        try {
            // Field.set unboxes values for primitive fields. A value of the wrong type, such as a
            // String for an int field or null for a primitive, raises IllegalArgumentException,
            // and its message includes the value.
            field.set(receiver, value);
        }
        catch (IllegalArgumentException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}的字段{1}的与设置的值{2}不匹配",
                            receiver.getClass(), field.getName(), value),
                    e, receiver);
        } catch (IllegalAccessException e) {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}的字段{1}的访问权限出错",
                            receiver.getClass(), field.getName()),
                    e, receiver);
        }
    }
    /**
     * <p>获取对象字符串表示或者空字符串表达式。</p>
     * <p>如果对象为<code>null</code>，则返回空字符串。</p>
     * @param value 对象实例
     * @return 对象的字符串表示，或者空字符串
     */
    public static String toStringOrEmpty(Object value) {
        return value == null? "" : value.toString();
    }
}/*class ReflectUtils*/
