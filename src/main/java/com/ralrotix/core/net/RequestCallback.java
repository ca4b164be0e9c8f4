package com.ralrotix.core.net;

/**
 * 只带数据或错误码的简单回调。
 */
public interface RequestCallback<T> {

    /**
     * Generic over the result type. Failures carry a plain int code and text rather than a
     * ResponseMod.
     */
    void onSuccess(T data);

    void onFailed(int code, String message);
}
