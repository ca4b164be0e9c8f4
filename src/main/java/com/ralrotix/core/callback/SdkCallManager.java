/*
 * Holds one process-wide set of result callbacks for login, payment, binding, unbinding, ID-card
 * and event reporting. Code that produces those results looks up the current receiver here instead
 * of holding a direct reference. Callers register a receiver with a setter, and producers fetch it
 * with the matching getter. Every getter returns null until its setter has run, except the event
 * getter, which supplies a logging default. The click handler in this package reports its events
 * through that event getter.
 */
package com.ralrotix.core.callback;

import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.IDCardDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.LogUtils;

/**
 * CallbackManager对应的回调
 */
public class SdkCallManager {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private volatile static SdkCallManager callbackManager;
    private CallBack<LoginDetails> loginDetailsCallBack;
    private CallBack<EventDetails> eventCallBack;
    private CallBack<Object>  payDetailCallBack;
    private CallBack<BindDetails>  bindDetailsCallBack;
    private CallBack<UnbindDetails>  unbindDetailsCallBack;
    private CallBack<IDCardDetails>  cardDetailsCallBack;

    /**
     * Synchronized so that two threads calling at once cannot each build a separate instance;
     * every later call returns the same object.
     */
    public synchronized static SdkCallManager getInstance() {
        if (callbackManager == null) {
            callbackManager = new SdkCallManager();
        }
        return callbackManager;
    }

    public CallBack<LoginDetails> getLoginDetailsCallBack() {
        return loginDetailsCallBack;
    }

    public void setLoginDetailsCallBack(CallBack<LoginDetails> loginDetailsCallBack) {
        this.loginDetailsCallBack = loginDetailsCallBack;
    }

    public CallBack<Object> getPayDetailCallBack() {
        return payDetailCallBack;
    }

    public void setPayDetailCallBack(CallBack<Object> payDetailCallBack) {
        this.payDetailCallBack = payDetailCallBack;
    }

    public CallBack<BindDetails> getBindDetailsCallBack() {
        return bindDetailsCallBack;
    }

    public void setBindDetailsCallBack(CallBack<BindDetails> bindDetailsCallBack) {
        this.bindDetailsCallBack = bindDetailsCallBack;
    }

    public CallBack<UnbindDetails> getUnbindDetailsCallBack() {
        return unbindDetailsCallBack;
    }

    public void setUnbindDetailsCallBack(CallBack<UnbindDetails> unbindDetailsCallBack) {
        this.unbindDetailsCallBack = unbindDetailsCallBack;
    }

    /**
     * When nothing has been registered, this builds a default on the first call and caches it in
     * the field, so later calls get the same object. The default only logs on success and does
     * nothing on failure.
     */
    public CallBack<EventDetails> getEventCallBack() {
        if (eventCallBack == null) {
            eventCallBack = new CallBack<EventDetails>() {
                @Override
                public void onSuccess(ResponseMod<EventDetails> responseMod) {
                    LogUtils.d("onSuccess ResponseMod: ");

                }

                @Override
                public void onFail(ResponseMod<EventDetails> responseMod) {

                }
            };
        }
        return eventCallBack;
    }

    /**
     * Passing null here makes the next getEventCallBack call install the logging default again.
     */
    public void setEventCallBack(CallBack<EventDetails> eventCallBack) {
        this.eventCallBack = eventCallBack;
    }

    public CallBack<IDCardDetails> getCardDetailsCallBack() {
        return cardDetailsCallBack;
    }

    public void setCardDetailsCallBack(CallBack<IDCardDetails> cardDetailsCallBack) {
        this.cardDetailsCallBack = cardDetailsCallBack;
    }
}
