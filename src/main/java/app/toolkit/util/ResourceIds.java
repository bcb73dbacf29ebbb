package app.toolkit.util;

import android.content.Context;

import yjc.toolkit.system.Preconditions;

/**
 * 咨询项目资源标识符转换的助手类型
 */
public final class ResourceIds {

    private ResourceIds() { }

    /**
     * Returns 0 for an empty name, which matches what getIdentifier returns when nothing is found.
     * Callers therefore test for 0 in both cases.
     */
    private static final int getResourceId(Context context, String type, String name) {
        Preconditions.requireNonNull(context, "context", null);

        if (Strings.isNullOrEmpty(name)) {
            return 0;
        }
        // The name is resolved in the application's own package. getIdentifier does a lookup by
        // name, which is slower than using a compiled R constant.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 获取指定资源名称的Drawable资源标识符
     * @param context 资源关联的上下文
     * @param name 资源的名称
     * @return Drawable资源的标识符，或者0
     */
    public static final int drawableId(Context context, String name) {
        return getResourceId(context, "drawable", name);
    }
    /**
     * 获取指定资源名称的Style资源标识符
     * @param context 资源关联的上下文
     * @param name 资源的名称
     * @return Style资源的标识符，或者0
     */
    public static final int styleId(Context context, String name) {
        return getResourceId(context, "style", name);
    }
    /**
     * 获取指定资源名称的Xml资源标识符
     * @param context 资源关联的上下文
     * @param name 资源的名称
     * @return XML资源的标识符，或者0
     */
    public static final int xmlId(Context context, String name) {
        return getResourceId(context, "xml", name);
    }
    /**
     * 获取指定资源名称的Layout资源标识符
     * @param context 资源关联的上下文
     * @param name 资源的名称
     * @return 布局资源的标识符，或者0
     */
    public static final int layoutId(Context context, String name) {
        return getResourceId(context, "layout", name);
    }
    /**
     * 获取指定资源名称的View资源标识符
     * @param context 资源关联的上下文
     * @param name 资源的名称
     * @return View资源的标识符，或者0
     */
    public static final int viewId(Context context, String name) {
        return getResourceId(context, "id", name);
    }
    /**
     * 获取指定资源名称的Array资源标识符
     * @param context 资源关联的上下文
     * @param name 资源的名称
     * @return Array资源的标识符，或者0
     */
    public static final int arrayId(Context context, String name) {
        return getResourceId(context, "array", name);
    }
}/*class ResourceIds*/
