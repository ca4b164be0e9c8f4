package com.velrirel;

import android.app.Application;
import android.content.Context;

import com.velrirel.base.VelriRelPluginManager;

/**
 * The game's Application (named in its manifest): reads sdkconfig and hands the application's
 * attach and create to the plugins of every manager.
 */
public class VelriRelApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        VelriRelConfig.getInstance().init(this);
        for (VelriRelPluginManager manager : VelriRel.managers()) {
            manager.applicationOnAttach(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (VelriRelPluginManager manager : VelriRel.managers()) {
            manager.applicationOnCreate(this);
        }
    }
}
