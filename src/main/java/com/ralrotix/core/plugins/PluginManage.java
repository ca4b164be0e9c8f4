/*
 * Loads optional SDK components by class name through BasePluginManager.loadComponent, which calls
 * the named class's static getInstance by reflection. Each loader keeps its latest result in a
 * static field. Every loader returns null when the class is absent or getInstance throws. A result
 * of the wrong type throws ClassCastException at the cast, outside loadComponent's catch.
 */
package com.ralrotix.core.plugins;

import com.ralrotix.core.plugins.analytics.AnalyticsServiceInterface;
import com.ralrotix.core.plugins.base.BasePluginManager;
import com.ralrotix.core.plugins.third.ICustomerServiceComponent;
import com.ralrotix.core.plugins.third.ILanguage;
import com.ralrotix.core.plugins.third.IPayComponent;
import com.ralrotix.core.plugins.third.IShareComponent;
import com.ralrotix.core.plugins.third.IThirdComponent;

public class PluginManage extends BasePluginManager {

    public static final String customerName = "com.ralrotix.aihelp.AiHelpeComponent";

    private static IThirdComponent loginComponent;
    private static IShareComponent shareComponent;
    private static ICustomerServiceComponent customerServiceComponent;
    private static IPayComponent ralrotixPayComponent;
    private static AnalyticsServiceInterface analyticsServiceInterface;
    private static ILanguage languageComponent;


    /**
     * Reloads on every call and overwrites loginComponent. AnalyticsConfig also calls this for the
     * Facebook class to get its analytics service.
     */
    public static IThirdComponent loadAuthCompoent(String className) {
        loginComponent = (IThirdComponent) loadComponent(className);
        return loginComponent;
    }

    public static IShareComponent loadShareComponent(String className) {
        shareComponent = (IShareComponent) loadComponent(className);
        return shareComponent;
    }

    /**
     * Only this loader reuses its field: the lookup happens once and is retried on later calls
     * only while the field is still null.
     */
    public static ICustomerServiceComponent loadAiHelperComponent() {
        if (customerServiceComponent == null) {
            customerServiceComponent = (ICustomerServiceComponent) loadComponent(customerName);
        }
        return customerServiceComponent;
    }


    public static IPayComponent loadPayComponent(String className) {
        ralrotixPayComponent = (IPayComponent) loadComponent(className);
        return ralrotixPayComponent;
	}

	public static AnalyticsServiceInterface loadAnalyticsComponent(String className) {
        analyticsServiceInterface = (AnalyticsServiceInterface) loadComponent(className);
        return analyticsServiceInterface;
    }

    public static ILanguage loadLanguageCommponent() {
        languageComponent = (ILanguage) loadComponent(customerName);
        return languageComponent;
    }

}
