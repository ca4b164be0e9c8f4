/*
 * Same two-method shape as HttpCallbackListener, declared as a separate type.
 */
package com.ralrotix.core.net;

/**
 * HTTP 请求结果：成功时为响应体文本，失败时为 SdkException。
 */
public interface IHttpCallback {

    void onSuccess(String data);

    void onFailed(SdkException e);
}
