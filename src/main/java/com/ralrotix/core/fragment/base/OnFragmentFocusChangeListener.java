/*
 * Callback receiving a view and a boolean focus flag.
 */
package com.ralrotix.core.fragment.base;

import android.view.View;

public interface OnFragmentFocusChangeListener {
    void onFocusChange(View v, boolean hasFocus);
}
