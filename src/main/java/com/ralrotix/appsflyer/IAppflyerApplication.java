/*
 * Starts the AppsFlyer SDK when the proxied application is created. It reads the dev key from the
 * app's meta-data, registers a conversion listener and then starts tracking. Each listener
 * callback only writes the received attribution data or error message to the debug log under the
 * tag text LOG_TAG, so nothing else here uses that data. The attach, configuration-change and
 * terminate hooks are empty.
 */
package com.ralrotix.appsflyer;

import android.content.Context;
import android.content.res.Configuration;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.callback.IApplicationListener;
import com.ralrotix.core.code.utils.MetaDataUtils;
import com.ralrotix.core.utils.LogUtils;

import java.util.Map;

public class IAppflyerApplication implements IApplicationListener {
    @Override
    public void onProxyCreate() {

        // The key comes from the application meta-data entry AF_DEV_KEY and goes to init exactly
        // as returned.
        String afDevKey = MetaDataUtils.getMetaDataInApp("AF_DEV_KEY");
        // Conversion Callback

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Writes one log line per conversion attribute, in the form name = value.
                for (String attrName : conversionData.keySet())
                    LogUtils.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                LogUtils.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                // Writes app-open attribution data one entry per line, in the same format as the
                // conversion data.
                for (String attrName : attributionData.keySet()) {
                    LogUtils.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                LogUtils.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };
        // init registers the key and listener, and start follows it. Both calls use the
        // application from RalroTixApi.
        AppsFlyerLib.getInstance().init(afDevKey, conversionListener, RalroTixApi.getInstance().getApplication());
        AppsFlyerLib.getInstance().start(RalroTixApi.getInstance().getApplication());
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
