/*
 * Broadcasts game analytics events to the registered plugins: login, logout, role creation, exit,
 * level-up, payment, economy and custom events. Each method casts the list entry to
 * VelriRelAnalyticsBase and calls the matching method. pluginList and pluginType are inherited
 * from VelriRelPluginManager and only read here; a null or empty list leads to a single debug log
 * and no calls. Every event except the permission result goes to all plugins in index order, with
 * each call guarded so that one plugin's Throwable is logged and skipped. The permission result
 * goes only to the plugin at index 0.
 */
package com.velrirel.analytics;

import com.velrirel.base.VelriRelPluginManager;
import com.velrirel.utils.log.VelriRelLog;

import java.util.Map;

public class VelriRelAnalyticsManager extends VelriRelPluginManager {

    /**
     * Created by getInstance on its first call and shared by every caller that uses getInstance.
     */
    private static VelriRelAnalyticsManager instance = null;

    public VelriRelAnalyticsManager() {
        super();
        // Assigned after super() so the not-found log line names type=analytics.
        pluginType = "analytics";
    }

    public static VelriRelAnalyticsManager getInstance() {
        if (instance == null) {
            instance = new VelriRelAnalyticsManager();
        }
        return instance;
    }

    /**
     * 登录事件
     */
    public void eventLogin() {
        // The null check must come before isEmpty, otherwise a null list would throw before the
        // else branch could log.
        if (null != pluginList && !pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    // An entry that is not a VelriRelAnalyticsBase throws ClassCastException here,
                    // which the catch logs before the loop moves on to the next index.
                    VelriRelAnalyticsBase plugin = (VelriRelAnalyticsBase) pluginList.get(i);
                    plugin.eventLogin();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "login+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * 登出事件
     */
    public void eventLogout() {
        if (null != pluginList && !pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelAnalyticsBase plugin = (VelriRelAnalyticsBase) pluginList.get(i);
                    plugin.eventLogout();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "logout+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * 创建角色事件
     */
    public void eventCreateRole() {
        if (null != pluginList && !pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelAnalyticsBase plugin = (VelriRelAnalyticsBase) pluginList.get(i);
                    plugin.eventCreateRole();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "createRole+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * 退出游戏事件
     */
    public void eventExitGame() {
        if (null != pluginList && !pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelAnalyticsBase plugin = (VelriRelAnalyticsBase) pluginList.get(i);
                    plugin.eventExitGame();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "exitGame+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * 角色升级事件
     */
    public void eventLevelup() {
        if (null != pluginList && !pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelAnalyticsBase plugin = (VelriRelAnalyticsBase) pluginList.get(i);
                    plugin.eventLevelup();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "levelup+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * 支付事件
     */
    public void eventPay() {
        if (null != pluginList && !pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelAnalyticsBase plugin = (VelriRelAnalyticsBase) pluginList.get(i);
                    plugin.eventPay();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "pay+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * 经济事件
     */
    public void eventEconomy(String itemName, int itemAmount, float itemTotalPrice) {
        if (null != pluginList && !pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelAnalyticsBase plugin = (VelriRelAnalyticsBase) pluginList.get(i);
                    // Arguments are forwarded unchanged to each plugin; for example,
                    // eventEconomy("gem", 3, 2.5f) reaches every plugin as those same three
                    // values, and the manager applies no range rules of its own.
                    plugin.eventEconomy(itemName, itemAmount, itemTotalPrice);
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "eventEconomy+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * 自定义事件
     */
    public void eventCustom(String eventName, Map<String, String> info) {
        if (null != pluginList && !pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelAnalyticsBase plugin = (VelriRelAnalyticsBase) pluginList.get(i);
                    // Every plugin receives the same Map reference, so a change one plugin makes
                    // to it is visible to the plugins after it in the list; a null eventName or
                    // info is passed on as it is.
                    plugin.eventCustom(eventName, info);
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "eventCustom+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }


    /**
     * 请求权限回调，只转发给第一个插件
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null != pluginList && !pluginList.isEmpty()) {
            try {
                // Only index 0 is used: with three plugins registered, plugins 1 and 2 never see
                // the permission result, even though each inherits the empty default from
                // VelriRelAnalyticsBase.
                VelriRelAnalyticsBase plugin = (VelriRelAnalyticsBase) pluginList.get(0);
                plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "onRequestPermissionsResult+++++调用失败+++++");
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }

}
