package yjc.toolkit.system;

import android.content.Context;

/**
 * 初始化器接口。如果有需要初始化的工作，实现接口即可。
 * 
 */
public interface Initializer {

    /**
     * 使用应用程序上下文和工具包上下文进行初始化。
     * @param appContext 应用程序上下文。
     * @param context 工具包上下文。
     */
    void init(Context appContext, ToolkitContext context);
    
    /**
     * 无参数的初始化。
     */
    void init();
    
}
