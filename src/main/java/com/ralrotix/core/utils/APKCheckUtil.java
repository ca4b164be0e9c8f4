package com.ralrotix.core.utils;

import android.app.Activity;

/**
 * 应用安装检查，交给 DeviceUtils.isPkgInstalled。
 */
public class APKCheckUtil {

    /**
     * Stateless forwarder: each call goes to the DeviceUtils singleton with the same arguments.
     */
    public static boolean isAppInstanlled(Activity activity, String packageName) {
        return DeviceUtils.getInstance().isPkgInstalled(activity, packageName);
    }
}
