/*
 * Turns analytics provider names into loaded service objects and collects them in the shared
 * serviceInterfaces list, which AnalyticsManager iterates for every event. Providers are checked
 * in a fixed order, so setSupport("adjust", "facebook") adds the Facebook service before the
 * Adjust one.
 */
package com.ralrotix.core.plugins.analytics;

import com.ralrotix.core.plugins.PluginManage;
import com.ralrotix.core.plugins.third.IThirdComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnalyticsConfig {

    public static final String FACEBOOK = "facebook";
    public static final String FIREBASE = "firebase";
    public static final String ADJUST = "adjust";
    public static final String APPSFLYER ="appsflyer";


    /**
     * Each setSupport call appends to this list without clearing it, and AnalyticsManager.release
     * sets it to null.
     */
    public static List<AnalyticsServiceInterface> serviceInterfaces = new ArrayList<>();
    private static List<String> supportList = null;
    private static String appsClassName = "com.ralrotix.appsflyer.AppflyerAnalyticsService";


    /**
     * Names are matched exactly and case-sensitively. Unknown names are ignored, and a provider
     * whose class cannot be loaded is left out.
     */
    public static void setSupport(String... supports) {
        supportList = Arrays.asList(supports);
        IThirdComponent thirdComponent;
        if (supportList.contains(FACEBOOK)) {
            // Facebook is loaded as a login component, and the component's getService() result,
            // not the component itself, is added to the list.
            thirdComponent = PluginManage.loadAuthCompoent("com.ralrotix.facebook.FacebookComponent");
            if (thirdComponent != null) {
                serviceInterfaces.add(thirdComponent.getService());
            }
        }

        AnalyticsServiceInterface analyticsService;
        if (supportList.contains(FIREBASE)) {
            analyticsService = AnalyticsManager.getInstance().loadFirebaseAnalyticsInterface();
            if (analyticsService != null) {
                serviceInterfaces.add(analyticsService);
            }
        }

        if (supportList.contains(ADJUST)) {
            analyticsService = AnalyticsManager.getInstance().loadAdjustAnalyticsInterface();
            if (analyticsService != null) {
                serviceInterfaces.add(analyticsService);
            }
        }
        if (supportList.contains(APPSFLYER)) {
            analyticsService = PluginManage.loadAnalyticsComponent(appsClassName);
            if (analyticsService != null) {
                serviceInterfaces.add(analyticsService);
            }
        }

        // 释放内存中占用过的资源
        supportList = null;
    }
}
