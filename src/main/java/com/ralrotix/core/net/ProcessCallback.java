package com.ralrotix.core.net;

/**
 * 业务层使用的请求回调：onSuccess(String) 转给 onSuccess(String, int)，第二个参数固定为 0。
 */
public abstract class ProcessCallback implements SdkHttpCallback {

    @Override
    public void onSuccess(String data) {
        onSuccess(data, 0);
    }

    /**
     * Subclasses implement this together with onFailed from SdkHttpCallback.
     */
    public abstract void onSuccess(String result, int code);
}
