/*
 * Two GET and two POST forms, each with or without a header map. All return nothing, so results
 * arrive only through the SdkHttpCallback.
 */
package com.ralrotix.core.net;

import java.util.Map;

/**
 * HTTP 加载器：SdkClient 把所有请求交给它。
 */
public interface SDKHttpLoader {

    void get(String url, Map<String, Object> params, SdkHttpCallback callback);

    void get(String url, Map<String, Object> params, Map<String, Object> headers, SdkHttpCallback callback);

    void post(String url, Map<String, Object> params, SdkHttpCallback callback);

    void post(String url, Map<String, Object> params, Map<String, Object> headers, SdkHttpCallback callback);
}
