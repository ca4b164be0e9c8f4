package com.ralrotix.core.utils;

/**
 * Util.getGoogleAdId 的结果回调（主线程），读不到时参数为 null。
 */
public interface OnDeviceIdsRead {

    /**
     * A single method, so an implementation can be written as a lambda.
     */
    void onGoogleAdIdRead(String googleAdId);
}
