/*
 * Wraps one SharedPreferences file, opened through the Application held by RalroTixApi, with typed
 * writes, reads and removal. Each getInstance call builds a new wrapper, so the only state shared
 * between wrappers is the file itself. Every write uses apply, which updates the in-memory values
 * at once and saves to disk in the background.
 */
package com.ralrotix.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.common.SdkCommon;

/**
 * SharedPreferences 读写。getInstance() 用默认文件 SdkCommon.SHARED_PREFS_FILE，
 * getInstance(name) 用指定文件；Context 取自 RalroTixApi 的 Application。
 * 读取不存在的键时：字符串为 ""，布尔为 false，除非给了默认值。
 */
public class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(String spName) {
        // Depends on RalroTixApi already holding the Application, which
        // RalroTixUserSDK.applicationOnAttach sets at attach time.
        sp = RalroTixApi.getInstance().getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(SdkCommon.SHARED_PREFS_FILE);
    }

    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    public void put(String key, String value) {
        // apply returns before the disk write finishes, but a later read of the same file in this
        // process already sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * Unlike strings and booleans, ints have no overload without a default, so each caller picks
     * its own fallback.
     */
    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
