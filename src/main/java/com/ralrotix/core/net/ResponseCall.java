package com.ralrotix.core.net;

import android.content.Context;
import android.os.Handler;

/**
 * 把 HttpUtils 在线程池里得到的结果转到主线程，再交给监听者（调用方会在回调里操作界面）。
 * 监听者为 null 时结果被丢弃。
 */
public class ResponseCall<T> {

    private final Handler mHandler;
    private final HttpCallbackListener mListener;

    public ResponseCall(Context context, HttpCallbackListener listener) {
        // The Handler is bound to the main Looper from the Context, so every post runs on the main
        // thread, whichever thread calls doSuccess or doFail.
        this.mHandler = new Handler(context.getMainLooper());
        this.mListener = listener;
    }

    public void doSuccess(final String data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The null check runs inside the posted task, so a call with no listener still
                // posts a task that does nothing.
                if (mListener != null) {
                    mListener.onSuccess(data);
                }
            }
        });
    }

    public void doFail(final SdkException e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onFailed(e);
                }
            }
        });
    }
}
