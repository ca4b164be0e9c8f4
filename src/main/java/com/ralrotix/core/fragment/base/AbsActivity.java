/*
 * Base FragmentActivity that sets up a screen in a fixed order. onCreate inflates the layout from
 * getContentLayoutId, builds a non-cancelable loading ProgressDialog, hides the status and
 * navigation bars and records the orientation. Only then does it call initView and loadData, so
 * both can use the views and the dialog. The bars are hidden again on every resume and pause.
 * setTextChangeListener links an EditText to a clear button and can close the keyboard once the
 * text reaches a given length.
 */
package com.ralrotix.core.fragment.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.fenletix.plugin.autosize.internal.DefaultAdapt;
import com.ralrotix.core.callback.SdkOnClickInterface;
import com.ralrotix.core.utils.ResourceUtils;

public abstract class AbsActivity extends FragmentActivity implements DefaultAdapt {

    /**
     * Starts true and keeps that value when the orientation is neither landscape nor portrait, for
     * example undefined.
     */
    public boolean isLandScape = true;

    /**
     * Does nothing when full is false or below KitKat. Otherwise the LAYOUT flags let content lay
     * out as if the bars were absent, and IMMERSIVE_STICKY lets a swipe show the bars briefly
     * before they hide again.
     */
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
    @Override
    protected void onResume() {
        super.onResume();
        NavigationBarStatusBar(this, true);
    }
    @Override
    protected void onPause() {
        super.onPause();
        NavigationBarStatusBar(this, true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(getResId("R.string.XG_Public_Loading")));
        progressDialog.setCancelable(false);
        NavigationBarStatusBar(this, true);
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            isLandScape = true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            isLandScape = false;
        }
        // setSystemUiVisibility replaces all flags, so this overrides the set applied just above
        // with one lacking the LAYOUT flags; the full set comes back in onResume, which follows
        // onCreate. IMMERSIVE_STICKY exists only from KitKat, hence the version split.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            // Hide the status bar and the navigation bar.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
        initView();
        loadData();
    }

    /**
     * Looks up a resource id from a name string such as R.string.XG_Public_Loading through
     * ResourceUtils.
     */
    public int getResId(String resName) {
        return ResourceUtils.getResourceID(this, resName);
    }

    protected abstract int getContentLayoutId();

    protected abstract void initView();

    protected abstract void loadData();

    /**
     * Created in onCreate, so showProgress and hideProgress must not run before it.
     */
    public ProgressDialog progressDialog;

    @Override
    protected void onDestroy() {
        // A dialog still showing would leak its window.
        hideProgress();
        super.onDestroy();
    }

    /**
     * Dismissing a showing dialog first means repeated calls still end with one visible dialog.
     */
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

    public void setTextChangeListener(EditText editText, View imageView) {
        this.setTextChangeListener(editText, imageView, 0);
    }

    /**
     * imageView works as a clear button: a click empties the field. A codeSize of 0 turns off
     * keyboard hiding, and the two-argument overload passes 0.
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
                    AbsActivity.this.hideInput(AbsActivity.this);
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
                    AbsActivity.this.hideInput(AbsActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked again on the settled text, so any of the three callbacks can close the
                // keyboard for one edit.
                if (codeSize != 0 && s.length() >= codeSize) {
                    AbsActivity.this.hideInput(AbsActivity.this);
                }
            }
        });
    }

    /**
     * Uses the decor view's window token, so the keyboard of the activity window closes whichever
     * view has focus.
     */
    protected void hideInput(Activity context) {
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
    }
}
