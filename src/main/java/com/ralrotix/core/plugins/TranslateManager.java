/*
 * Lazily obtains the translation component by reflectively calling getInstance on a fixed class
 * name. Double-checked locking makes sure only one thread performs the lookup.
 */
package com.ralrotix.core.plugins;

import com.ralrotix.core.plugins.base.BasePluginManager;
import com.ralrotix.core.plugins.third.ITranslateComponent;
import com.ralrotix.core.utils.LogUtils;

public class TranslateManager extends BasePluginManager {


    static ITranslateComponent googleTransLateComponent;

    public static ITranslateComponent loadGoogleTransLateComponent() {
        if (googleTransLateComponent == null) {
            synchronized (PluginManage.class) {
                if (googleTransLateComponent == null) {
                    Object[] objects = new Object[]{};
                    try {
                        googleTransLateComponent = (ITranslateComponent) invokeStaticMethod("com.pbsdksdk.translate.GoogleTranslateComponent", "getInstance", objects);
                    } catch (Exception e) {
                        LogUtils.e("Google翻译模块 未集成");
                    }
                }
            }
        }
        return googleTransLateComponent;
    }

}
