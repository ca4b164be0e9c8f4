package com.ralrotix.core.common;

import com.ralrotix.core.entity.ConfirmOrderDetails;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.net.CallBack;

/**
 * T is the request argument type; orderNum names the order being paid, and results come back
 * through the callbacks.
 */
public interface IPayServiceInterface<T> {

    /**
     * 订单服务
     *
     * @param t request arg
     * @param callBack callback
     */
    void createOrderService(T t, CallBack<DefaultDetails> callBack);

    /**
     * 支付订单服务
     *
     * @param t request arg
     * @param orderNum order id
     * @param callBack callback
     */
    void confirmOrderService(T t,String orderNum, CallBack<ConfirmOrderDetails> callBack);

}
