/*
 * Runs after a layout change. When KeyBoardUtils reports the soft input as visible, it moves the
 * fragment's contentView up 100 pixels at once; otherwise it puts the view back at zero offset.
 */
package com.ralrotix.core.fragment.base;

import com.ralrotix.core.fragment.KeyBoardUtils;
import com.ralrotix.core.utils.LogUtils;

class KeyboardOffsetRunnable implements Runnable {
    final AbsDialogFragment fragment;

    /**
     * Reads contentView directly when run, so the fragment's view must still exist then.
     */
    KeyboardOffsetRunnable(AbsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LogUtils.d("visibleSDK 输入法显示：" + KeyBoardUtils.isSoftInputVisible(fragment.getActivity()));
        if (KeyBoardUtils.isSoftInputVisible(fragment.getActivity())) {
            fragment.contentView.animate()
                    .translationY(-100)
                    .setDuration(0)
                    .start();
        } else {
            fragment.contentView.animate()
                    .translationY(0)
                    .setDuration(0)
                    .start();
        }
    }
}
