/*
 * Wraps one Play BillingClient at a time and turns its listener results into CallBack calls
 * carrying SDK error codes. init builds and connects the client, and it has to run before the
 * other methods, which use billingClient without a null check. The helper is also the client's
 * purchase listener: pay stores its callback in payListener and launches the flow, and
 * onPurchasesUpdated later forwards the outcome to it. Consuming a purchase removes the order
 * number kept in SPUtils under the purchase's first SKU id.
 */
package com.ralrotix.google.pay.model;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.common.ErrorTypeCommon;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GooglePayHelp implements BillingClientStateListener, PurchasesUpdatedListener {


    /**
     * Replaced on each init; every query, flow and consume goes to the current client.
     */
    private BillingClient billingClient;
    /**
     * Gets the setup result in onBillingSetupFinished. The last one passed to init is called again
     * after each reconnect.
     */
    private CallBack<Object> billyClientConnectListener;
    /**
     * Callback of the latest pay. onPurchasesUpdated forwards every purchase update to it,
     * whatever flow caused the update.
     */
    private CallBack<List<Purchase>> payListener;

    /**
     * Every call builds a new BillingClient and replaces the connect callback. The billing library
     * requires enablePendingPurchases before build. The previous client is ended first, so its
     * pending setup result cannot reach the new callback.
     */
    public void init(CallBack<Object> billyClientListener) {
        this.billyClientConnectListener = billyClientListener;
        if (billingClient != null) billingClient.endConnection();
        billingClient = BillingClient.newBuilder(RalroTixApi.getInstance().getApplication())
                .setListener(this).enablePendingPurchases().build();
        connectToPlayBillingService();
    }

    /**
     * A client that is not ready starts connecting, and its result arrives in
     * onBillingSetupFinished; a ready client reports success at once. A client fresh from init is
     * not yet connected, so it takes the first branch.
     */
    private void connectToPlayBillingService() {
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        } else {
            if (billyClientConnectListener != null) {
                billyClientConnectListener.onSuccess(new ResponseMod<>(0, "支付链接成功", null));
            }
        }
    }

    /**
     * Looks up the SKU's details, then launches the purchase flow. The outcome is not returned
     * here but reaches payListener through onPurchasesUpdated; only lookup failures fail
     * payListener directly. orderId is used only in a log line.
     */
    public void pay(final Activity activity, final String skuId, final String orderId, String extendInfo, final CallBack<List<Purchase>> payListener) {
        this.payListener = payListener;
        ArrayList<String> skuIds = new ArrayList<>(1);
        skuIds.add(skuId);
        LogUtils.d("querySku details async start");
        querySkuDetailsAsync(skuIds, new CallBack<List<SkuDetails>>() {
            @Override
            public void onSuccess(ResponseMod<List<SkuDetails>> response) {
                LogUtils.d("querySku details async success: " + response.data);
                if (response.data != null && response.data.size() > 0) {
                    // Only the first entry is used, since only one id was asked for.
                    SkuDetails skuDetails = response.data.get(0);
                    LogUtils.d("开始支付了");
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails).build();
                    billingClient.launchBillingFlow(activity, billingFlowParams);
                } else {
                    LogUtils.d("从Google后台获取的商品个数为NULL: " + activity.getApplicationContext().getPackageName() + ", skuId: " + skuId + ", order_id: " + orderId);
                    LogUtils.d("mod.data", response.code, response.msg);
                    // This reads the field, which a later pay may have replaced before the lookup
                    // returns.
                    GooglePayHelp.this.payListener.onFail(new ResponseMod<>(response.code, response.msg, null));
                }
            }

            @Override
            public void onFail(ResponseMod<List<SkuDetails>> response) {
                // Lookup failures reach payListener with the code and message from
                // querySkuDetailsAsync.
                GooglePayHelp.this.payListener.onFail(new ResponseMod<List<Purchase>>(response.code, response.msg, null));
            }
        });
    }

    /**
     * Consuming lets the item be bought again. Response code 0 removes the order number stored
     * under the purchase's first SKU id, which is the marker GooglePayCommon saves when it creates
     * an order. Any other code is only logged, and the marker stays.
     */
    public void consumeAsync(final Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == 0) {
                    SPUtils.getInstance().remove(purchase.getSkus().get(0));
                } else {
                    LogUtils.d("consumeAsync fail:" + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage());
                }
            }
        });
    }

    public void querySkuDetailsAsync(List<String> skuIds, final CallBack<List<SkuDetails>> listener) {
        // A null or empty id list fails with 8007 without contacting Play.
        if (skuIds == null || skuIds.size() == 0) {
            listener.onFail(new ResponseMod<List<SkuDetails>>(8007, "商品ID没有设置", null));
            return;
        }
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // Only in-app products are queried, not subscriptions.
        params.setSkusList(skuIds).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // An OK result with no details is reported as item unavailable rather than as
                    // success.
                    if (skuDetailsList.size() > 0) {
                        listener.onSuccess(new ResponseMod<List<SkuDetails>>(0, "success", skuDetailsList));
                    } else {
                        listener.onFail(new ResponseMod<List<SkuDetails>>(
                                ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_ITEM_UNAVAILABLE, "", null));
                    }
                } else {
                    int responseCode = billingResult.getResponseCode();
                    // Other codes are mapped through getSDKCode, and the raw code with its debug
                    // message goes into the message.
                    int resultCode = getSDKCode(responseCode);
                    LogUtils.d("查询商品失败:" + responseCode + "," + billingResult.getDebugMessage());
                    listener.onFail(new ResponseMod<List<SkuDetails>>(resultCode,
                            "查询商品失败:" + responseCode + "," + billingResult.getDebugMessage(), null));
                }
            }
        });
    }

    /**
     * Maps a billing response code to the SDK error constant, one branch per code. Any other code,
     * OK included, falls through to 8007, the value also used for an empty id list. Example:
     * USER_CANCELED gives ERROR_CODE_GOOGLE_PAY_USER_CANCELED.
     */
    private int getSDKCode(int responseCode) {
        int resultCode = 8007;
        if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            resultCode = ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_SERVICE_DISCONNECTED;
        } else if (responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            resultCode = ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_FEATURE_NOT_SUPPORTED;
        } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
            resultCode = ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_SERVICE_UNAVAILABLE;
        } else if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            resultCode = ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_BILLING_UNAVAILABLE;
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            resultCode = ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_ITEM_UNAVAILABLE;
        } else if (responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            resultCode = ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_DEVELOPER_ERROR;
        } else if (responseCode == BillingClient.BillingResponseCode.ERROR) {
            resultCode = ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_ERROR;
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            resultCode = ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_USER_CANCELED;
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
            resultCode = ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_ITEM_NOT_OWNED;
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            resultCode = ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_ITEM_ALREADY_OWNED;
        } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
            resultCode = ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_SERVICE_TIMEOUT;
        }
        return resultCode;
    }

    /**
     * Passes the setup result to the current connect callback: OK gives success, and any other
     * code fails with the mapped SDK code. With no callback set, the result is only logged.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        String responseInfo = "GoogleBilling初始化结果 ( code:" + billingResult.getResponseCode() + ":" + billingResult.getDebugMessage() + "}";
        LogUtils.d("debug message: " + responseInfo);

        if (billyClientConnectListener == null) return;
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            this.billyClientConnectListener.onSuccess(new ResponseMod<>(0, "success", null));
        } else {
            this.billyClientConnectListener.onFail(new ResponseMod<Object>(getSDKCode(billingResult.getResponseCode()), "", null));
        }
    }

    /**
     * Reconnects the same client, so when setup finishes the current connect callback runs again
     * with the new result.
     */
    @Override
    public void onBillingServiceDisconnected() {
        LogUtils.d("GooglePay服务断开,onBillingServiceDisconnected");
        connectToPlayBillingService();
    }


    /**
     * 支付结果回调，将结果转发给当前的 payListener。
     *
     * @param billingResult 支付流程的结果
     * @param purchases     本次更新的订单，可能为 null
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        final int resultCode = billingResult.getResponseCode();
        final String responseInfo = "code:" + billingResult.getResponseCode() + ":  " + billingResult.getDebugMessage();
        LogUtils.d("onPurchasesUpdated: " + responseInfo);
        if (purchases != null) {
            LogUtils.d("onPurchasesUpdated: " + purchases.size() + " 笔订单");
        }

        // Updates that arrive before any pay has set a listener are only logged.
        if (this.payListener == null) return;
        if (resultCode == BillingClient.BillingResponseCode.OK) {
            // An OK result without purchases fails with the not-owned code, so
            // payListener.onSuccess always gets a non-empty list.
            if (purchases == null || purchases.size() == 0) {
                payListener.onFail(new ResponseMod<List<Purchase>>(
                        ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_ITEM_NOT_OWNED,
                        "onPurchasesUpdated list is empty", null));
                return;
            }
            this.payListener.onSuccess(new ResponseMod<List<Purchase>>(0, responseInfo, purchases));
        } else {
            // Every non-OK code, a cancelled flow included, fails with the mapped code and carries
            // the raw code in the message.
            this.payListener.onFail(new ResponseMod<List<Purchase>>(getSDKCode(resultCode), "onPurchasesUpdated fail," + responseInfo, null));
        }
    }

    // 查询历史记录,发现有未消耗的订单
    public void checkHistoryOrderNeedConfirm(final CallBack<List<Purchase>> listCallBack) {
        // Play returns the owned in-app purchases, meaning those not yet consumed. The billing
        // result code is not checked, and the list goes on unchanged with code 0.
        billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                LogUtils.d("checkHistoryOrderNeedConfirm: " + "发现  " + list.size() + "笔订单需要补单");
                listCallBack.onSuccess(new ResponseMod<List<Purchase>>(0, "", list));
            }
        });
    }
}
