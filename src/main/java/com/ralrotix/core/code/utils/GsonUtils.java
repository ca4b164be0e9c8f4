package com.ralrotix.core.code.utils;

import com.google.gson.Gson;

/**
 * Gson 工具。
 */
public final class GsonUtils {

    /**
     * One shared Gson instance, reused by every caller because Gson is thread-safe.
     */
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
