/*
 * Central entry point that keeps the game's Activity and fans each call out to four plugin
 * managers: user, share, analytics and ad-track, always in that order. initContext must run before
 * init, because reading the config, starting the plugins and reading the success string all use
 * that Activity. Each lifecycle method repeats the same call on every manager, so every plugin
 * sees the activity's events in the order the activity gets them.
 */
package com.velrirel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velrirel.adtrack.VelriRelAdTrackManager;
import com.velrirel.analytics.VelriRelAnalyticsManager;
import com.velrirel.base.VelriRelPluginManager;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.share.VelriRelShareManager;
import com.velrirel.user.VelriRelUserManager;
import com.velrirel.utils.VelriRelUtil;

/**
 * SDK hub: holds the game activity, starts every plugin manager once the user has consented and
 * forwards the activity's lifecycle to them.
 */
public class VelriRel {

    private static VelriRel instance;
    private Activity context;

    private VelriRel() {
    }

    public static VelriRel getInstance() {
        if (instance == null) {
            instance = new VelriRel();
        }
        return instance;
    }

    public void initContext(Activity activity) {
        this.context = activity;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Package-private so VelriRelApplication, in the same package, walks the same managers in the
     * same order; a new array is built on each call.
     */
    static VelriRelPluginManager[] managers() {
        return new VelriRelPluginManager[]{VelriRelUserManager.getInstance(), VelriRelShareManager.getInstance(),
                VelriRelAnalyticsManager.getInstance(), VelriRelAdTrackManager.getInstance()};
    }

    /**
     * 读取sdkconfig，加载并初始化各类插件；配置读取失败时由VelriRelConfig回调1001
     */
    public void init() {
        // The config is read before any manager initialises, and read again here even though
        // VelriRelApplication already read it at attach time.
        VelriRelConfig.getInstance().init(context);
        for (VelriRelPluginManager manager : managers()) {
            manager.init();
        }
        // Success is reported only when a plugin list was loaded; the failure code for a bad
        // config comes from VelriRelConfig, not from here.
        if (VelriRelConfig.getInstance().getPlugins() != null) {
            VelriRelCallbackManager.getInstance().callInitCallback(0, VelriRelUtil.getString(context, "velrirel_init_success"));
        }
    }

    public void onCreate() {
        for (VelriRelPluginManager manager : managers()) {
            manager.onCreate();
        }
    }

    public void onStart() {
        for (VelriRelPluginManager manager : managers()) {
            manager.onStart();
        }
    }

    public void onResume() {
        for (VelriRelPluginManager manager : managers()) {
            manager.onResume();
        }
    }

    public void onPause() {
        for (VelriRelPluginManager manager : managers()) {
            manager.onPause();
        }
    }

    public void onStop() {
        for (VelriRelPluginManager manager : managers()) {
            manager.onStop();
        }
    }

    public void onFinish() {
        for (VelriRelPluginManager manager : managers()) {
            manager.onFinish();
        }
    }

    public void onDestroy() {
        for (VelriRelPluginManager manager : managers()) {
            manager.onDestroy();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (VelriRelPluginManager manager : managers()) {
            manager.onConfigurationChanged(newConfig);
        }
    }

    public void onNewIntent(Intent intent) {
        for (VelriRelPluginManager manager : managers()) {
            manager.onNewIntent(intent);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (VelriRelPluginManager manager : managers()) {
            manager.onSaveInstanceState(outState);
        }
    }

    /**
     * Every manager gets every result, so each plugin must check the request code itself; the
     * ralrotix user plugin passes all of them to CoreComponent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (VelriRelPluginManager manager : managers()) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
