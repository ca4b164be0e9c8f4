package com.velrirel.adtrack;

import com.velrirel.base.VelriRelPluginBase;

/**
 * Base for ad-tracking plugins driven by VelriRelAdTrackManager. The abstract events must be
 * implemented. The register overload with channel info, sendTransactEvent and
 * onRequestPermissionsResult are optional and do nothing unless overridden.
 */
public abstract class VelriRelAdTrackBase extends VelriRelPluginBase {

    /**
     * 激活
     */
    public abstract void adTrackOnRegister();

    /**
     * 激活并添加额外的渠道信息
     *
     * @param method     渠道信息
     * @param is_success 是否成功
     */
    public void adTrackOnRegister(String method, boolean is_success) {

    }

    /**
     * 登录成功
     */
    public abstract void adTrackOnLoginSuccess();

    /**
     * 开始付费
     */
    public abstract void adTrackOnPaymentStart();

    /**
     * 付费结束
     */
    public abstract void adTrackOnPaymentEnd();

    /**
     * 发送交易统计事件
     *
     * @param label 交易统计码
     * @param value 数值
     */
    public void sendTransactEvent(String label, int value) {

    }

    /**
     * 添加其他自定义的统计事件
     *
     * @param eventType  事件名称
     * @param eventValue 事件值
     */
    public abstract void adTrackOnCustomEvent(String eventType, String eventValue);

    /**
     * 调用退出动作
     */
    public abstract void adTrackOnExit();

    /**
     * 请求权限回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
