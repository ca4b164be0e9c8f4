package com.ralrotix.core.utils;

import android.util.Log;

/**
 * SDK 日志：各参数按 String.valueOf 以空格连接后输出，例如 d("Share", "name:", name)。
 */
public class LogUtils {

    private static final String TAG = "SDK";

    public static void d(Object... contents) {
        Log.d(TAG, join(contents));
    }

    public static void w(Object... contents) {
        Log.w(TAG, join(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, join(contents));
    }

    /**
     * Null arguments print as "null", and a call with no arguments logs an empty string. A space
     * is added only once the text is non-empty, so d("", "x") logs "x".
     */
    private static String join(Object... contents) {
        StringBuilder builder = new StringBuilder();
        for (Object content : contents) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(content);
        }
        return builder.toString();
    }
}
