/*
 * Sends game analytics events to Facebook App Events, renaming each caller event through a lookup
 * table read from an assets JSON file. The constructor runs init, which creates the logger and
 * records the current user id, but only if the Facebook SDK is already initialized. init then
 * loads the table and, from app metadata, can turn on SDK debug logging. eventUpload needs both
 * the logger and the table from init, while the other lifecycle hooks only log or do nothing.
 */
package com.ralrotix.facebook.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.code.utils.MetaDataUtils;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.plugins.analytics.AnalyticsServiceInterface;
import com.ralrotix.core.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class FacebookAnalyticsService implements AnalyticsServiceInterface {

    private AppEventsLogger logger = null;
    private String userId = null;

    public FacebookAnalyticsService() {
        this.init();
    }

    @Override
    public void init() {
        // If the SDK is not initialized yet, logger and userId stay null, and every later
        // eventUpload call silently does nothing.
        if (FacebookSdk.isInitialized()) {
            // Uses the game activity as the logger's context when there is one, and falls back to
            // the application otherwise.
            if (!(RalroTixApi.getInstance().getGameActivity() == null))
                logger = AppEventsLogger.newLogger(RalroTixApi.getInstance().getGameActivity());
            else
                logger = AppEventsLogger.newLogger(RalroTixApi.getInstance().getApplication());

            // The user id is read only once, so every event's user_id reflects the user who was
            // current when init ran.
            userId = UserManager.getCurrentUser().getUserId();

            AppEventsLogger.activateApp(RalroTixApi.getInstance().getApplication());
        }

        // The return value is ignored because getStates also stores the text in jsonValue. If the
        // asset cannot be read, jsonValue stays null, Gson yields a null map, and no event will
        // find a key.
        getStates(RalroTixApi.getInstance().getApplication());
        // The JSON object is expected to map caller event names to the Facebook event names sent
        // by eventUpload.
        mapValue = new Gson().fromJson(jsonValue, Map.class);

        String debug = MetaDataUtils.getMetaDataInApp("ralrotix_debug");
        // Only "yes" or "no", in any letter case, has an effect. "yes" also enables SDK debug mode
        // and app-event logging, and any other value is ignored.
        if (!TextUtils.isEmpty(debug)) {
            if (debug.equalsIgnoreCase("no")) {
                LogUtils.d("正式服");
            } else if (debug.equalsIgnoreCase("yes")) {
                LogUtils.d("测试服调试");
                FacebookSdk.setIsDebugEnabled(true);
                FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            }
        }
    }

    private Map<String, String> mapValue;
    private String jsonValue;

    /**
     * Reads the whole asset in 4 KB chunks into memory, decodes it with the platform default
     * charset and caches it in jsonValue. Any failure is printed and returns null, and both
     * streams are closed in finally either way.
     */
    public String getStates(Context context) {
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            is = context.getAssets().open("facebook_profile.json");
            bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024 * 4];
            int realNum = -1;
            while ((realNum = is.read(buf)) != -1) {
                bos.write(buf, 0, realNum);
            }
            jsonValue = new String(bos.toByteArray());
            return jsonValue;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                LogUtils.e(e);
            }
        }
        return null;
    }


    @Override
    public void create() {
        LogUtils.d("Facebook create");
    }

    @Override
    public void retention_2d() {

    }

    @Override
    public void retention_7d() {

    }

    @Override
    public void purchase(String orderId, String currency, String price) {
        LogUtils.d("Facebook purchase");
    }

    @Override
    public void eventUpload(String eventName, String eventValue) {

        // Example: with table {"level_up":"fb_level"}, the call eventUpload("level_up",
        // "{\"lv\":5}") logs fb_level with user_id and lv="5". A name missing from the table
        // leaves eventKey empty, so nothing is sent.
        if (logger != null) {
            String eventKey = "";

            if (mapValue != null && mapValue.containsKey(eventName)) {
                eventKey = mapValue.get(eventName);

                // A name that is in the table but maps to an empty value stops here, before any
                // parameters are built.
                if (TextUtils.isEmpty(eventKey)) {
                    LogUtils.d("event name is null.");
                    return;
                }
            }


            LogUtils.d("facebook evnent name: " + eventName + " , key value: " + eventKey + " , event value: " + eventValue);
            Bundle params = new Bundle();
            params.putString("user_id", userId);

            if (!TextUtils.isEmpty(eventValue)) {
                // LAZILY_PARSED_NUMBER keeps numbers as they were written, so 5 becomes "5" and
                // not "5.0". Nested values are stored as their toString text, and nulls stay null.
                // Malformed JSON makes Gson throw, and nothing here catches it.
                LinkedHashMap<String, Object> param = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create().fromJson(eventValue, LinkedHashMap.class);
                Set<String> keys = param.keySet();
                for (String key : keys) {
                    params.putString(key, Objects.toString(param.get(key), null));
                }
            }

            // Only events with a non-empty table entry reach Facebook. Unmapped names are just
            // logged.
            if (!TextUtils.isEmpty(eventKey)) {
                logger.logEvent(eventKey, params);
            }
        }
    }

    @Override
    public void release() {
    }

}
