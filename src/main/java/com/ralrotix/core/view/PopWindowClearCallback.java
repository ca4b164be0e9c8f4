/*
 * Reports the list position whose delete mark was tapped in SpinerPopWindow.
 */
package com.ralrotix.core.view;

/**
 * 下拉账号列表里某一行的删除按钮被点击。
 */
public interface PopWindowClearCallback {

    void reslut(int position);
}
