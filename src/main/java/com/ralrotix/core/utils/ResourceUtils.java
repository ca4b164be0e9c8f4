/*
 * Resolves an app resource at run time from a name written as R.type.entry, looked up in the
 * calling context's own package.
 */
package com.ralrotix.core.utils;

import android.content.Context;

/**
 * 按名字查资源（SDK 不直接引用 R）：名字写成 "R.类型.名称"，例如 "R.string.XG_Login_success"。
 */
public class ResourceUtils {

    /**
     * @return 资源 id；找不到时为 0
     */
    public static int getResourceID(Context context, String name) {
        // For "R.string.a" the split gives type parts[1] = "string" and entry parts[2] = "a"; a
        // name with fewer than three dot-separated parts throws when indexed.
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    public static String getString(Context context, String name) {
        return context.getString(getResourceID(context, name));
    }
}
