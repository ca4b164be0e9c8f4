/*
 * Singleton that fans each analytics call out to every service registered in
 * AnalyticsConfig.serviceInterfaces, and loads the Firebase and Adjust services by reflection for
 * AnalyticsConfig. initPluginAnalytics must come first, since it fills the list and calls init on
 * each service. The create, purchase, retention and eventUpload calls then reach each service in
 * list order. release must be the last call, because it sets the list to null. A Throwable from
 * one service is logged and the loop moves on, so one failing provider cannot block the others.
 */
package com.ralrotix.core.plugins.analytics;

import com.ralrotix.core.plugins.PluginManage;
import com.ralrotix.core.plugins.base.BasePluginManager;
import com.ralrotix.core.utils.LogUtils;

public class AnalyticsManager extends BasePluginManager {

    private static volatile AnalyticsManager instance;

    private static AnalyticsServiceInterface firebaseAnalyticsInterface;
    private static AnalyticsServiceInterface adjustAnalyticsInterface;

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
				}
            }
		}
		return instance;
	}

    /**
     * 第三方统计数据支持种类
     */
    public void initPluginAnalytics(String... supports) {

        AnalyticsConfig.setSupport(supports);

        for (AnalyticsServiceInterface service : AnalyticsConfig.serviceInterfaces) {
            try {
                service.init();
            } catch (Throwable throwable) {
                LogUtils.d("统计事件出错 init：" + service, throwable.getMessage());
            }
        }
    }

    public void create() {
        for (AnalyticsServiceInterface service : AnalyticsConfig.serviceInterfaces) {
            try {
                service.create();
            } catch (Throwable throwable) {
                LogUtils.d("统计事件出错 create：" + service, throwable.getMessage());
            }
        }
    }

    /**
     * The three values are passed on in order as order id, currency and price, as the interface
     * names them.
     */
    public void purchase(String orderId, String currency, String price) {
        for (AnalyticsServiceInterface service : AnalyticsConfig.serviceInterfaces) {
            try {
                service.purchase(orderId, currency, price);
            } catch (Throwable throwable) {
                LogUtils.d("统计事件出错 purchase：" + service, throwable.getMessage());
            }
        }
    }

    /**
     * retention_2d and retention_7d take no arguments and are only forwarded, so deciding when a
     * day-two or day-seven return has happened is left to the caller.
     */
    public void retention_2d() {
        for (AnalyticsServiceInterface service : AnalyticsConfig.serviceInterfaces) {
            try {
                service.retention_2d();
            } catch (Throwable throwable) {
                LogUtils.d("统计事件出错 retention_2d：" + service, throwable.getMessage());
            }
        }
    }

    public void retention_7d() {
        for (AnalyticsServiceInterface service : AnalyticsConfig.serviceInterfaces) {
            try {
                service.retention_7d();
            } catch (Throwable throwable) {
                LogUtils.d("统计事件出错 retention_7d：" + service, throwable.getMessage());
            }
        }
    }

    public void eventUpload(String eventName, String eventValue) {
        for (AnalyticsServiceInterface service : AnalyticsConfig.serviceInterfaces) {
            try {
                service.eventUpload(eventName, eventValue);
            } catch (Throwable throwable) {
                LogUtils.d("统计事件出错 eventUpload：" + service, throwable.getMessage());
            }
        }
    }

	public void release() {
        for (AnalyticsServiceInterface service : AnalyticsConfig.serviceInterfaces) {
            try {
                service.release();
            } catch (Throwable throwable) {
                LogUtils.d("统计事件出错 release：" + service, throwable.getMessage());
            }
        }
        AnalyticsConfig.serviceInterfaces = null;
    }


    /**
     * Double-checked lazy load of the Adjust service. The lock is PluginManage.class, the same
     * lock used by the Firebase loader and TranslateManager, so these lookups never run at the
     * same time.
     */
    public AnalyticsServiceInterface loadAdjustAnalyticsInterface() {
        if (adjustAnalyticsInterface == null) {
            synchronized (PluginManage.class) {
                if (adjustAnalyticsInterface == null) {
                    Object[] objects = new Object[]{};
                    try {
                        adjustAnalyticsInterface = (AnalyticsServiceInterface) invokeStaticMethod("com.ralrotix.adjust.AdjustAnalyticsService", "getInstance", objects);
                    } catch (Exception e) {
                        LogUtils.e("Adjust模块 未集成");
                    }
                }
            }
        }
        return adjustAnalyticsInterface;
    }

    public AnalyticsServiceInterface loadFirebaseAnalyticsInterface() {
        if (firebaseAnalyticsInterface == null) {
            synchronized (PluginManage.class) {
                if (firebaseAnalyticsInterface == null) {
                    Object[] objects = new Object[]{};
                    try {
                        firebaseAnalyticsInterface = (AnalyticsServiceInterface) invokeStaticMethod("com.ralrotix.firebase.FirebaseAnalyticsService", "getInstance", objects);
                    } catch (Exception e) {
                        LogUtils.e("Firebase模块 未集成");
                    }
                }
            }
        }
        return firebaseAnalyticsInterface;
    }


}
