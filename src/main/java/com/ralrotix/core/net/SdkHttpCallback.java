/*
 * Redeclares IHttpCallback's two results: a string payload on success and an SdkException on
 * failure.
 */
package com.ralrotix.core.net;

public interface SdkHttpCallback extends IHttpCallback {

    @Override
    void onSuccess(String data);

    @Override
    void onFailed(SdkException e);
}
