/*
 * Generic over the type carried in ResponseMod.data, so both outcomes share one shape.
 */
package com.ralrotix.core.net;

/**
 * 结果回调：成功与失败都带一个 ResponseMod（code、msg、data）。
 */
public interface CallBack<T> {

    void onSuccess(ResponseMod<T> mod);

    void onFail(ResponseMod<T> mod);
}
