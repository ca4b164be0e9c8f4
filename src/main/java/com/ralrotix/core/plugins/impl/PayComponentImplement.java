/*
 * Gives IPayComponent an abstract base where every method is an empty no-op, so subclasses
 * override only what they need. Unless a subclass overrides them, pay and querySkuDetails never
 * invoke their callbacks, so callers get no result.
 */
package com.ralrotix.core.plugins.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralrotix.core.config.SdkSkuDetails;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.plugins.third.IPayComponent;

import java.util.HashMap;
import java.util.List;

/**
 * 支付接口
 */
public abstract class PayComponentImplement implements IPayComponent {

    /**
     * 拉起支付
     *
     * @param act
     * @param data
     */
    @Override
    public void pay(Activity act, SdkSkuDetails data, CallBack<Object> callBack) {

    }

    /**
     * By default the callback is never invoked, so callers waiting on SKU details get nothing.
     */
    @Override
    public void querySkuDetails(Context activity, String skuId, CallBack<List<HashMap<String, String>>> callBack) {

    }

    @Override
    public void checkSkuComplete(Context context, String json) {

    }

    @Override
    public void onComplete(Context context, Object obj) {
    }

    @Override
    public void onResume(Context context) {

    }

    /**
     * By default, forwarded activity results are dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
