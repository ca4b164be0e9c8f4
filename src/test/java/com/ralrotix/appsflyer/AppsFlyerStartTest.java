/*
 * Checks that the application's own start initialises AppsFlyer with the AF_DEV_KEY meta-data
 * value and then starts it. A Robolectric shadow replaces init and start on AppsFlyer's class
 * "com.appsflyer.internal.AFb1vSDK" and only records each call as a string. The application is
 * created before the test body runs, so by the time the test reads the list, the calls made during
 * that start are already in it. The test rebuilds the expected strings from the same meta-data
 * lookup and compares both order and content.
 */
package com.ralrotix.appsflyer;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.config.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** The app's own start hands AppsFlyer the AF_DEV_KEY meta-data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppsFlyerStartTest.AppsFlyerCalls.class)
public class AppsFlyerStartTest {

    /** Records init and start of AppsFlyer 6.13.0's implementation class, which sends nothing then. */
    @Implements(className = "com.appsflyer.internal.AFb1vSDK")
    public static class AppsFlyerCalls {
        /**
         * Static because Robolectric creates the shadow instance itself; the test can reach the
         * records only through the class.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
            // Records the key and whether the context is the very Application object the SDK holds
            // (identity, not equals), so a wrong context shows as "false".
            calls.add("init " + devKey + " " + (context == RalroTixApi.getInstance().getApplication()));
            // Returns the real singleton so a caller that chains start onto init still reaches the
            // shadowed start.
            return AppsFlyerLib.getInstance();
        }

        @Implementation
        protected void start(Context context) {
            calls.add("start");
        }
    }

    @Test
    public void theAppStartsAppsFlyerWithTheDevKeyFromTheMetaData() {
        // VelriRelApplication hands the app's create to the user plugin's application_listeners
        String key = SdkConfig.getMetaValue(RuntimeEnvironment.getApplication(), "AF_DEV_KEY");
        // List equality checks that init came first with the key and the app context, and that
        // start followed, each exactly once.
        assertEquals(List.of("init " + key + " true", "start"), AppsFlyerCalls.calls);
    }
}
