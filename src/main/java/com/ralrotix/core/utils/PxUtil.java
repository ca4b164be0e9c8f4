package com.ralrotix.core.utils;

import android.content.Context;

/**
 * 尺寸换算。
 */
public class PxUtil {

    /**
     * dp 转 px（按当前屏幕密度）
     */
    public static float dpToPx(Context context, int dp) {
        // Example: 16 dp at density 2.0 gives 32.0 px. The result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
