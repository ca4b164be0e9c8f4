package com.ralrotix.core.net;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 请求体（booleanBest64 标记的请求）：先拼成 URL 编码（UTF-8）的 k=v&k=v，再整体做标准 Base64（不换行）。
 * 例如 {a=1, b=x y} 得到 "a=1&b=x+y" 的 Base64，顺序随 Map 的遍历顺序。
 */
public class RequestParamUtil {

    public static String getRequestParamString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        try {
            // A null map throws NullPointerException here. An empty map gives an empty string,
            // whose Base64 is also empty.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append("&");
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 总是可用
            throw new IllegalStateException(e);
        }
        // NO_WRAP keeps the output on one line, with no newline inserted every 76 characters.
        return Base64.encodeToString(builder.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
