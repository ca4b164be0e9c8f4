/*
 * Fans each ad-tracking event out to the registered plugins. Each public method walks pluginList
 * from index 0, casts each entry to VelriRelAdTrackBase and calls the method of the same name with
 * the same arguments. The list and pluginType come from VelriRelPluginManager, and this class only
 * reads the list. A null or empty list makes every method log one debug line and call nothing.
 * Each plugin call runs in its own try block, so a Throwable from one plugin is logged with a
 * per-event tag and the remaining plugins are still called.
 */
package com.velrirel.adtrack;

import com.velrirel.base.VelriRelPluginManager;
import com.velrirel.utils.log.VelriRelLog;

public class VelriRelAdTrackManager extends VelriRelPluginManager {

    /**
     * Shared instance filled by getInstance on its first call; it stays null until then.
     */
    private static VelriRelAdTrackManager instance = null;

    public VelriRelAdTrackManager() {
        super();
        // Set after super() returns, so the debug lines logged when no plugin is found read
        // type=adtrack.
        pluginType = "adtrack";
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static VelriRelAdTrackManager getInstance() {
        if (instance == null) {
            instance = new VelriRelAdTrackManager();
        }
        return instance;
    }

    /**
     * 激活
     */
    public void adTrackOnRegister() {
        // The null test has to come before isEmpty, since calling isEmpty on a null list would
        // throw; with no plugins the else branch only logs and no event reaches anyone.
        if (null != pluginList && !pluginList.isEmpty()) {
            // Plugins get the event in list order, so the plugin at index 0 always runs first;
            // size() is read again on each pass.
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    // Every entry must be a VelriRelAdTrackBase. An entry of another type fails this
                    // cast, is caught below and logged, and the loop moves on to the next plugin.
                    VelriRelAdTrackBase plugin = (VelriRelAdTrackBase) pluginList.get(i);
                    plugin.adTrackOnRegister();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onRegister+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * 激活携带渠道信息
     * @param method 通道值为字符串
     * @param is_success 激活是否成功
     */
    public void adTrackOnRegister(String method, boolean is_success) {
        if (null != pluginList && !pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelAdTrackBase plugin = (VelriRelAdTrackBase) pluginList.get(i);
                    // Plugins that do not override this overload fall back to the empty body in
                    // VelriRelAdTrackBase, so for them the call does nothing and nothing is
                    // logged.
                    plugin.adTrackOnRegister(method, is_success);
                } catch (Throwable t) {
                    // Uses the same tag as the no-argument register, so a log entry alone does not
                    // show which overload failed.
                    VelriRelLog.getInstance().e(t, "onRegister+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }

    }

    /**
     * 登陆
     */
    public void adTrackOnLoginSuccess() {
        if (null != pluginList && !pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelAdTrackBase plugin = (VelriRelAdTrackBase) pluginList.get(i);
                    plugin.adTrackOnLoginSuccess();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onLoginSuccess+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }


    /**
     * 付费监测开始
     */
    public void adTrackOnPaymentStart() {
        if (null != pluginList && !pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelAdTrackBase plugin = (VelriRelAdTrackBase) pluginList.get(i);
                    plugin.adTrackOnPaymentStart();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onPaymentStart+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }


    /**
     * 付费监测结束
     */
    public void adTrackOnPaymentEnd() {
        if (null != pluginList && !pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelAdTrackBase plugin = (VelriRelAdTrackBase) pluginList.get(i);
                    plugin.adTrackOnPaymentEnd();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onPaymentEnd+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * 交易统计发送
     * @param label 交易统计码
     * @param value 数值
     */
    public void sendTransactEvent(String label, int value) {
        if (null != pluginList && !pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelAdTrackBase plugin = (VelriRelAdTrackBase) pluginList.get(i);
                    // label and value pass through unchanged; as with the channel register, only
                    // plugins that override sendTransactEvent react, because the base version is
                    // empty.
                    plugin.sendTransactEvent(label, value);
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "sendTransactEvent+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }


    /**
     * 其他事件回传
     */
    public void adTrackOnCustomEvent(String eventName, String eventValue) {
        if (null != pluginList && !pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelAdTrackBase plugin = (VelriRelAdTrackBase) pluginList.get(i);
                    plugin.adTrackOnCustomEvent(eventName, eventValue);
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onCustomEvent+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * 退出统计
     */
    public void adTrackOnExit() {
        if (null != pluginList && !pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelAdTrackBase plugin = (VelriRelAdTrackBase) pluginList.get(i);
                    plugin.adTrackOnExit();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "exit+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }

    /**
     * 请求权限回调，转发给所有插件
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        if (null != pluginList && !pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelAdTrackBase plugin = (VelriRelAdTrackBase) pluginList.get(i);
                    // Unlike the analytics manager, which notifies only its first plugin, this
                    // forwards the permission result to every ad-tracking plugin in turn.
                    plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onRequestPermissionsResult+++++调用失败+++++");
                }
            }
        } else {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        }
    }
}
