package com.fenletix.plugin.autosize;

import android.app.Activity;

/**
 * Receives both calls for the same target and Activity, one before and one after each adaptation.
 */
public interface onAdaptListener {

    /**
     * 在 AutoSize 开始适配之前会被调用
     * @param target 需要适配的目标
     * @param activity 目标所在的 Activity
     */
    void onAdaptBefore(Object target, Activity activity);

    /**
     * 在 AutoSize 适配结束时会被调用
     * @param target 需要适配的目标
     * @param activity 目标所在的 Activity
     */
    void onAdaptAfter(Object target, Activity activity);
}
