/*
 * Adds one extra create-all notification to the application lifecycle hooks.
 */
package com.ralrotix.core.callback;

public interface IFullApplicationListener extends IApplicationListener {

    void onProxyCreateAll();
}
