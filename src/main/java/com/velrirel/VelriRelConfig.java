/*
 * Loads SDK settings from a JSON asset into a process-wide singleton and exposes them through
 * getters. init must run first, or the getters return null. It copies the required appId, appKey
 * and channel, the optional adcode and platform, and the plugins object plus one JSONArray per
 * known plugin category. getPlugins(String) reads a category straight from the plugins object
 * instead.
 */
package com.velrirel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.utils.VelriRelUtil;
import com.velrirel.utils.log.VelriRelLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VelriRelConfig {

    private static VelriRelConfig instance;
    private String appId;
    private String appKey;
    private String channel;
    private String adCode;
    private String platform;

    private JSONObject plugins;
    private JSONArray user;
    private JSONArray pay;
    private JSONArray analytics;
    private JSONArray crashreport;
    private JSONArray push;
    private JSONArray share;

    private VelriRelConfig() {
    }

    public static VelriRelConfig getInstance() {
        // Created on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new VelriRelConfig();
        }
        return instance;
    }

    public void init(Context context) {
        String json = null;
        try {
            // getString, getJSONObject and getJSONArray throw on a missing key or wrong type. A
            // failure stops parsing at that key and leaves every later field unset.
            json = VelriRelUtil.getAssetFileString(context, "sdkconfig");
            JSONObject jsonObject = new JSONObject(json);
            appId = jsonObject.getString("appId");
            appKey = jsonObject.getString("appKey");
            channel = jsonObject.getString("channel");
            // adcode and platform are optional and stay null when absent.
            if (jsonObject.has("adcode")) {
                adCode = jsonObject.getString("adcode");
            }
            if (jsonObject.has("platform")) {
                platform = jsonObject.getString("platform");
            }
            plugins = jsonObject.getJSONObject("plugins");

            // Each category is copied only when present, so an absent one leaves its field null
            // rather than an empty array.
            if (plugins.has("user")) {
                user = plugins.getJSONArray("user");
            }

            if (plugins.has("pay")) {
                pay = plugins.getJSONArray("pay");
            }

            if (plugins.has("analytics")) {
                analytics = plugins.getJSONArray("analytics");
            }

            if (plugins.has("crashreport")) {
                crashreport = plugins.getJSONArray("crashreport");
            }

            if (plugins.has("push")) {
                push = plugins.getJSONArray("push");
            }

            if (plugins.has("share")) {
                share = plugins.getJSONArray("share");
            }
        } catch (Exception e) {
            // Errors are logged, not rethrown. If channel is missing, for example, appId and
            // appKey are set but plugins stays null, so a later getPlugins(type) call reports code
            // 1001.
            VelriRelLog.getInstance().e(e);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAdCode() {
        return adCode;
    }

    public JSONObject getPlugins() {
        return plugins;
    }

    /**
     * Returns the array for category pluginType, or null when it is absent. A null plugins object
     * means init did not get that far, so the init callback receives code 1001 first.
     */
    public JSONArray getPlugins(String pluginType) throws JSONException {
        if (plugins == null) {
            VelriRelCallbackManager.getInstance().callInitCallback(1001,"配置读取失败");
            return null;
        }
        if (plugins.has(pluginType)) {
            return plugins.getJSONArray(pluginType);
        }
        return null;
    }

    public JSONArray getUser() {
        return user;
    }

    public JSONArray getPay() {
        return pay;
    }

    public JSONArray getAnalytics() {
        return analytics;
    }

    public JSONArray getCrashreport() {
        return crashreport;
    }

    public JSONArray getPush() {
        return push;
    }

    public JSONArray getShare() {
        return share;
    }

    /**
     * 是否横屏
     *
     * @return 横屏返回true, 竖屏返回false
     */
    public boolean isHorizonOrientaion() {
        // Returns true on every call; no setting or device state is read.
        return true;
    }

    public String getAppName() {
        Activity act = VelriRel.getInstance().getContext();
        // Looks up a string resource named app_name in the activity's own package. If none exists
        // the identifier is 0 and getString throws. An existing but empty value falls back to the
        // default below. The activity from VelriRel must be non-null.
        String appName = act.getString(act.getResources().getIdentifier("app_name", "string", act.getPackageName()));
        if (TextUtils.isEmpty(appName)) {
            appName = "测试";
        }
        return appName;
    }
}
