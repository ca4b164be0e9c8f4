/*
 * Process-wide holder of the game Activity and an optional Application. The Activity setter is
 * package-private, so only code in this package, such as RalroTix.init, can change it.
 */
package com.ralrotix.core;

import android.app.Activity;
import android.app.Application;

/**
 * 插件读取游戏 Activity 与 Application 的地方；游戏 Activity 由 RalroTix.init 设置。
 */
public class RalroTixApi {

    private static final RalroTixApi INSTANCE = new RalroTixApi();
    private Activity gameActivity;
    private Application application;

    private RalroTixApi() {
    }

    public static RalroTixApi getInstance() {
        return INSTANCE;
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    void setGameActivity(Activity gameActivity) {
        this.gameActivity = gameActivity;
    }

    /**
     * 游戏的 Application：由 Application 的生命周期设置，否则为游戏 Activity 所属的 Application。
     */
    public Application getApplication() {
        // Before init, and with no setApplication call, both fields are null and this throws
        // NullPointerException.
        return application != null ? application : gameActivity.getApplication();
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
