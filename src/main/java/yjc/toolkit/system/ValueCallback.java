package yjc.toolkit.system;

/**
 * 值回调方法。
 */
public interface ValueCallback {

    /**
     * 处理结果值。
     * @param result
     */
    void onValue(Object result);
}
