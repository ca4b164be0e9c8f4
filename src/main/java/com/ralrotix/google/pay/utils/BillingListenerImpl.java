/*
 * Turns billing-client events into SDK callbacks held by a PayAgentCallback. Product queries
 * become string maps that are stored on SdkCommon and passed to the query callback. Purchases go
 * through onComplete, which asks GooglePayService to confirm the order with the backend and, on
 * success, consumes the purchase token before the purchase callback is told. Errors and failures
 * are reported as failure codes through the same purchase callback, which may be null and is
 * checked each time.
 */
package com.ralrotix.google.pay.utils;

import android.content.Context;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.ralrotix.core.code.utils.ActivityUtils;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.SPUtils;
import com.ralrotix.google.pay.GooglePayCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillingListenerImpl extends OnGoogleBillingListener {
    private PayAgentCallback agentCallback;
    /**
     * Becomes true only once onSetupSuccess runs; nothing here resets it.
     */
    public boolean isSetUp = false;

    public BillingListenerImpl(PayAgentCallback callback) {
        agentCallback = callback;
    }

    @Override
    public void onSetupSuccess(boolean isGoogleServe) {
        super.onSetupSuccess(isGoogleServe);
        isSetUp = true;
        LogUtils.d("谷歌支付插件 - 初始化成功");
    }

    @Override
    public void onQuerySuccess(String state, List<ProductDetails> skuDetailsList, boolean needAcknowledge) {
        super.onQuerySuccess(state, skuDetailsList, needAcknowledge);

        // Without a query callback the results are neither converted nor stored on SdkCommon.
        if (agentCallback.getQuerySkuCallback() == null) {
            return;
        }
        List<HashMap<String, String>> skuDetails = new ArrayList<>();


        for (ProductDetails details : skuDetailsList) {
            // Requires each queried product to have one-time purchase offer details.
            String price = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
            HashMap<String, String> skuMap = new HashMap<>(3);
            skuMap.put("ID", details.getProductId());
            // Splits the formatted price by characters. For "US$1,234.56", PRICE keeps digits,
            // commas and dots ("1,234.56"), CURRENCY is what remains ("US$"), and SHOW_PRICE
            // removes that currency text again, giving "1,234.56".
            String showPrice = price.replaceAll("[^\\d,.]", "");
            skuMap.put("PRICE", showPrice);

            skuMap.put("CURRENCY", price.replace(showPrice, ""));
            skuMap.put("SHOW_PRICE", price.replace(skuMap.get("CURRENCY"), ""));
            skuMap.put("CURRENCY_CODE", details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
            skuMap.put("DESC", details.getDescription());
            // Skips a product whose ID is already in the list, so the first entry for a duplicate
            // ID wins.
            boolean haveId = false;
            for (HashMap<String, String> detailsMap : skuDetails) {
                if (detailsMap.get("ID").equals(details.getProductId()))
                    haveId = true;
            }
            if (!haveId)
                skuDetails.add(skuMap);
        }
        SdkCommon.getInstance().setSkuDetails(skuDetails);

        agentCallback.getQuerySkuCallback().onSuccess(new ResponseMod<List<HashMap<String, String>>>(0, "获取商品成功", skuDetails));
    }

    @Override
    public boolean onPurchaseSuccess(Purchase purchase, boolean needAcknowledge) {
        // The base onPurchaseSuccess is invoked inside this log call, so its side effects still
        // happen; its result is only logged.
        LogUtils.d(this.getClass().getName(), "purchase success", purchase.getSkus().get(0), super.onPurchaseSuccess(purchase, needAcknowledge));
        // Purchases of reserved SKU IDs stop here with no server confirmation and no purchase
        // callback; only the first SKU of the purchase is checked.
        boolean isRestore = GooglePayCommon.getInstance().getReserverSkuID().contains(purchase.getSkus().get(0));//保留的sku不需要callback

        if (isRestore) {
            return false;
        }

        onComplete(ActivityUtils.getTopActivity(), purchase, new CallBack<Object>() {

            @Override
            public void onSuccess(ResponseMod<Object> data) {
                if (agentCallback.getPurchaseCallback() != null) {
                    agentCallback.getPurchaseCallback().onSuccess(new ResponseMod<>(0, "", null));
                }
            }

            @Override
            public void onFail(ResponseMod<Object> data) {
                if (agentCallback.getPurchaseCallback() != null) {
                    agentCallback.getPurchaseCallback().onFail(new ResponseMod<>(data.code, "", null));
                }
            }
        });
        // Returns false whatever the confirmation outcome, which arrives later through the
        // callback.
        return false;
    }

    @Override
    public void onConsumeSuccess(String skuId, boolean needAcknowledge) {
        super.onConsumeSuccess(skuId, needAcknowledge);
        LogUtils.d("消耗成功", skuId);
    }

    @Override
    public void onError(GoogleBillingUtil.GoogleBillingListenerTag tag, boolean needAcknowledge) {
        super.onError(tag, needAcknowledge);
        LogUtils.d(this.getClass().getName(), "purchase failed", tag.tag);
        if (agentCallback.getPurchaseCallback() != null) {
            agentCallback.getPurchaseCallback().onFail(new ResponseMod(8007, "", null));
        }
    }

    @Override
    public void onFail(GoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean needAcknowledge) {
        super.onFail(tag, responseCode, needAcknowledge);
        LogUtils.d("responseCode", responseCode, GooglePayCommon.getInstance().getSDKCode(responseCode));

        if (agentCallback.getPurchaseCallback() != null) {
            // The billing response code is translated by getSDKCode before it reaches the purchase
            // callback.
            agentCallback.getPurchaseCallback().onFail(new ResponseMod(GooglePayCommon.getInstance().getSDKCode(responseCode), "", null));
        }

    }


    /**
     * 与后台交互，提交订单数据完成支付
     */
    public void onComplete(Context context, Purchase purchase, CallBack<Object> completeCallBack) {
        // The developer payload is read from SPUtils under the first SKU ID, empty if none was
        // stored, and the retry counter starts at 0.
        agentCallback.getPayService().confirmOrderService(purchase, SPUtils.getInstance().getString((purchase.getSkus().get(0)), ""), new CallBack() {
            @Override
            public void onSuccess(ResponseMod data) {
                // Consumption happens only after the backend accepts the order, so a rejected or
                // unreachable confirmation leaves the purchase unconsumed.
                agentCallback.getBillingUtil().consumeAsync(ActivityUtils.getTopActivity(), purchase.getPurchaseToken());
                if (completeCallBack == null) {
                    return;
                }
                completeCallBack.onSuccess(new ResponseMod<>(0, "", ""));
            }

            @Override
            public void onFail(ResponseMod data) {
                // A null completeCallBack is allowed; only the backend error code is forwarded,
                // with the message dropped.
                if (completeCallBack == null) {
                    return;
                }
                completeCallBack.onFail(new ResponseMod<>(data.code, "", ""));
            }
        }, 0);
    }
}
