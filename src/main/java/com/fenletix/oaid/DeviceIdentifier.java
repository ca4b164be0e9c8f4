/*
 * Static helpers with no instance state that never return null, only "" when a value is missing.
 * The one piece of shared state is the private preferences file named by SP_NAME. getGUID reads it
 * and fills it on first use.
 */
package com.fenletix.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备标识。OAID 需要厂商的 OAID 服务，这里没有，总是 ""（调用方会退回 GUID）；
 * AndroidID 读系统设置；GUID 第一次生成后保存在本应用的 SharedPreferences 里，卸载前不变。
 */
public final class DeviceIdentifier {

    private static final String SP_NAME = "device_identifier";
    private static final String KEY_GUID = "guid";

    private DeviceIdentifier() {
    }

    public static String getOAID(Context context) {
        return "";
    }

    /**
     * @return ANDROID_ID，读不到时为 ""
     */
    public static String getAndroidID(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Settings.Secure.getString can return null, so it is turned into "" here.
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getGUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String guid = sp.getString(KEY_GUID, "");
        // An empty stored value counts the same as a missing one, so a blank entry gets replaced.
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            // apply() writes in the background, while the new value is returned at once.
            sp.edit().putString(KEY_GUID, guid).apply();
        }
        return guid;
    }
}
