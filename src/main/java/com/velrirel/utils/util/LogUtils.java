/*
 * Static debug logger writing to Logcat under the tag VelriRel.
 */
package com.velrirel.utils.util;

import android.util.Log;

public class LogUtils {

    public static void d(String msg) {
        Log.d("VelriRel", msg);
    }
}
