package com.ralrotix.core.code.utils;

import android.app.Activity;

import com.ralrotix.core.common.SdkCommon;

/**
 * Activity 工具：栈顶 Activity 即 SDK 保存的游戏 Activity（SdkCommon.getActivity）。
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static Activity getTopActivity() {
        return SdkCommon.getInstance().getActivity();
    }
}
