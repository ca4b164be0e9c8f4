/*
 * Defines the contract each plugin implements. The manager creates a subclass by reflection from
 * its class name, stores that name and the plugin's "extras" config as a string map, then forwards
 * init, Application and Activity lifecycle calls to the abstract methods. Optional hooks such as
 * applicationOnAttach, setParams and queryPruductDetails do nothing unless overridden.
 */
package com.velrirel.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velrirel.callback.IQueryProductDetailsCallBack;
import com.velrirel.utils.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类的功能描述<br/>
 * 插件的基类
 */
public abstract class VelriRelPluginBase {
    /**
     * Holds the fully qualified class name set by the manager; the manager's setPluginParams
     * matches on this value.
     */
    private String _pluginName;
    /**
     * extras配置中的内容转换成的Map集合
     */
    private Map<String, String> extrasParams = new HashMap<String, String>();

    /**
     * 获取该插件在extras中配置的参数键值对
     *
     * @return
     */
    public Map<String, String> getExtrasParams() {
        return extrasParams;
    }

    /**
     * 设置从extras配置中转换成的JSONSObject，转化成Map集合
     *
     * @param obj
     */
    public void setExtrasParams(JSONObject obj) {
        // A null obj leaves the current map unchanged, and that map starts as an empty HashMap, so
        // a plugin with no extras entry still gets a map from getExtrasParams.
        if (obj != null) {
            this.extrasParams = StringUtil.jsonToMap(obj);
        }
    }

    /**
     * 获取插件名称(插件类名)
     *
     * @return
     */
    public String getPluginName() {
        return _pluginName;
    }

    /**
     * 查询商品详情
     *
     * @param productIds
     * @param detailsCallBack
     */
    public void queryPruductDetails(List<String> productIds, IQueryProductDetailsCallBack detailsCallBack) {
    }

    /**
     * 设置插件名称(插件类名)
     */
    public void setPluginName(String pluginName) {
        this._pluginName = pluginName;
    }

    /**
     * 在游戏某些条件下，传入一些参数给插件
     *
     * @param params
     */
    public void setParams(Map<String, String> params) {
    }

    /**
     * Called by the manager's init for each loaded plugin; a throw here is logged and the next
     * plugin still runs.
     */
    public abstract void init();

    /**
     * Application attach时回调，默认不做处理
     */
    public void applicationOnAttach(Context context) {

    }

    /**
     * Application onCreate时回调
     */
    public abstract void applicationOnCreate(Context context);

    /**
     * 生命周期接口调用
     */
    public abstract void onCreate();

    /**
     * 生命周期接口调用
     */
    public abstract void onStart();

    /**
     * 生命周期接口调用
     */
    public abstract void onPause();

    /**
     * 生命周期接口调用
     */
    public abstract void onResume();

    /**
     * 生命周期接口调用
     */
    public abstract void onStop();

    /**
     * 生命周期接口调用
     */
    public abstract void onDestroy();

    public abstract void onRestart();

    public abstract void onFinish();

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onSaveInstanceState(Bundle outState);


}
