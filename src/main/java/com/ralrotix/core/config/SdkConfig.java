/*
 * Stores and reads the SDK's startup settings. initParams hands the SdkParams object to SdkCommon
 * and saves its URL, sign key and game ID in the sdk_config_info store, where getSdkUrl,
 * getSignKey and getGameId read them back. getKey prefers a sign key declared as application
 * meta-data, falls back to the stored one, and passes the result through KeyTools.secToNor.
 * getMetaValue and getAppInfo catch lookup failures and return an empty string or null instead.
 */
package com.ralrotix.core.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.KeyTools;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.SPUtils;

/**
 * Desc  配置信息 函数
 */
public class SdkConfig {
    /**
     * Name of the store that holds the three values written by initParams; getFireToken reads from
     * the default store instead.
     */
    private static final String FILE_NAME = "sdk_config_info";
    private static final String SDK_URL = "sdk_url";
    private static final String GAME_ID = "game_id";
    private static final String SIGN_KEY = "sign_key";
    private static final String KEY_SIGNKEY = "paysdk_signkey";

    public static String getSdkUrl() {
        return SPUtils.getInstance(FILE_NAME).getString(SDK_URL);
    }

    public static String getSignKey() {
        return SPUtils.getInstance(FILE_NAME).getString(SIGN_KEY);
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so a missing value at either lookup moves on;
     * if both are empty the fixed string below is returned without going through secToNor.
     */
    public static String getKey(Context mContext) {
        String key = getMetaValue(mContext, KEY_SIGNKEY);
        if (TextUtils.isEmpty(key)) {
            key = getSignKey();
        }
        Log.e("test-sdk", "000000000000000");
        if (!TextUtils.isEmpty(key)) {
            Log.e("test-sdk", "1111111111");
            Log.e("test-sdk", "11111111112222222");
            return KeyTools.secToNor(key);
        }
        Log.e("test-sdk", "222222222222222");
        return "YOUR_DEFAULT_SIGN_KEY";
    }

    public static String getMetaValue(Context context, String key) {
        String metaValue = "";
        try {
            // A null ApplicationInfo or an app with no meta-data bundle makes this line throw, and
            // the catch keeps the empty result.
            metaValue = getAppInfo(context).metaData.getString(key, "");
        } catch (Exception exception) {
            LogUtils.w(key + " is null." + exception.toString());
        }
        return metaValue;
    }

    public static ApplicationInfo getAppInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            LogUtils.w("package name not found, error:" + e.toString());
            return null;
        }
    }

    public static String getGameId() {
        return SPUtils.getInstance(FILE_NAME).getString(GAME_ID);
    }

    /**
     * params and callback must be non-null; the three values are saved before the callback runs,
     * on the same thread, with status 0.
     */
    public static void initParams(SdkParams params, final CallBack<Object> callback) {
        LogUtils.d("call init callback");
        SdkCommon.getInstance().setParams(params);
        SPUtils.getInstance(FILE_NAME).put(SDK_URL, params.getIpUrl());
        SPUtils.getInstance(FILE_NAME).put(SIGN_KEY, params.getSignKey());
        SPUtils.getInstance(FILE_NAME).put(GAME_ID, params.getGameId());
        callback.onSuccess(new ResponseMod<>(0, "", null));
    }

    public static String getFireToken() {
        String fireToken = SPUtils.getInstance().getString("firebase_token", "");
        LogUtils.d("firebase token:" + fireToken);
        return fireToken;
    }

}
