/*
 * Template for dialog fragments. Subclasses supply the layout and bind its views, and may override
 * the position, outside-touch, key-listener and cancelable hooks. onCreate sets the no-title style
 * and the cancelable flag, and onCreateView inflates and binds. onStart then applies the remaining
 * hooks to the Dialog, which exists by that point.
 */
package com.ralrotix.core.fragment.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 弹框基类：加载 getLayoutRes() 的布局并交给 bindView，显示时按下面几个可覆写的设置配置对话框
 * （位置、点外部是否关闭、按键监听、是否可取消）。
 */
public abstract class BaseFragment extends DialogFragment {

    protected abstract int getLayoutRes();

    protected abstract void bindView(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // isCancelable() is DialogFragment's own getter, true by default. So this re-applies the
        // current value unless a subclass overrides it.
        setCancelable(isCancelable());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment attaches the returned view itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    /**
     * 对话框的内容视图
     */
    protected View getDialogView() {
        return getView();
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    protected boolean isCancelableOutside() {
        return true;
    }

    protected DialogInterface.OnKeyListener getOnKeyListener() {
        return null;
    }

    /**
     * 在 onStart 里设置：bindView 里还可能换掉按键监听。
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCancelableOutside());
            dialog.setOnKeyListener(getOnKeyListener());
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(getGravity());
            }
        }
    }
}
