/*
 * Holds the callbacks and collaborators that BillingListenerImpl and GooglePayService share, set
 * through plain setters after the no-argument constructor. Each field stays null until its setter
 * runs. The listener checks the two callbacks for null but calls billingUtil and payService
 * directly, so those two must be set before purchases complete.
 */
package com.ralrotix.google.pay.utils;

import com.ralrotix.core.net.CallBack;

import java.util.HashMap;
import java.util.List;

public class PayAgentCallback {
    private CallBack<List<HashMap<String, String>>> querySkuCallback;
    /**
     * Receives error and failure events as well as purchase results.
     */
    private CallBack<Object> purchaseCallback;
    private GoogleBillingUtil billingUtil;
    private GooglePayService payService;

    public PayAgentCallback() {
    }

    public void setQuerySkuCallback(CallBack<List<HashMap<String, String>>> querySkuCallback) {
        this.querySkuCallback = querySkuCallback;
    }

    public void setPurchaseCallback(CallBack<Object> purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
    }

    public void setBillingUtil(GoogleBillingUtil billingUtil) {
        this.billingUtil = billingUtil;
    }

    public void setPayService(GooglePayService payService) {
        this.payService = payService;
    }

    public GoogleBillingUtil getBillingUtil() {
        return billingUtil;
    }

    public GooglePayService getPayService() {
        return payService;
    }

    public CallBack<List<HashMap<String, String>>> getQuerySkuCallback() {
        return querySkuCallback;
    }

    public CallBack<Object> getPurchaseCallback() {
        return purchaseCallback;
    }

}
