/*
 * Starts the AIHelp SDK when the proxied application is created. It reads the app key, domain and
 * app id from the application's meta-data through SdkConfig and passes them to init. Success is
 * reported only by a log line in the SDK's initialized callback, and the other lifecycle hooks do
 * nothing.
 */
package com.ralrotix.aihelp;

import android.content.Context;
import android.content.res.Configuration;

import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.callback.IApplicationListener;
import com.ralrotix.core.config.SdkConfig;
import com.ralrotix.core.utils.LogUtils;

import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

public class AiHelpeProxyApplication implements IApplicationListener{
    @Override
    public void onProxyCreate() {
        try {
            String appKey = SdkConfig.getMetaValue(RalroTixApi.getInstance().getApplication(), "ai_app_key");
            String domain = SdkConfig.getMetaValue(RalroTixApi.getInstance().getApplication(), "ai_domain");
            String appId = SdkConfig.getMetaValue(RalroTixApi.getInstance().getApplication(), "ai_app_id");
            // the app key is a secret and is not written to the log
            LogUtils.d("aihelp params:", "ai_app_id:" + appId, "ai_app_key: ***", "ai_domain:" + domain);
            // Prefixing each value with "" turns a null meta value into the text "null", so init
            // never receives a null string.
            AIHelpSupport.init(RalroTixApi.getInstance().
                    getApplication(), "" + appKey, "" + domain, "" + appId);
            // This callback is registered after init has been called, and its only effect is a
            // debug log line.
            AIHelpSupport.setOnAIHelpInitializedCallback(new OnAIHelpInitializedCallback() {

                @Override
                public void onAIHelpInitialized() {
                    LogUtils.d("客服系统初始化成功");
                }
            });
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {

    }
}
