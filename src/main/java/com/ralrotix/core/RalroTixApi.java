package com.ralrotix.core;

import android.app.Activity;
import android.app.Application;

/**
 * 插件读取游戏 Activity 与 Application 的地方；游戏 Activity 由 RalroTix.init 设置。
 */
public class RalroTixApi {

    private static final RalroTixApi INSTANCE = new RalroTixApi();
    private Activity gameActivity;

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
     * 游戏 Activity 所属的 Application，需在 RalroTix.init 之后调用。
     */
    public Application getApplication() {
        return gameActivity.getApplication();
    }
}
