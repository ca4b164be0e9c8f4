/*
 * Callback contract for replacing, adding and closing AbsFragment screens, with Bundle arguments.
 */
package com.ralrotix.core.fragment.base;

import android.os.Bundle;

public interface FragmentOperateCallBack {
    void replaceFragment(Class<? extends AbsFragment> fragmentClass, Bundle bundle);

    void addFragment(AbsFragment fragment);

    void closeAllFragment();
}
