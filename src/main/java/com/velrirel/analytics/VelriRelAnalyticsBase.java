package com.velrirel.analytics;

import com.velrirel.base.VelriRelPluginBase;

import java.util.Map;

/**
 * Base for analytics plugins driven by VelriRelAnalyticsManager. Every event is abstract and must be
 * implemented; only onRequestPermissionsResult has a no-op default.
 */
public abstract class VelriRelAnalyticsBase extends VelriRelPluginBase {

    /**
     * 登录事件
     */
    public abstract void eventLogin();

    /**
     * 登出事件
     */
    public abstract void eventLogout();

    /**
     * 创建角色事件
     */
    public abstract void eventCreateRole();

    /**
     * 退出游戏事件
     */
    public abstract void eventExitGame();

    /**
     * 角色升级事件
     */
    public abstract void eventLevelup();

    /**
     * 支付事件
     */
    public abstract void eventPay();

    /**
     * 经济事件
     */
    public abstract void eventEconomy(String itemName, int itemAmount, float itemTotalPrice);

    /**
     * 自定义事件
     */
    public abstract void eventCustom(String customEventName, Map<String, String> map);

    /**
     * 请求权限回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
