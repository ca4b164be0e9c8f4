/*
 * Base for dialog fragments built on BaseFragment. onCreateView stores the view the base class
 * creates in contentView and calls loadData each time a view is made. The dialog is centered, not
 * closed by outside touches, and swallows the back key. A global layout listener, built lazily,
 * schedules KeyboardOffsetRunnable, which reads contentView to shift the dialog while the soft
 * keyboard shows. replace and dismissDialog move to another dialog or close the host activity, and
 * the input helpers follow AbsActivity's.
 */
package com.ralrotix.core.fragment.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenletix.plugin.autosize.internal.DefaultAdapt;
import com.ralrotix.core.callback.SdkOnClickInterface;
import com.ralrotix.core.utils.ResourceUtils;

/**
 * Dialog基类
 */
public abstract class AbsDialogFragment extends BaseFragment implements DefaultAdapt {
    /**
     * Public string keys shared with subclasses.
     */
    public static final String LOGIN_DETAILS = "ageStatus";
    public static final String IDCARD_USERNAME = "idCard";
    public static final String IDCARD_NUMBER = "idCardNumber";
    public static final String IDCARD_AGE = "idCardAge";
    public static final String EMAIL_TYPE = "email_type";
    View contentView;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    public ProgressDialog progressDialog;
    /**
     * Returns true for the back key on both its down and up events, consuming it so back never
     * closes the dialog; other keys fall through.
     */
    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Null until onCreateView has run.
     */
    @Override
    protected View getDialogView() {
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses getActivity, so the fragment must be attached; the message is looked up by resource
        // name.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(getResId("R.string.XG_Public_Loading")));
    }

    public void NavigationBarStatusBar(Activity context, boolean full) {
        if (full && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
//                隐藏 导航栏和状态栏
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide nav bar
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            context.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // loadData runs before the view is returned, so it can reach contentView and runs again
        // whenever the view is recreated.
        loadData();
        return contentView;
    }

    /**
     * Builds the listener once and returns that same instance; registering it on a
     * ViewTreeObserver is the caller's job. Each layout pass posts a KeyboardOffsetRunnable 50 ms
     * later so the keyboard check happens after the layout change; new Handler() binds to the
     * calling thread's looper.
     */
    public ViewTreeObserver.OnGlobalLayoutListener addGlobalLayout(View view) {
        if (mLayoutChangeListener == null) {
            mLayoutChangeListener = () -> {
                Rect rect = new Rect();
                View decorView = getActivity().getWindow().getDecorView();
                decorView.getWindowVisibleDisplayFrame(rect);
                // 稍后判断软键盘是否弹出
                new Handler().postDelayed(new KeyboardOffsetRunnable(this), 50);
            };
        }
        return mLayoutChangeListener;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference makes the next addGlobalLayout build a fresh listener for the new
        // view.
        if (mLayoutChangeListener != null) {
            mLayoutChangeListener = null;
        }
        super.onDestroyView();
    }

    public void showProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Dismisses currentFragment first, then shows a new fragmentClass instance in this fragment's
     * FragmentManager, passing this fragment's activity on, so that must still be available.
     */
    public void replace(Bundle bundle, AbsDialogFragment currentFragment, Class<? extends AbsDialogFragment> fragmentClass) {
        currentFragment.dismiss();
        BackgrounActivity.replaceFragment(getActivity(), bundle, getFragmentManager(), fragmentClass);
    }

    public abstract void loadData();

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean isCancelableOutside() {
        return false;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    protected DialogInterface.OnKeyListener getOnKeyListener() {
        return onKeyListener;
    }

    /**
     * Also finishes the host activity, so it closes together with the dialog.
     */
    public void dismissDialog() {
        dismiss();
        getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setTextChangeListener(EditText editText, View imageView) {
        this.setTextChangeListener(editText, imageView, 0);
    }

    /**
     * Same as AbsActivity's version, except the activity comes from requireActivity, which throws
     * if the fragment is detached.
     */
    public void setTextChangeListener(EditText editText, View imageView, int codeSize) {
        imageView.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                if (codeSize != 0 && s.length() - count + after >= codeSize) {
                    AbsDialogFragment.this.hideInput(AbsDialogFragment.this.requireActivity());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                if (codeSize != 0 && s.length() >= codeSize) {
                    AbsDialogFragment.this.hideInput(AbsDialogFragment.this.requireActivity());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (codeSize != 0 && s.length() >= codeSize) {
                    AbsDialogFragment.this.hideInput(AbsDialogFragment.this.requireActivity());
                }
            }
        });
    }

    /**
     * Fades the view in over 300 ms; fillAfter keeps the final alpha of 1, and setAnimation only
     * schedules it, so it starts on the view's next draw.
     */
    public void setAnimateAction(View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        view.setAnimation(alphaAnimation);
    }

    public int getResId(String resName) {
        return ResourceUtils.getResourceID(getContext(), resName);
    }

    /**
     * Requests focus first so the keyboard has a target; SHOW_IMPLICIT asks for it without forcing
     * it.
     */
    public void showInput(Context context, EditText et) {
        et.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * context only supplies the system service; the token comes from contentView, so this closes
     * the keyboard for the dialog's window and needs onCreateView to have run.
     */
    protected void hideInput(Activity context) {
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
    }

}
