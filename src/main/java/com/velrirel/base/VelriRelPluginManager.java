/*
 * Loads plugins of one type from the config, keeps them in config order and passes each host call
 * on to every loaded plugin. Config is read lazily by init, applicationOnAttach or
 * applicationOnCreate through initPluginConfig, which builds pluginList once and then marks it
 * done. The Activity callbacks such as onCreate or onResume load nothing and only act on a list
 * built earlier. Every dispatch wraps each plugin call in its own try, so a throwing plugin is
 * logged and the rest still run, and setPluginParams routes a map to the first plugin whose stored
 * class name matches.
 */
package com.velrirel.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velrirel.VelriRelConfig;
import com.velrirel.utils.log.VelriRelLog;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VelriRelPluginManager {

    /**
     * Stays null until initPluginConfig runs, after which it is replaced by a fresh list; a null
     * or empty list makes every dispatch log a debug line and return.
     */
    protected ArrayList<VelriRelPluginBase> pluginList;
    /**
     * Selects the config array passed to VelriRelConfig.getPlugins and appears in the log messages.
     */
    protected String pluginType;
    /**
     * Set only after a config array was read, so a missing or failed read leaves it false and the
     * next loading call tries again.
     */
    protected boolean isPluginConfigInited = false;

    public VelriRelPluginManager() {

    }

    public void init() {

        // Loading here as well as in the two Application hooks means whichever of them runs first
        // builds the list, and the flag keeps the later ones from reloading it.
        initPluginConfig();

        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }
        for (int i = 0; i < pluginList.size(); i++) {
            // Each call has its own try, so one plugin failing, even with an Error, does not skip
            // the plugins after it.
            try
            {
                VelriRelPluginBase plugin = pluginList.get(i);
                plugin.init();
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "init+++++调用失败+++++");
            }
        }
    }
    public void applicationOnAttach(Context context) {

        // Loads the config itself so this hook works even when it is the first call made on the
        // manager.
        initPluginConfig();

        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPluginBase plugin = pluginList.get(i);
                plugin.applicationOnAttach(context);
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "applicationOnAttach+++++调用失败+++++");
            }
        }
    }
    /**ApplicationOnCreate方法*/
    public void applicationOnCreate(Context context) {
        /*初始化配置config */
        initPluginConfig();

        // Same guard as init: a config with no usable entries leaves the list empty and only a
        // debug line is logged.
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPluginBase plugin = pluginList.get(i);
                plugin.applicationOnCreate(context);
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "applicationOnCreate+++++调用失败+++++");
            }
        }
    }

    /**
     * Reads the config array for pluginType and turns each entry into a plugin via addPlugin.
     * Example: entries [{classname:x.Foo, extras:{k:v}}, {extras:{}}] give one plugin x.Foo with
     * extras {k=v}; the second entry has no classname, so getString throws, the error is logged,
     * that entry is skipped and the flag is still set.
     */
    private void initPluginConfig()
    {
        if (!isPluginConfigInited)
        {
            // Assigned before the config is read, so after a failed read pluginList is an empty
            // list rather than null.
            pluginList = new ArrayList<VelriRelPluginBase>();

            JSONArray array = null;

            try
            {
                // An exception from getPlugins is logged and then treated like a missing array.
                array = VelriRelConfig.getInstance().getPlugins(pluginType);
            } catch (Exception e)
            {
                VelriRelLog.getInstance().e(e);

            }
            if (array == null)
            {
                VelriRelLog.getInstance().d("top sdk has no plugin for " + pluginType);
                // Returns without setting isPluginConfigInited, so the next init or Application
                // hook reads the config again.
                return;
            }

            //读取extras里的参数
            JSONObject extrasObj = null;
            for (int i = 0, len = array.length(); i < len; i++)
            {
                try
                {
                    JSONObject obj = array.getJSONObject(i);

                    // Cleared on each pass so an entry without "extras" passes null, and therefore
                    // leaves the plugin with its empty map, instead of inheriting the previous
                    // entry's extras.
                    extrasObj = null;
                    // 判断是否有extras对应的参数配置。
                    if (obj.has("extras"))
                    {
                        extrasObj = obj.getJSONObject("extras");
                    }
                    String classname = obj.getString("classname");
                    // The same classname listed twice yields two separate instances; nothing here
                    // removes duplicates.
                    addPlugin(classname, extrasObj);
                } catch (Exception e)
                {
                    VelriRelLog.getInstance().e(e);
                }
            }

            // Set even when some entries failed, so those entries are not retried.
            isPluginConfigInited = true;
        }
    }

    /**
     * 添加插件
     *
     * @param pluginName 插件名称(插件类名)
     * @param extrasObj  该插件在extras中配置的参数
     */
    private void addPlugin(String pluginName, JSONObject extrasObj) {

        try {
            // The class must extend VelriRelPluginBase and have an accessible no-argument
            // constructor. Otherwise the reflective call or the cast throws, the error is logged
            // and the plugin is left out.
            Class<?> clsPluginClass = Class.forName(pluginName);
            VelriRelPluginBase plugin = (VelriRelPluginBase) clsPluginClass.getDeclaredConstructor().newInstance();
            // Stores the full class name given in the config, which setPluginParams later compares
            // using equals.
            plugin.setPluginName(pluginName);
            plugin.setExtrasParams(extrasObj);
            // Appended in config order, and every dispatch loop walks the list from index 0, so
            // plugins are called in that order.
            pluginList.add(plugin);

        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            VelriRelLog.getInstance().e(pluginName + ",获取失败，请检查." + ex.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            VelriRelLog.getInstance().e(pluginName + ",获取失败，请检查." + e.getMessage());
        }
    }
    /**
     * Returns true once the first plugin whose name equals pluginName has received params; later
     * plugins with the same name are not reached. Returns false when nothing matches or the config
     * was never loaded.
     */
    public boolean setPluginParams(String pluginName, Map<String, String> params) {
        if (pluginList == null || pluginList.isEmpty()) {
            return false;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPluginBase plugin = pluginList.get(i);
                // A null pluginName throws inside the try, which is logged once for each plugin
                // before false is returned.
                if (pluginName.equals(plugin.getPluginName())) {
                    plugin.setParams(params);
                    return true;
                }
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "setPluginParams+++++调用失败+++++");
            }
        }

        return false;
    }

    /**
     * 生命周期接口调用
     */
    public void onCreate() {
        // Unlike init and the Application hooks this does not call initPluginConfig, so if none of
        // those ran first pluginList is still null and the call only logs.
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPluginBase plugin = pluginList.get(i);
                plugin.onCreate();
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "onCreate+++++调用失败+++++");
            }
        }
    }

    /**
     * 生命周期接口调用
     */
    public void onStart() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPluginBase plugin = pluginList.get(i);
                plugin.onStart();
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "onStart+++++调用失败+++++");
            }
        }
    }

    /**
     * 生命周期接口调用
     */
    public void onPause() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPluginBase plugin = pluginList.get(i);
                plugin.onPause();
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "onPause+++++调用失败+++++");
            }
        }
    }

    /**
     * 生命周期接口调用
     */
    public void onResume() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPluginBase plugin = pluginList.get(i);
                plugin.onResume();
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "onResume+++++调用失败+++++");
            }
        }
    }

    /**
     * 生命周期接口调用
     */
    public void onStop() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPluginBase plugin = pluginList.get(i);
                plugin.onStop();
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "onStop+++++调用失败+++++");
            }
        }
    }

    /**
     * 生命周期接口调用
     */
    public void onDestroy() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPluginBase plugin = pluginList.get(i);
                plugin.onDestroy();
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "onDestroy+++++调用失败+++++");
            }
        }
    }

    /**
     * Same pattern as the other lifecycle hooks: no config load and one try per plugin, so a
     * throwing plugin is logged and the next one still gets onRestart.
     */
    public void onRestart() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPluginBase plugin = pluginList.get(i);
                plugin.onRestart();
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "onRestart+++++调用失败+++++");
            }
        }
    }

    public void onFinish() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPluginBase plugin = pluginList.get(i);
                plugin.onFinish();
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "onFinish+++++调用失败+++++");
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPluginBase plugin = pluginList.get(i);
                plugin.onNewIntent(intent);
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "onNewIntent+++++调用失败+++++");
            }
        }
    }

    /**
     * The same request code, result code and Intent go to every plugin, so each plugin also sees
     * results meant for the others.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPluginBase plugin = pluginList.get(i);
                plugin.onActivityResult(requestCode, resultCode, data);
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "onActivityResult+++++调用失败+++++");
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPluginBase plugin = pluginList.get(i);
                plugin.onConfigurationChanged(newConfig);
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "onConfigurationChanged+++++调用失败+++++");
            }
        }
    }

    /**
     * All plugins write into the same outState Bundle in list order, so a later plugin using the
     * same key overwrites an earlier one's value.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPluginBase plugin = pluginList.get(i);
                plugin.onSaveInstanceState(outState);
            } catch (Throwable t) {
                VelriRelLog.getInstance().e(t, "onSaveInstanceState+++++调用失败+++++");
            }
        }
    }
}
