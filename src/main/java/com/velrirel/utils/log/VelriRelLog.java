/*
 * Singleton wrapper around android.util.Log that writes each message under the tag VelriRel.
 */
package com.velrirel.utils.log;

import android.util.Log;

/**
 * SDK logger.
 */
public class VelriRelLog {

    private static final String TAG = "VelriRel";
    private static VelriRelLog instance;

    public static VelriRelLog getInstance() {
        if (instance == null) {
            instance = new VelriRelLog();
        }
        return instance;
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }

    public void e(Throwable th) {
        // String.valueOf turns a null message into the text null instead of passing null to Log.
        Log.e(TAG, String.valueOf(th.getMessage()), th);
    }

    public void e(Throwable th, String msg) {
        Log.e(TAG, msg, th);
    }
}
