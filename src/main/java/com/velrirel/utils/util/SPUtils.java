/*
 * Singleton for string values in the SharedPreferences file velrirel, reopened on each call from
 * the context VelriRel returns.
 */
package com.velrirel.utils.util;

import android.content.SharedPreferences;

import com.velrirel.VelriRel;

/**
 * The SDK's SharedPreferences "velrirel", reached through the activity VelriRel holds.
 */
public class SPUtils {

    private static SPUtils instance;

    public static SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    private SharedPreferences sp() {
        // Mode 0 is MODE_PRIVATE; this depends on VelriRel already holding a context.
        return VelriRel.getInstance().getContext().getSharedPreferences("velrirel", 0);
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void put(String key, String value) {
        // apply saves in the background and returns at once.
        sp().edit().putString(key, value).apply();
    }
}
