/*
 * Singleton HTTP facade that forwards GET and POST requests to a loader created in initClient,
 * which also installs a process-wide cookie manager. initClient must run before any request,
 * because every request method calls the static mHttpLoader and only initClient assigns it. Only
 * the three-argument post checks its input before delegating.
 */
package com.ralrotix.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.ralrotix.core.utils.LogUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Map;

public class SdkClient implements SDKHttpLoader {

    private static SDKHttpLoader mHttpLoader;
    private static volatile SdkClient client;

    private SdkClient() {
    }

    public void initClient(Context context) {
        // CookieHandler.setDefault is JVM-wide, so connections that use the default handler
        // anywhere in the process keep their cookies in this manager.
        CookieHandler.setDefault(new CookieManager());
        mHttpLoader = new DefaultHttploader(context);

	}

	public static SdkClient getInstance() {
        if (client == null) {
            synchronized (SdkClient.class) {
                if (client == null) {
                    client = new SdkClient();
				}
            }
        }
        return client;
    }


    @Override
    public void get(String url, Map<String, Object> params, SdkHttpCallback callback) {
        mHttpLoader.get(url, params, callback);
    }

    @Override
    public void get(String url, Map<String, Object> params, Map<String, Object> headers,
                    SdkHttpCallback callback) {
        mHttpLoader.get(url, params, headers, callback);
    }

    @Override
    public void post(String url, Map<String, Object> params, SdkHttpCallback callback) {

        // An empty or null url, or null params, is reported to the callback with code 84, and the
        // loader is never called.
        if (TextUtils.isEmpty(url) || params == null) {
            callback.onFailed(new SdkException(84, "参数异常"));

			return;
		}
        LogUtils.d("url:" + url + ",params:" + params);
        mHttpLoader.post(url, params, callback);
    }

    @Override
    public void post(String url, Map<String, Object> params, Map<String, Object> headers,
                     SdkHttpCallback callback) {
        mHttpLoader.post(url, params, headers, callback);
    }


}
