/*
 * Sets the activity's layout, gives the activity to the VelriRel singleton as its context, and
 * then asks the TopSDKAPI singleton to show the privacy fragment, in that order.
 */
package com.google.android.gms.example.myapplication;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.velrirel.VelriRel;
import com.velrirel.gameapi.TopSDKAPI;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //初始化上下文
        VelriRel.getInstance().initContext(this);

        //展示隐私条款弹窗
        TopSDKAPI.getInstance().showPrivacyFragment();

    }

}
