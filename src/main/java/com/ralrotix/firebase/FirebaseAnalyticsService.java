/*
 * Sends analytics events to Firebase Analytics, renaming SDK event keys through an optional asset
 * profile. init creates the Firebase instance, requests a messaging token if the config has none,
 * records the current user id and loads firebase_profile.json into mapValue. Every event method
 * then goes through eventWithKeyName, which looks up the key, tags the parameters with that user
 * id and logs the event. Events sent before init succeeds are dropped. The singleton keeps the
 * profile and user id for its lifetime.
 */
package com.ralrotix.firebase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.internal.LinkedTreeMap;
import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.config.SdkConfig;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.plugins.analytics.AnalyticsServiceInterface;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class FirebaseAnalyticsService implements AnalyticsServiceInterface {

    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile FirebaseAnalyticsService instance;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String firebaseToken;
    /**
     * Captured once in init and empty when no user was logged in at that moment. It is attached as
     * SDK_UID to every logged event.
     */
    private String userId;
    private String jsonValue;
    /**
     * Maps each SDK event key to a Firebase event name; null until init parses the profile.
     */
    private Map<String, String> mapValue;

    /**
     * Reads the whole asset into jsonValue using the platform default charset and returns it.
     * Returns null when the asset is missing or unreadable, and both streams are closed either
     * way.
     */
    public String getStates(Context context) {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open("firebase_profile.json");
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            jsonValue = new String(outputStream.toByteArray());
            return jsonValue;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                LogUtils.e(e);
            }
        }
    }

    public static FirebaseAnalyticsService getInstance() {
        if (instance == null) {
            synchronized (FirebaseAnalyticsService.class) {
                if (instance == null) {
                    instance = new FirebaseAnalyticsService();
                }
            }
        }
        return instance;
    }


    @Override
    public void init() {
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(SdkCommon.getInstance().getActivity());
            // A token is requested only when the config has none. It is saved under the same
            // preference key the messaging service writes.
            if (TextUtils.isEmpty(SdkConfig.getFireToken())) {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(Task<String> task) {
                                if (!task.isSuccessful()) {
                                    return;
                                }
                                String token = task.getResult();
                                SPUtils.getInstance().put("firebase_token", token);
                            }
                        });
            }
            userId = (UserManager.getCurrentUser() == null ? "" : UserManager.getCurrentUser().getUserId());
            //动态赋值
            getStates(RalroTixApi.getInstance().getApplication());
            Gson gson = new Gson();
            // Without a profile, jsonValue is null, Gson returns null and the key loop throws. The
            // catch swallows this, so mapValue stays null and only purchase events keep a name.
            mapValue = gson.fromJson(jsonValue, Map.class);
            for (String key : mapValue.keySet()) {
                LogUtils.d("firebase event customer key: " + key);
            }
        } catch (Throwable e) {
            // initialization failures are ignored
        }
    }

    @Override
    public void create() {
        // Logged only if the profile maps account_create to a non-empty name.
        String key_value = "account_create";
        eventWithKeyName(key_value);
    }

    @Override
    public void purchase(String orderId, String currency, String price) {
        // Reported under Firebase's purchase event, which eventWithKeyName keeps even without a
        // profile entry; the order id goes under a custom ORDER_ID key.
        Bundle parameter = new Bundle();
        parameter.putString(FirebaseAnalytics.Param.PRICE, price);
        parameter.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        parameter.putString("ORDER_ID", orderId);
        eventWithKeyName(FirebaseAnalytics.Event.PURCHASE, parameter);
    }

    @Override
    public void release() {

    }

    @Override
    public void retention_2d() {
        // Like create, this key needs a profile entry to be logged.
        String name = "secondday_retention";
        eventWithKeyName(name);
    }

    @Override
    public void retention_7d() {
        String name = "seventhday_retention";
        eventWithKeyName(name);
    }

    /**
     * @param eventName event key, mapped to a Firebase event name through the json profile
     * @param value     json object whose entries become event parameters
     */
    @Override
    public void eventUpload(String eventName, String value) {
        Bundle mBundleValues = new Bundle();
        if (!TextUtils.isEmpty(value)) {
            // The value must be a JSON object. LAZILY_PARSED_NUMBER keeps a number's original text
            // rather than the Double 3.0 Gson gives by default. A nested object becomes its map's
            // toString, and a JSON null becomes a null string value.
            LinkedTreeMap hashMap = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create().fromJson(value, LinkedTreeMap.class);
            Set<String> keys = hashMap.keySet();
            for (String key : keys) {
                // Numbers and booleans are passed on as their JSON text, e.g. 3 as "3".
                mBundleValues.putString(key, Objects.toString(hashMap.get(key), null));
            }
        }
        eventWithKeyName(eventName, mBundleValues);
    }

    /**
     * Keys absent from the profile (or all keys, without a profile) leave firebaseKeyName empty,
     * so nothing is logged; the purchase keeps Firebase's own purchase event name. A key mapped
     * to an empty name is dropped early. Nothing is sent until init has created
     * mFirebaseAnalytics.
     */
    private void eventWithKeyName(String eventName, Bundle params) {
        if (mFirebaseAnalytics != null) {
            // Example: with the profile {"account_create":"sign_up"}, create() logs sign_up, the
            // retention keys stay empty and are skipped, and purchase still logs as purchase.
            String firebaseKeyName = eventName.equals(FirebaseAnalytics.Event.PURCHASE) ? eventName : "";
            if (mapValue != null && mapValue.containsKey(eventName)) {
                firebaseKeyName = mapValue.get(eventName);
                LogUtils.d(eventName + " firebase keyValueName: " + firebaseKeyName);
                if (TextUtils.isEmpty(firebaseKeyName)) {
                    return;
                }
            }
            LogUtils.d("firebase", eventName + ":" + firebaseKeyName);
            // Any other event mapped to a name containing the purchase event is sent through
            // purchase(). That call keeps only price and currency and passes an empty order id.
            if (firebaseKeyName.contains(FirebaseAnalytics.Event.PURCHASE) && !eventName.equals(FirebaseAnalytics.Event.PURCHASE)) {
                // Excluding the purchase key itself stops purchase(), which calls back in with
                // that key, from being rerouted again.
                String price = params.getString(FirebaseAnalytics.Param.PRICE);
                purchase("", params.getString(FirebaseAnalytics.Param.CURRENCY), price);
            } else {
                // Null when reached from the single-argument overload used by create and the
                // retention events.
                if (params == null)
                    params = new Bundle();
                //加一个UID当属性
                params.putString("SDK_UID", userId);

                if (!TextUtils.isEmpty(firebaseKeyName))
                    mFirebaseAnalytics.logEvent(firebaseKeyName, params);
            }
        }
    }

    private void eventWithKeyName(String eventName) {
        eventWithKeyName(eventName, null);
    }


}
