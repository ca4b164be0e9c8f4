/*
 * Sends analytics events to AppsFlyer. It maps the host's event keys to AppsFlyer event names
 * using the appsflyer_profile.json asset. init must run first: it loads the asset text, parses it
 * into mapValue and records the current user id, and until then eventUpload returns without
 * sending. eventUpload chooses a path from substrings of the mapped name: purchase-style names
 * become an af_purchase event built from the JSON event value, and any other name is logged under
 * itself with the user id and the value's fields. All of this state lives in one shared instance,
 * and the retention, release, create and purchase hooks are empty.
 */
package com.ralrotix.appsflyer;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.plugins.analytics.AnalyticsServiceInterface;
import com.ralrotix.core.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * @describe AppsFlyer 事件上报
 */

public class AppflyerAnalyticsService implements AnalyticsServiceInterface {

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile AppflyerAnalyticsService instance;

    /**
     * Set by init from the current user, or left empty when nobody is logged in, and sent as
     * af_customer_user_id on generic events.
     */
    private String userId = "";

    /**
     * Holds the parsed value of the latest purchase-style event and is overwritten on each such
     * upload.
     */
    private Map<String, Object> purchaseValue = null;
    /**
     * The parameter map for the event being sent, replaced by a new map on every upload that finds
     * a mapping.
     */
    private Map<String, Object> keyValue = null;
    /**
     * Maps a host event key to an AppsFlyer event name. It stays null until init runs, and also
     * when the asset could not be read or parsed.
     */
    private Map<String, String> mapValue;
    /**
     * The raw asset text that getStates keeps so that init can parse it.
     */
    private String jsonValue;

    public static AppflyerAnalyticsService getInstance(){
        if(instance == null){
            synchronized (AppflyerAnalyticsService.class){
                if(instance == null){
                    instance = new AppflyerAnalyticsService();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the whole asset in 4096-byte chunks and decodes it with the platform default charset.
     * It stores the text in jsonValue and returns it. On any read error it prints the stack trace
     * and returns null, leaving jsonValue unchanged.
     */
    public String getStates(Context context){
        InputStream is = null;
        ByteArrayOutputStream baos = null;

        String result = null;
        try {
            is = context.getAssets().open("appsflyer_profile.json");
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            result = new String(baos.toByteArray());
            jsonValue = result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether the read succeeded or failed.
            try {
                if (is != null)
                    is.close();
                if (baos != null)
                    baos.close();
            } catch (IOException e) {
                LogUtils.e(e);
            }
        }
        return result;
    }

    @Override
    public void init() {
        getStates(RalroTixApi.getInstance().getApplication());
        Gson gson = new Gson();
        // A null jsonValue produces a null map, which makes every later eventUpload return early.
        mapValue = gson.fromJson(jsonValue,Map.class);
        LogUtils.d("apps flyer:",(mapValue == null) ? "mapValue == null":mapValue.toString());
        // The user id is read only once, so a login that happens after init is not reflected until
        // init runs again.
        userId = (UserManager.getCurrentUser() == null) ? "" : UserManager.getCurrentUser().getUserId();
    }

    @Override
    public void retention_2d() {

    }

    @Override
    public void retention_7d() {

    }

    @Override
    public void release() {

    }

    @Override
    public void eventUpload(String eventKey, String eventValue) {

        LogUtils.e("apps flyer:",(mapValue == null) ? "mapValue == null":mapValue.toString());
        Gson gson = null;
        if(mapValue == null) {
            return;
        }

        // A key that is missing from the mapping, or mapped to an empty name, ends the call after
        // a log line. For example, with {"pay_done":"af_eventPay"} in the asset,
        // eventUpload("pay_done", v) takes the recharge branch.
        String  newToken = "";
        if(mapValue.containsKey(eventKey)){
            newToken = mapValue.get(eventKey);
        }
        if(TextUtils.isEmpty(newToken)) {
            LogUtils.d(eventKey + ",没有对应的事件参数,检查appsflyer_profile.json配置");
            return;
        }
        LogUtils.d("event name:", eventKey, "key name:", newToken, "event value:", eventValue);

        keyValue = new HashMap<>();

        // Branches are tested in order, so a name containing both eventPay and Weekly is handled
        // only as eventPay.
        if (newToken.contains("eventPay")) { //充值
            if (!TextUtils.isEmpty(eventValue)) {
                // This checks the raw text, not parsed keys. price is a number or a string number:
                // {"price":"4.99","currency":"USD","skuId":"gem_1"} gives af_revenue 4.99.
                if (eventValue.contains("price") && eventValue.contains("currency")) {
                    LogUtils.d("上传支付成功事件: 内容开始");
                    gson = new Gson();
                    purchaseValue = gson.fromJson(eventValue, Map.class);
                    LogUtils.d("收到的信息：" + Double.parseDouble(String.valueOf(purchaseValue.get("price"))) + ", "
                            + purchaseValue.get("currency"));
                    LogUtils.d("支付Token： " + newToken);

                    // A missing or non-numeric price becomes text that parseDouble rejects, and
                    // its NumberFormatException propagates out of eventUpload.
                    keyValue.put("af_revenue", Double.parseDouble(String.valueOf(purchaseValue.get("price"))));
                    keyValue.put("af_currency", purchaseValue.get("currency"));
                    keyValue.put("af_content_id", purchaseValue.get("skuId"));
                    AppsFlyerLib.getInstance().logEvent(RalroTixApi.getInstance().getApplication(), "af_purchase", keyValue);
                } else {
                    LogUtils.d("上传支付事件失败，没有商品详情");
                }
            } else {
                LogUtils.d("上传支付事件失败,没有商品内容");
            }
        } else if (newToken.contains("PaySuccess")) {
            // Unlike the other purchase branches, this one does not check eventValue first. An
            // empty or null value parses to null, and the check below handles it.
            gson = new Gson();
            purchaseValue = gson.fromJson(eventValue, Map.class);
            if (purchaseValue == null) {
                LogUtils.d("上传支付事件失败,没有商品内容");
                return;
            }
            // amount must be present and numeric, so "amount":"9.99" gives af_revenue 9.99. The
            // other fields are copied as they are, absent ones are stored as null, and v is always
            // "2".
            keyValue.put("af_revenue", Double.parseDouble(String.valueOf(purchaseValue.get("amount"))));
            keyValue.put("af_currency", purchaseValue.get("currency_unit"));
            keyValue.put("af_content_id", purchaseValue.get("product_id"));
            keyValue.put("af_order_id", purchaseValue.get("order_id"));
            keyValue.put("af_customer_user_id", purchaseValue.get("userId"));
            keyValue.put("id", purchaseValue.get("id"));
            keyValue.put("sid", purchaseValue.get("sid"));
            keyValue.put("v", "2");
            keyValue.put("role_name", purchaseValue.get("role_name"));
            keyValue.put("areaName", purchaseValue.get("areaName"));
            keyValue.put("recharge_channle", purchaseValue.get("recharge_channle"));
            keyValue.put("userLev", purchaseValue.get("userLev"));
            keyValue.put("vipLev", purchaseValue.get("vipLev"));
            keyValue.put("userName", purchaseValue.get("userName"));
            // amount_type is added only when its key exists, so an absent amount_type is left out
            // instead of stored as null.
            if (purchaseValue.containsKey("amount_type")) {
                keyValue.put("amount_type", purchaseValue.get("amount_type"));
            }
            AppsFlyerLib.getInstance().logEvent(RalroTixApi.getInstance().getApplication(), "af_purchase", keyValue);

        } else if (newToken.contains("Weekly")) {  //周卡
            if (!TextUtils.isEmpty(eventValue)) {
                if (eventValue.contains("price") && eventValue.contains("currency")) {
                    LogUtils.d("上传支付成功事件: 内容开始");
                    gson = new Gson();
                    purchaseValue = gson.fromJson(eventValue, Map.class);
                    LogUtils.d("收到的信息：" + Double.parseDouble(String.valueOf(purchaseValue.get("price"))) + ", "
                            + purchaseValue.get("currency"));
                    LogUtils.d("支付Token： " + newToken);

                    keyValue.put("af_revenue", Double.parseDouble(String.valueOf(purchaseValue.get("price"))));
                    keyValue.put("af_currency", purchaseValue.get("currency"));
                    keyValue.put("af_content_id", purchaseValue.get("skuId"));
                    AppsFlyerLib.getInstance().logEvent(RalroTixApi.getInstance().getApplication(), "af_purchase", keyValue);
                } else {
                    LogUtils.d("上传支付事件失败，没有商品详情");
                }
            } else {
                LogUtils.d("上传支付事件失败,没有商品内容");
            }
        } else if (newToken.contains("Monthly")) {   //月卡
            if (!TextUtils.isEmpty(eventValue)) {
                if (eventValue.contains("price") && eventValue.contains("currency")) {
                    LogUtils.d("上传支付成功事件: 内容开始");
                    gson = new Gson();
                    purchaseValue = gson.fromJson(eventValue, Map.class);
                    LogUtils.d("收到的信息：" + Double.parseDouble(String.valueOf(purchaseValue.get("price"))) + ", "
                            + purchaseValue.get("currency"));
                    LogUtils.d("支付Token： " + newToken);

                    keyValue.put("af_revenue", Double.parseDouble(String.valueOf(purchaseValue.get("price"))));
                    keyValue.put("af_currency", purchaseValue.get("currency"));
                    keyValue.put("af_content_id", purchaseValue.get("skuId"));
                    AppsFlyerLib.getInstance().logEvent(RalroTixApi.getInstance().getApplication(), "af_purchase", keyValue);
                } else {
                    LogUtils.d("上传支付事件失败，没有商品详情");
                }
            } else {
                LogUtils.d("上传支付事件失败,没有商品内容");
            }
        }
        else {
            // The user id is put in before the copy loop, so a field named af_customer_user_id in
            // eventValue replaces it.
            keyValue.put("af_customer_user_id", userId);
            if (!TextUtils.isEmpty(eventValue)) {
                gson = new Gson();
                // Each top-level field of the JSON object becomes an event parameter holding the
                // value Gson produced. Gson reads untyped numbers as Double, so {"level":5} adds
                // level=5.0.
                LinkedTreeMap<String, Object> tree = gson.fromJson(eventValue, LinkedTreeMap.class);
                Set<String> keys = tree.keySet();
                for (String key : keys) {
                    keyValue.put(key, tree.get(key));
                }
            }
            // Generic events are logged under the mapped name itself rather than af_purchase.
            AppsFlyerLib.getInstance().logEvent(RalroTixApi.getInstance().getApplication(), newToken, keyValue);
        }
    }

    @Override
    public void create() {

    }

    @Override
    public void purchase(String orderId, String iso, String amount) {

    }


}
