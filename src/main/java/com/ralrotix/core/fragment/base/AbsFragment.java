package com.ralrotix.core.fragment.base;

import androidx.fragment.app.Fragment;

/**
 * 页面基类（FragmentOperateCallBack 的宿主切换的页面）。
 */
public abstract class AbsFragment extends Fragment {
}
