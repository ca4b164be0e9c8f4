/*
 * Finds and calls a public static method by class and method name at runtime, choosing the first
 * one whose parameter types accept the given arguments.
 */
package com.velrirel.utils;

import com.velrirel.utils.log.VelriRelLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectHelper {

    /**
     * Calls the static method of that name whose parameters accept the arguments; null when there
     * is none or it fails.
     */
    public static Object invokeStaticMethod(String className, String methodName, Object... args) {
        try {
            // getMethods lists public methods only, inherited ones included, in no fixed order, so
            // when several overloads fit, which one runs is not fixed.
            for (Method method : Class.forName(className).getMethods()) {
                if (method.getName().equals(methodName) && Modifier.isStatic(method.getModifiers())
                        && accepts(method.getParameterTypes(), args)) {
                    return method.invoke(null, args);
                }
            }
        } catch (Exception e) {
            // Any failure, from a missing class to an exception thrown inside the method, is
            // logged and gives null, as a void method does.
            VelriRelLog.getInstance().e(e, "invokeStaticMethod " + className + "." + methodName);
        }
        return null;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null argument fits any parameter, but isInstance is false for primitive types, so
            // boxed values never match int or boolean parameters.
            if (args[i] != null && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
