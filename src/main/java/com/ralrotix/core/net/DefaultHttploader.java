/*
 * Adapter from SDKHttpLoader to the HttpUtils singleton, bound to the one Context given at
 * construction. The forms without headers pass Object-valued params straight through. The forms
 * with headers first turn both maps into String values with toStrings. Each call wraps the
 * callback in a new listener that forwards both outcomes unchanged.
 */
package com.ralrotix.core.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认的 HTTP 加载器：把 SdkClient 的请求交给 HttpUtils，结果在主线程回到 SdkHttpCallback。
 */
public class DefaultHttploader implements SDKHttpLoader {

    private final Context mContext;

    public DefaultHttploader(Context context) {
        this.mContext = context;
    }

    @Override
    public void get(String url, Map<String, Object> params, SdkHttpCallback callback) {
        HttpUtils.getInstance().httpGet(mContext, url, params, listener(callback));
    }

    @Override
    public void get(String url, Map<String, Object> params, Map<String, Object> headers, SdkHttpCallback callback) {
        HttpUtils.getInstance().httpGet(mContext, url, toStrings(params), toStrings(headers), listener(callback));
    }

    @Override
    public void post(String url, Map<String, Object> params, SdkHttpCallback callback) {
        HttpUtils.getInstance().httpPost(mContext, url, params, listener(callback));
    }

    @Override
    public void post(String url, Map<String, Object> params, Map<String, Object> headers, SdkHttpCallback callback) {
        HttpUtils.getInstance().httpPost(mContext, url, toStrings(params), toStrings(headers), listener(callback));
    }

    /**
     * Static, so the wrapper captures only the callback and holds no reference to this loader.
     */
    private static HttpCallbackListener listener(final SdkHttpCallback callback) {
        return new HttpCallbackListener() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(SdkException e) {
                callback.onFailed(e);
            }
        };
    }

    /**
     * 值用 String.valueOf 转换（与 HttpUtils 的 POST 一致），null 的 Map 仍为 null。
     */
    private static Map<String, String> toStrings(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Example: {"n"=5, "x"=null} becomes {"n"="5", "x"="null"}. A null value turns into
            // the text null rather than a missing key.
            result.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return result;
    }
}
