/*
 * Reflection helpers for loading optional components: invokeStaticMethod calls a named static
 * method, and loadComponent uses it to call getInstance with no arguments.
 */
package com.ralrotix.core.plugins.base;

import android.text.TextUtils;

import com.ralrotix.core.utils.LogUtils;

import java.lang.reflect.Method;

public class BasePluginManager {

    private static Object serviceComponent;


    /**
     * 反射
     */
    public static Object invokeStaticMethod(String className, String methodName, Object[] objects) throws Exception {
        Class<?> klass = Class.forName(className);
        // Parameter types are taken from the arguments' runtime classes, so the target method's
        // declared types must match them exactly. With no arguments this finds the no-arg method.
        Class<?>[] classTypes = new Class[objects.length];
        for (int i = 0; i < objects.length; i++) {
            classTypes[i] = objects[i].getClass();
        }
        Method method = klass.getDeclaredMethod(methodName, classTypes);
        method.setAccessible(true);
        return method.invoke(null, objects);
    }


    public static Object loadComponent(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        // Cleared first so that a failed load returns null instead of the component from the
        // previous call.
        serviceComponent = null;
        Object[] objects = new Object[]{};
        try {
            serviceComponent = invokeStaticMethod(className, "getInstance", objects);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(className + " 未集成");
        }
        return serviceComponent;
    }
}
