/*
 * One stateless static check.
 */
package com.ralrotix.core.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 软键盘工具。
 */
public class KeyBoardUtils {

    /**
     * 窗口可见区域比整个窗口矮了四分之一以上时，认为软键盘正在显示。
     * activity 为 null（弹框已离开界面）时没有软键盘。
     */
    public static boolean isSoftInputVisible(Activity activity) {
        if (activity == null) {
            return false;
        }
        View rootView = activity.getWindow().getDecorView().getRootView();
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // Example: a 2000 px root with its visible bottom at 1400 leaves 600 px covered, which is
        // above 500, so true. At 1700 only 300 px is covered, so false.
        return rootView.getHeight() - rect.bottom > rootView.getHeight() / 4;
    }
}
