/*
 * Static helper writing one debug line to Logcat under the tag VelriRel.
 */
package com.velrirel.utils.util;

import android.util.Log;

public class LogUtil {

    public static void d(String msg) {
        Log.d("VelriRel", msg);
    }
}
