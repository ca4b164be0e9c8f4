/*
 * Hooks that mirror the Application lifecycle steps: create, attach base context, configuration
 * change and terminate. They let the game side run its own code at each step.
 */
package com.ralrotix.core.callback;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    /**
     *  提供给游戏方的Application的生命周期
     */

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
