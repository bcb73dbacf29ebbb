package yjc.toolkit.system;

/**
 * 错误事件监听器接口。
 *
 */
public interface ErrorListener {

    /**
     * 错误事件。
     * @param errCode int，错误代码。
     * @param err {@link Exception}，错误。
     * @param target Object，错误目标。
     */
    void onError(int errCode, Exception err, Object target);

    /**
     * 普通事件。
     * @param eventName
     * @param eventArgs
     */
    void onEvent(Object eventName, Object eventArgs);

}
