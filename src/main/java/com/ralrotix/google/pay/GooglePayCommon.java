/*
 * Runs a Google Play in-app purchase through the billing helper and the server service. pay
 * creates a server order, stores its number in SPUtils under the SKU id and launches the Play
 * flow. checkSkuComplete then lists unconsumed purchases and passes each one to onComplete, which
 * has the server confirm it and then consumes it. The stored number links these steps: while it is
 * present it blocks a new pay for that SKU. It is removed when no unconsumed purchase remains for
 * the SKU or when consumption succeeds.
 */
package com.ralrotix.google.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.config.SdkSkuDetails;
import com.ralrotix.core.entity.CreateDetails;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.impl.PayComponentImplement;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.SPUtils;
import com.ralrotix.google.pay.model.GooglePayHelp;
import com.ralrotix.google.pay.model.GooglePayService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Google Play 支付组件：创建订单、拉起支付、确认并消耗订单。
 */
public class GooglePayCommon extends PayComponentImplement {
    private static GooglePayCommon instance = null;

    /**
     * Callback of the latest pay. onComplete uses it for the confirm result and clears it only
     * after a failed confirm.
     */
    private CallBack<Object> payResult = null;

    //未消耗的商品
    private Map<String, Purchase> purchaseMap = null;

    private GooglePayHelp payHelp;
    private GooglePayService googlePayService;

    /**
     * Builds the single instance on the first call; the private constructor makes this the only
     * way to get one.
     */
    public static GooglePayCommon getInstance() {
        if (null == instance) {
            instance = new GooglePayCommon();
        }
        return instance;
    }

    /**
     * Builds both collaborators and connects to Play at once. The setup outcome is ignored here,
     * and pay connects again anyway.
     */
    private GooglePayCommon() {
        payHelp = new GooglePayHelp();
        googlePayService = new GooglePayService();
        payHelp.init(new CallBack<Object>() {
            @Override
            public void onSuccess(ResponseMod<Object> response) {
            }

            @Override
            public void onFail(ResponseMod<Object> response) {
            }
        });
    }

    /**
     * Buys skuDetails through billing setup, a check for unconsumed purchases, server order
     * creation and the Play flow, with each failing stage reporting its code to callBack.
     */
    @Override
    public void pay(final Activity activity, final SdkSkuDetails skuDetails, final CallBack<Object> callBack) {
        super.pay(activity, skuDetails, callBack);
        this.payResult = callBack;
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString(skuDetails.getSkuId(), ""))) {//有尚未请求成功的订单
            GoogleLogUtils.d("checkSkuComplete", SPUtils.getInstance().getString(skuDetails.getSkuId(), ""));
            // Tries to finish the earlier order now, but fails this call with the already-owned
            // code at once rather than waiting for that check.
            checkSkuComplete(activity, skuDetails.getSkuId());
            callBack.onFail(new ResponseMod<Object>(SdkCommon.ERROR_CODE_GOOGLE_PAY_ITEM_ALREADY_OWNED, "", null));
            return;
        }
        // Runs when the new client's setup finishes, and again on each reconnect after a
        // disconnect, until a later init replaces it.
        payHelp.init(new CallBack<Object>() {
            @Override
            public void onSuccess(ResponseMod<Object> response) {
                //查询是否有未完成的订单,未完成的订单则请求服务器确认订单, 确定完成就消耗
                payHelp.checkHistoryOrderNeedConfirm(new CallBack<List<Purchase>>() {
                    @Override
                    public void onSuccess(ResponseMod<List<Purchase>> response) {
                        // Any unconsumed purchase, of any SKU, stops a new order and is confirmed
                        // instead. callBack gets no direct answer here and hears only through
                        // payResult from onComplete.
                        if (response.data.size() > 0) {
                            GoogleLogUtils.d("有" + response.data.size() + "个未发货的订单，去确认订单");
                            checkSkuComplete(RalroTixApi.getInstance().getApplication().getApplicationContext(), skuDetails.getSkuId());
                        } else {
                            //从后台创建订单信息
                            GoogleLogUtils.d("开始创建订单");
                            googlePayService.createOrderService(skuDetails, new CallBack<DefaultDetails>() {
                                        @Override
                                        public void onSuccess(ResponseMod<DefaultDetails> response) {
                                            // The cast expects a CreateDetails here. outTradeNo is
                                            // saved under the SKU id before the flow starts, so
                                            // from here on the marker blocks the next pay until
                                            // checkSkuComplete or consumption clears it.
                                            CreateDetails createDetails = (CreateDetails) response.data;
                                            //保存未付款成功时的订单号
                                            SPUtils.getInstance().put(skuDetails.getSkuId(), createDetails.outTradeNo);
                                            //订单创建成功
                                            payHelp.pay(activity, skuDetails.getSkuId(), createDetails.outTradeNo, skuDetails.getExtendInfo(), new CallBack<List<Purchase>>() {
                                                @Override
                                                public void onSuccess(ResponseMod<List<Purchase>> response) {
                                                    // Purchases are only logged here. Confirmation works
                                                    // from a fresh query of unconsumed purchases in
                                                    // checkSkuComplete, not from this list.
                                                    for (Purchase purchase : response.data) {
                                                        LogUtils.d("ResponseMod purchase ", "skuId", purchase.getOriginalJson());
                                                    }
                                                    //等待onComplete回调
                                                    checkSkuComplete(activity, skuDetails.getSkuId());
                                                }

                                                @Override
                                                public void onFail(ResponseMod<List<Purchase>> response) {
                                                    callBack.onFail(new ResponseMod<Object>(response.code, "", null));
                                                    // Runs even after a failed or cancelled flow, so
                                                    // when there is no unconsumed purchase for this SKU
                                                    // the stored number is removed and the next pay is
                                                    // not blocked.
                                                    checkSkuComplete(activity, skuDetails.getSkuId());
                                                }
                                            });

                                        }

                                        @Override
                                        public void onFail(ResponseMod<DefaultDetails> response) {
                                            //创建订单失败
                                            callBack.onFail(new ResponseMod<Object>(response.code, "", null));
                                        }
                                    }
                            );
                        }
                    }

                    @Override
                    public void onFail(ResponseMod<List<Purchase>> response) {
                        //pay 如果支付失败，移除当前skuID缓存
                        callBack.onFail(new ResponseMod<Object>(response.code, "", null));
                        // Removing the marker keeps the check at the start of pay from refusing a
                        // retry.
                        SPUtils.getInstance().remove(skuDetails.getSkuId());
                    }
                });
            }

            @Override
            public void onFail(ResponseMod<Object> response) {
                //pay 如果支付失败，移除当前skuID缓存
                callBack.onFail(new ResponseMod<Object>(response.code, "", null));
                SPUtils.getInstance().remove(skuDetails.getSkuId());
            }
        });
    }

    //需要确认订单
    @Override
    public void checkSkuComplete(final Context context, final String skuId) {
        this.purchaseMap = new HashMap<>();
        GoogleLogUtils.d("checkSkuComplete", skuId);
        LogUtils.d("skuId:" + skuId + " : " + SPUtils.getInstance().getString(skuId));

        payHelp.checkHistoryOrderNeedConfirm(new CallBack<List<Purchase>>() {
            @Override
            public void onSuccess(ResponseMod<List<Purchase>> response) {
                // With a null result the stored order number is left as it is. An empty one has
                // nothing to confirm, and the number is removed below.
                if (response.data == null) {
                    return;
                }
                for (Purchase purchase : response.data) {
                    // A later purchase with the same first SKU replaces an earlier one, so at most
                    // one purchase per SKU is confirmed per call.
                    purchaseMap.put(purchase.getSkus().get(0), purchase);
                }
                // Example: for skuId "a" with an unconsumed purchase only for "b", the marker for
                // "a" is removed, yet the "b" purchase is still confirmed below.
                if (!purchaseMap.containsKey(skuId)) {//是否存在未请求后端确认的订单
                    SPUtils.getInstance().remove(skuId);//不存在就移缓存
                }
                // Every mapped purchase is confirmed, not only the one for skuId, and each gets
                // its own server request.
                for (String newSkuId : purchaseMap.keySet()) {
                    onComplete(context, purchaseMap.get(newSkuId));//等待onComplete回调
                }
            }

            @Override
            public void onFail(ResponseMod<List<Purchase>> response) {
                GoogleLogUtils.d("checkSkuComplete onFail");
            }
        });
    }

    /**
     * Confirms one purchase with the server and then consumes it. data must be a Purchase; its
     * first SKU id selects the stored order number, or "" when none is stored.
     */
    @Override
    public void onComplete(Context context, Object data) {
        final Purchase purchase = (Purchase) data;
        //确认订单
        GoogleLogUtils.d("确认订单 " + purchase.getSkus());
        Object responseModData = purchase;

        final String orderId = SPUtils.getInstance().getString(purchase.getSkus().get(0), "");
        googlePayService.confirmOrderService(responseModData, orderId,
                new CallBack<DefaultDetails>() {
                    @Override
                    public void onSuccess(ResponseMod<DefaultDetails> response) {
                        GoogleLogUtils.d("确认订单成功", SPUtils.getInstance().getString(purchase.getSkus().get(0)));
                        //消耗订单
                        payHelp.consumeAsync(purchase);
                        // Success reaches payResult only when a non-empty order number is still
                        // stored for this SKU; consumeAsync removes that number only in its own
                        // completion listener. payResult is kept after a success.
                        if (!TextUtils.isEmpty(SPUtils.getInstance().getString(purchase.getSkus().get(0)))) {
                            if (payResult != null) {//上次支付请求记录
                                payResult.onSuccess(new ResponseMod<Object>(0, "谷歌支付成功", null));
                            }
                        }
                    }

                    @Override
                    public void onFail(ResponseMod<DefaultDetails> response) {
                        GoogleLogUtils.d("确认订单失败", response.data, response.code, response.msg);
                        // With no server order number, the purchase is consumed despite the failed
                        // confirm. With one, it stays unconsumed and the number remains, so the
                        // next pay for that SKU retries the confirm.
                        if (TextUtils.isEmpty(orderId)) {
                            //订单号为空时，需要主动消耗订单
                            payHelp.consumeAsync(purchase);
                        }
                        if (payResult != null) {
                            payResult.onFail(new ResponseMod<Object>(response.code, "", null));
                        }
                        payResult = null;
                    }
                });
    }


    /**
     * Returns one SKU as a list of maps with the keys ID, PRICE, CURRENCY and DESC, and saves the
     * list in SdkCommon.
     */
    @Override
    public void querySkuDetails(final Context context, final String skuId, final CallBack<List<HashMap<String, String>>> mapCallBack) {
        super.querySkuDetails(context, skuId, mapCallBack);
        payHelp.querySkuDetailsAsync(Arrays.asList(skuId), new CallBack<List<SkuDetails>>() {
            @Override
            public void onSuccess(ResponseMod<List<SkuDetails>> response) {
                List<SkuDetails> skuDetailsList = response.data;
                if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                    mapCallBack.onFail(new ResponseMod<List<HashMap<String, String>>>(response.code, "获取到的商品为空：" + response.msg, null));
                    return;
                }

                List<HashMap<String, String>> skuDetails = new ArrayList<>();
                for (SkuDetails details : skuDetailsList) {
                    final HashMap<String, String> item = new HashMap<>(3);
                    item.put("ID", details.getSku());
                    // Keeps only the digits and dots of the formatted price, so "$4.99" gives
                    // "4.99" and "US$1,234.00" gives "1234.00".
                    item.put("PRICE", details.getPrice().replaceAll("[^\\d.]", ""));
                    item.put("CURRENCY", details.getPriceCurrencyCode());
                    item.put("DESC", details.getDescription());
                    skuDetails.add(item);
                }
                SdkCommon.getInstance().setSkuDetails(skuDetails);
                mapCallBack.onSuccess(new ResponseMod<List<HashMap<String, String>>>(0, "获取商品成功", skuDetails));
            }

            @Override
            public void onFail(ResponseMod<List<SkuDetails>> response) {
                // On failure only a log line is written; mapCallBack is not called.
                GoogleLogUtils.d("querySkuDetailsAsync failed", response.data);
            }
        });
    }
}
