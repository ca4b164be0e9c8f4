/*
 * Host activity that turns a DialogFragment class into a shown dialog. showFragment stores the
 * class name under the extra "class" and starts this activity, then initView instantiates that
 * class and shows it with all extras as arguments. Each opening is reported to the SDK event
 * callback as an "openFragment" event with code 0. Back presses only log, and activity results are
 * passed on to every fragment.
 */
package com.ralrotix.core.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenletix.plugin.autosize.internal.DefaultAdapt;
import com.ralrotix.core.callback.EventDetails;
import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.LogUtils;

import java.util.List;

/**
 * 该Activity作为Fragment初始Activity存在
 */

public class BackgrounActivity extends AbsActivity implements DefaultAdapt {

    public static void showFragment(@NonNull Activity context, Bundle bundle, Class<? extends DialogFragment> className) {
        Intent intent = new Intent(context, BackgrounActivity.class);
        // Put before the caller's bundle, so a "class" key inside bundle would replace this value.
        intent.putExtra("class", className.getName());
        SdkCallManager.getInstance().getEventCallBack()
                .onSuccess(new ResponseMod<>(0, "", new EventDetails("openFragment", "" + className.getName())));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 开启Fragment并期望返回结果
     *
     * @param context       上下文
     * @param bundle        传给Fragment的参数
     * @param className     Fragment
     * @param requestCode   Fragment中onActivityResult中对应请求码
     */
    public static  void showFragment(@NonNull Activity context, Bundle bundle, Class<? extends DialogFragment> className, int requestCode) {
        Intent intent = new Intent(context, BackgrounActivity.class);
        intent.putExtra("class", className.getName());
        intent.putExtras(bundle);
        SdkCallManager.getInstance().getEventCallBack()
                .onSuccess(new ResponseMod<>(0, "", new EventDetails("openFragment", "" + className.getName())));
        // The activity, not a fragment, starts the request, so the result comes back to that
        // activity's onActivityResult under requestCode.
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * Shows the dialog in the given FragmentManager without starting an activity. A null bundle
     * becomes an empty one, so arguments are never null, and the class name doubles as the
     * fragment tag.
     */
    public static void replaceFragment(@NonNull Activity context, Bundle bundle, FragmentManager fragmentManager, Class<? extends DialogFragment> className) {
        DialogFragment fragment = (DialogFragment) DialogFragment.instantiate(context, className.getName());
        if (bundle == null) {
            bundle = new Bundle();
        }
        SdkCallManager.getInstance().getEventCallBack()
                .onSuccess(new ResponseMod<>(0, "", new EventDetails("openFragment", "" + className.getName())));
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, className.getName());
    }

    @Override
    protected int getContentLayoutId() {
        return getResId("R.layout.abc_background");
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        LoginDetails loginDetails = (LoginDetails) bundle.getSerializable("login_details");
        LogUtils.d("loginDetails :" + loginDetails);
        String fragmentClass = bundle.getString("class");
        // The arguments are the whole extras bundle, including the "class" entry; login_details is
        // only read to be logged.
        DialogFragment fragment = (DialogFragment) DialogFragment.instantiate(this, fragmentClass);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), fragmentClass);
    }

    @Override
    public void onBackPressed() {
        LogUtils.d("返回按钮点击");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to each fragment in the support manager, so a dialog shown here
        // receives results of activities started by this activity.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(fragmentManager == null){
            return;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        for(Fragment fragment : fragments){
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

}
