/*
 * Callback with a single onDismiss method that takes no arguments.
 */
package com.ralrotix.core.fragment.base;

public interface OnFragmentDismissCallBack {
    public void onDismiss();
}
