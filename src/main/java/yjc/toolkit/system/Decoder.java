package yjc.toolkit.system;

import app.toolkit.util.NetTask2;

/**
 * 解码器接口。
 * <p> 将二进制数据解码为字符或对象。
 */
public interface Decoder {

    /**
     * 解码二进制对象。
     * @param data 二进制数据。
     * @param task 返回此解码结果的网络任务。
     * @param listener 任务回调监听器。
     * @param options 传递到解码器，以供访问的值。
     * @return 解码结果对象。
     */
    Object decode(byte[] data, NetTask2 task, ResultListener listener, Object options);


}
