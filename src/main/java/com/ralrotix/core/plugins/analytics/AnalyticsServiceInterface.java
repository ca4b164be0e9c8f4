/*
 * Contract each analytics provider implements; AnalyticsManager calls these methods on every
 * registered provider.
 */
package com.ralrotix.core.plugins.analytics;

public interface AnalyticsServiceInterface {
    void init();
    void purchase(String orderId, String currency, String price);
    void retention_2d();
    void retention_7d();
    void create();
    void release();
    void eventUpload(String eventName, String eventValue);
}
