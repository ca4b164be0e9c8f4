/*
 * Forwards any debug arguments to LogUtils.d under the fixed tag GooglePayLog.
 */
package com.ralrotix.google.pay;

import com.ralrotix.core.utils.LogUtils;

public class GoogleLogUtils {

    public static void d(Object... args) {
        LogUtils.d("GooglePayLog", args);
    }
}
