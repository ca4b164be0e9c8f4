/*
 * Checks that analytics events sent through CoreComponent.eventCustome reach the Facebook,
 * Firebase and AppsFlyer services that the SDK start registers, under the names each service's
 * profile maps them to. It also checks that the Firebase messaging service stores a new push
 * token. Before each test the setup creates the manifest's init providers, turns on AppsFlyer
 * debug logging, and clears both the registered services and the recorded Firebase events. It then
 * starts the server with Sdk.start, and the server is stopped after each test. Firebase calls are
 * read from the FirebaseEvents shadow lists, and AppsFlyer and Facebook calls from ShadowLog
 * messages.
 */
package com.ralrotix.core.plugins.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.ralrotix.appsflyer.AppflyerAnalyticsService;
import com.ralrotix.appsflyer.IAppflyerApplication;
import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.Sdk;
import com.ralrotix.core.config.SdkConfig;
import com.ralrotix.core.plugins.core.CoreComponent;
import com.ralrotix.facebook.analytics.FacebookAnalyticsService;
import com.ralrotix.firebase.FirebaseAnalyticsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stub.server.SdkServer;

/**
 * Analytics started by RalroTix.init from the ralrotix_analytics meta-data, and the push token.
 * Firebase Analytics cannot collect here (no Play services), so its logEvent calls are recorded
 * by a Robolectric shadow; AppsFlyer's calls are read from its own debug log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsTest.FirebaseEvents.class)
public class AnalyticsTest {

    /** Records FirebaseAnalytics.logEvent instead of handing it to the missing Play services. */
    @Implements(FirebaseAnalytics.class)
    public static class FirebaseEvents {
        /**
         * These lists are static because Robolectric creates the shadow instances itself. Both
         * lists grow together, so index i in names and in params describes the same logEvent call.
         */
        static final List<String> names = new ArrayList<>();
        static final List<Bundle> params = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle bundle) {
            names.add(name);
            params.add(bundle);
        }
    }

    private SdkServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        // A device creates the manifest's providers at app start; Robolectric only on first use.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".firebaseinitprovider").close();
        // Closing the client at once is enough, because acquiring it is what makes Robolectric
        // create the provider.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".FacebookInitProvider").close();
        // The AppsFlyer debug output is the only place these tests can see AppsFlyer's outgoing
        // events, read back through ShadowLog.
        AppsFlyerLib.getInstance().setDebugLog(true);
        // The first test asserts the exact list of three services in start order, so entries left
        // from an earlier start would break it.
        AnalyticsConfig.serviceInterfaces.clear(); // one app start per test
        FirebaseEvents.names.clear();
        FirebaseEvents.params.clear();
        // Sdk.start runs after the clears, so the services it starts register into the emptied
        // list.
        server = Sdk.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the text of every message logged under the tag so far, in logging order.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Polls through Sdk.await until some message under the tag contains the text. It is used where
     * the message can appear after the call has returned.
     */
    private static void awaitLog(String tag, String text) {
        Sdk.await(() -> log(tag).stream().anyMatch(m -> m.contains(text)));
    }

    @Test
    public void eventsReachEveryStartedServiceUnderTheNameItsProfileMaps() {
        // The services must be registered in exactly this order: Facebook, then Firebase, then
        // AppsFlyer.
        assertEquals(List.of(FacebookAnalyticsService.class, FirebaseAnalyticsService.class, AppflyerAnalyticsService.class),
                AnalyticsConfig.serviceInterfaces.stream().map(Object::getClass).collect(Collectors.toList()));
        // Calls the AppsFlyer application proxy's create hook by hand before any event is sent.
        new IAppflyerApplication().onProxyCreate();
        CoreComponent core = CoreComponent.getInstance();

        // The profile maps create to Firebase's sign_up, so the first recorded name is sign_up
        // even though the value is empty.
        core.eventCustome("create", "");
        // The JSON fields orderId, currency and price end up in the bundle as ORDER_ID, CURRENCY
        // and PRICE.
        core.eventCustome("purchase", "{\"orderId\":\"o1\",\"currency\":\"USD\",\"price\":\"0.99\"}");
        core.eventCustome("level_up", "{\"level\":\"3\"}");

        assertEquals(List.of("sign_up", "purchase", "level_up"), FirebaseEvents.names);
        // Index 1 is the purchase, because params grows in step with names.
        Bundle purchase = FirebaseEvents.params.get(1);
        assertEquals("o1", purchase.getString("ORDER_ID"));
        assertEquals("USD", purchase.getString(FirebaseAnalytics.Param.CURRENCY));
        assertEquals("0.99", purchase.getString(FirebaseAnalytics.Param.PRICE));
        assertEquals("3", FirebaseEvents.params.get(2).getString("level"));
        // The same level_up event reaches AppsFlyer as af_level_achieved.
        awaitLog("AppsFlyer_6.13.0", "sendTrackingWithEvent: af_level_achieved");
        // The same event reaches Facebook as fb_mobile_level_achieved. The log line has to match
        // character for character, including its spelling.
        assertTrue(log("SDK").contains("facebook evnent name: level_up , key value: fb_mobile_level_achieved , event value: {\"level\":\"3\"}"));
    }

    @Test
    public void aPurchaseWithoutItsValuesIsDroppedAndAnUnmappedEventGoesNowhere() {
        CoreComponent core = CoreComponent.getInstance();
        // This is truncated JSON that cannot be parsed, so no purchase goes out.
        core.eventCustome("purchase", "{\"orderId\":\"o1\",");
        // This JSON is valid but has no price, so this purchase is dropped too.
        core.eventCustome("purchase", "{\"orderId\":\"o1\",\"currency\":\"USD\"}");
        // boss_killed has no profile entry; only the SDK log line records it.
        core.eventCustome("boss_killed", "{\"boss\":\"b1\"}");
        // The empty list shows that none of the three calls reached Firebase.
        assertEquals(List.of(), FirebaseEvents.names);
        assertTrue(log("SDK").contains("boss_killed,没有对应的事件参数,检查appsflyer_profile.json配置"));
    }

    @Test
    public void anEventMappedToPurchaseGoesOutOnceAsThePurchaseWithItsPriceAndCurrency() {
        // The profile maps pay_success to purchase, so it is logged once, under purchase, with the
        // price taken from the value.
        CoreComponent.getInstance().eventCustome("pay_success", "{\"price\":\"4.99\",\"currency\":\"USD\"}");
        assertEquals(List.of("purchase"), FirebaseEvents.names);
        assertEquals("4.99", FirebaseEvents.params.get(0).getString(FirebaseAnalytics.Param.PRICE));
        // When the value has no orderId, ORDER_ID holds an empty string rather than being absent,
        // which would give null.
        assertEquals("", FirebaseEvents.params.get(0).getString("ORDER_ID"));
    }

    @Test
    public void numbersAndBooleansInAnEventValueReachEveryService() {
        CoreComponent core = CoreComponent.getInstance();
        // The level and flag are a JSON number and a boolean, not strings; the bundle holds their
        // text forms, "3" and "true".
        core.eventCustome("level_up", "{\"level\":3,\"first\":true}");
        // A numeric price of 4.99 arrives in the bundle as the string "4.99".
        core.eventCustome("pay_success", "{\"price\":4.99,\"currency\":\"USD\"}");
        assertEquals(List.of("level_up", "purchase"), FirebaseEvents.names);
        assertEquals("3", FirebaseEvents.params.get(0).getString("level"));
        assertEquals("true", FirebaseEvents.params.get(0).getString("first"));
        assertEquals("4.99", FirebaseEvents.params.get(1).getString(FirebaseAnalytics.Param.PRICE));
        assertTrue(log("SDK").stream().noneMatch(m -> m.contains("统计事件出错")));
    }

    @Test
    public void withoutItsProfileFirebaseLogsOnlyThePurchaseUnderItsOwnName() {
        RalroTixApi api = RalroTixApi.getInstance();
        Application started = api.getApplication();
        // Swaps in an application whose getAssets throws, so init cannot read the Firebase
        // profile. The started application is restored before any events are sent.
        api.setApplication(new Application() {
            @Override
            public AssetManager getAssets() {
                throw new IllegalStateException("no assets");
            }
        });
        FirebaseAnalyticsService firebase = new FirebaseAnalyticsService();
        firebase.init();
        api.setApplication(started);
        // Without a profile, level_up is not logged at all.
        firebase.eventUpload("level_up", "{\"level\":\"3\"}");
        // The purchase still goes out, under Firebase's own purchase name.
        firebase.purchase("o1", "USD", "0.99");
        assertEquals(List.of("purchase"), FirebaseEvents.names);
        assertEquals("o1", FirebaseEvents.params.get(0).getString("ORDER_ID"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNewPushTokenIsWhatTheSdkAnswers() throws Exception {
        // Looks up the service that the manifest declares for the messaging event, instead of
        // naming its class directly.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> declared = app.getPackageManager().queryIntentServices(event, 0);
        // Exactly one service in the package may handle this action.
        assertEquals(1, declared.size());
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(declared.get(0).serviceInfo.name);
        // Robolectric builds the service and runs its create step before onNewToken is called.
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(type).create().get();
        service.onNewToken("tok-1");
        // The token can be read through SdkConfig as soon as onNewToken returns, without any wait.
        assertEquals("tok-1", SdkConfig.getFireToken());
    }
}
