package com.fenletix.plugin.autosize;

import android.app.Activity;

/**
 * Activity的适配策略，可以根据适配要求实现各种适配策略
 */
public interface AutoAdaptStrategy {
    /**
     * 对目标进行适配
     * @param target 需要适配的目标
     * @param activity 目标所在的 Activity
     */
    void applyAdapt(Object target, Activity activity);
}
