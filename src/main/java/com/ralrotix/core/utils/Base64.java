package com.ralrotix.core.utils;

/**
 * 标准 Base64 解码（android.util.Base64 的 DEFAULT 方式）。
 */
public class Base64 {

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
