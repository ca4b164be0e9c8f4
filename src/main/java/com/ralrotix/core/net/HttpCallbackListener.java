package com.ralrotix.core.net;

/**
 * HttpUtils 的结果监听，由 ResponseCall 在主线程调用。
 */
public interface HttpCallbackListener {

    void onSuccess(String data);

    void onFailed(SdkException e);
}
