package com.ralrotix.core.common;

import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.net.CallBack;

/**
 * T is the request argument type chosen by each implementation; results arrive only through the
 * callback, never as a return value.
 */
public interface IAuthServiceInterface<T> {

    /**
     * 第三方账号绑定
     *
     * @param t request arg
     * @param callBack callback
     */
    void linkService(T t, CallBack<BindDetails> callBack);

    /**
     * 第三方登录解绑
     *
     * @param t request arg
     * @param callBack callback
     */
    void unlinkService(T t, CallBack<UnbindDetails> callBack);

    /**
     * 第三方登录
     *
     * @param t request arg
     * @param callBack callback
     */
    void loginService(T t, CallBack<LoginDetails> callBack);

}
