/*
 * Plain Activity version of AbsActivity's setup. onCreate inflates the layout from
 * getContentLayoutId, builds a non-cancelable loading ProgressDialog, hides the status and
 * navigation bars and records the orientation in isLandScape. It then calls initView and loadData
 * in that order. Unlike AbsActivity it sets the bar flags only once, in onCreate, and has no
 * text-field helpers.
 */
package com.ralrotix.core.fragment.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.fenletix.plugin.autosize.internal.DefaultAdapt;
import com.ralrotix.core.utils.ResourceUtils;

public abstract class BaseActivity extends Activity implements DefaultAdapt {

    /**
     * Stays true when the orientation is neither landscape nor portrait.
     */
    public boolean isLandScape = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(getResId("R.string.XG_Public_Loading")));
        progressDialog.setCancelable(false);

        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            isLandScape = true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            isLandScape = false;
        }
        // IMMERSIVE_STICKY exists only from KitKat, so older versions get just the two hide flags.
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

    public int getResId(String resName) {
        return ResourceUtils.getResourceID(this, resName);
    }

    protected abstract int getContentLayoutId();

    protected abstract void initView();

    protected abstract void loadData();

    /**
     * Created in onCreate; showProgress and hideProgress rely on that.
     */
    public ProgressDialog progressDialog;

    @Override
    protected void onDestroy() {
        // A dialog still showing would leak its window.
        hideProgress();
        super.onDestroy();
    }

    /**
     * Dismissing first means repeated calls end with one visible dialog.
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


}
