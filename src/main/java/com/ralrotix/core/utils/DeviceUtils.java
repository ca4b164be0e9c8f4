/*
 * Collects device identifiers and environment details through a lazily created singleton plus one
 * static helper. Device ids prefer the OAID from DeviceIdentifier and fall back to its GUID. The
 * telephony device number is read once, cached in preferences under deviceId, and reused after
 * that. Other methods read a hidden system property by reflection, the OS release, the http.agent
 * user agent, a MAC address from sysfs or from NetworkInterface, and whether a package is
 * installed.
 */
package com.ralrotix.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenletix.oaid.DeviceIdentifier;
import com.ralrotix.core.common.PermissonCommon;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.UUID;

public class DeviceUtils {

    private static volatile DeviceUtils instance;

    /**
     * Lazy creation is synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized DeviceUtils getInstance() {
        if (instance == null) {
            instance = new DeviceUtils();
        }
        return instance;
    }


    /**
     * 获取系统信息属性
     *
     * @param property 属性名
     * @return 属性值，读取失败时为 null
     */
    public static String getAndroidOsSystemProperties(String property) {
        String propertyValue = null;
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure
            // returns null, while a null result from the call becomes an empty string.
            @SuppressLint("PrivateApi") Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            propertyValue = (String) method.invoke(null, property);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null != propertyValue ? propertyValue : "";
    }


    /**
     * 获取ADID(广告ID)
     */

    public String getADID(Activity mActivity) {
        return DeviceIdentifier.getOAID(mActivity);
    }


    /**
     * 获取设备ID(OAID,UUID)
     */
    public String getDeviceID(Activity mActivity) {

        // An empty or null OAID falls back to the GUID. For the non-empty case getADID is queried
        // a second time rather than reused.
        if (TextUtils.isEmpty(getADID(mActivity))) {
            return getUUID(mActivity);
        } else {
            return getADID(mActivity);
        }

    }

    /**
     * 获取AndroidID,存在部分设备获取不到
     */
    public String getAndroidID(Activity mActivity) {
        return DeviceIdentifier.getAndroidID(mActivity);
    }


    /**
     * 获取UUID(android独有标识)
     */
    public String getUUID(Context context) {

        return DeviceIdentifier.getGUID(context);
    }


    /**
     * 获取操作系统
     */
    public String getOS() {

        // No separator is added, so release 13 gives Android13.
        return "Android" + Build.VERSION.RELEASE;
    }

    /**
     * 获取UA信息
     */
    public String getUserAgent(Activity activity) {
        //Android默认UA
        return getAndroidOSUserAgent();
    }

    /**
     * 获取Android原生系统的UA
     */
    private String getAndroidOSUserAgent() {
        final String httpAgent = System.getProperty("http.agent");
        // A missing or empty http.agent property yields an empty string, never null.
        return TextUtils.isEmpty(httpAgent) ? "" : httpAgent;
    }

    /**
     * 获取设备唯一号
     */
    public String getDeviceNo(Context context) {

        // An empty cached value counts as absent, so a stored empty string does not stop the
        // lookup from running again on the next call.
        String cacheDeviceNo = SPUtils.getInstance().getString("deviceId", "");
        String deviceNo = "";
        if (TextUtils.isEmpty(cacheDeviceNo)) {
            // 检查权限
            if (!checkReadPhoneStatePermission(context)) {
                // Without READ_PHONE_STATE the method returns an empty string and caches nothing,
                // so a call made after the grant reads the id.
                return "";
            }

            try {
                TelephonyManager telephonyManager = (TelephonyManager)
                        context.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = telephonyManager.getDeviceId();
                // A null id leaves deviceNo empty. That empty value is cached, but by the check
                // above it is retried next time.
                if (deviceId == null) {
                    LogUtils.e("唯一设备号szImei is null");
                } else {
                    deviceNo = deviceId;
                }
                LogUtils.w("唯一设备号szImei: " + deviceNo);
            } catch (Throwable e) {
                LogUtils.d("e::::::::" + e.getMessage());
                // Any Throwable from the telephony call, such as a SecurityException, yields a
                // random UUID, which is cached and reused on later calls.
                deviceNo = UUID.randomUUID().toString();
            }
            //缓存deviceNo
            SPUtils.getInstance().put("deviceId", deviceNo);
        } else {
            deviceNo = cacheDeviceNo;
        }

        return deviceNo;
    }


    /**
     * 检查READ_PHONE_STATE权限，并请求获取
     *
     * @param context 上下文
     * @return 返回权限检查结果：true代表有权限，false代表无权限
     */
    private boolean checkReadPhoneStatePermission(Context context) {
        try {
            int state = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);

            // 已授权
            if (state == PackageManager.PERMISSION_GRANTED) {
                return true;
            }

            // The request result arrives later through the activity, so this call still returns
            // false. The request code is 1. A context that is not an Activity cannot ask.
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.READ_PHONE_STATE}, PermissonCommon.MCH_READ_PHONE_STATE_REQUEST_CODE);
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from either call is reported as no permission.
            return false;
        }
        return false;
    }


    /**
     * 执行shell命令获取mac地址
     *
     * @param interfaceName 网卡名
     * @return 读取到的第一行，失败时为 null
     */
    public String getMacAddressFromFile(String interfaceName) {
        String macSerial = null;
        try {

            // For interfaceName wlan0 the command is cat /sys/class/net/wlan0/address. Only the
            // first output line is read and trimmed, and null comes back on an IOException or on
            // empty output.
            String filename = "/sys/class/net/" + interfaceName + "/address";
            String loadFileCmdStr = "cat " + filename;
            Process pp =

                    Runtime.getRuntime().exec(loadFileCmdStr);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            String str = input.readLine();
            input.close();
            pp.destroy();
            if (str != null) {
                macSerial = str.trim();// 去空格
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }


    /**
     * 特殊的wifi mac地址获取方法
     *
     * @param interfaceName
     * @return
     */

    private String getWifiMacAddressFromSpecialMethod(String interfaceName) {
        StringBuilder stringBuilder = new StringBuilder();

        try {
            // Interfaces are matched by name ignoring case, and the first match returns at once.
            Iterator<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (networkInterfaces.hasNext()) {
                NetworkInterface networkInterface = networkInterfaces.next();
                if (networkInterface.getName().equalsIgnoreCase(interfaceName)) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    for (int i = 0; i < hardwareAddress.length; i++) {
                        // Each byte becomes two uppercase hex digits and a colon, with negative
                        // bytes printed unsigned. So bytes 0x0A and 0xFF give 0A:FF once the
                        // trailing colon is removed.
                        stringBuilder.append(String.format("%02X:", hardwareAddress[i]));
                    }
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    return stringBuilder.toString();
                }
            }
        } catch (Exception e) {
            // Any exception, including a null hardware address, ends in the empty string, as does
            // finding no matching interface.
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 是否安装指定应用
     *
     * @param activity 需要的Activity
     * @param appInfo  "com.tencent.mm" 可以传具体参数 "com.tencent.mm"
     * @return
     */
    public boolean isPkgInstalled(Activity activity, String appInfo) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(appInfo, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only NameNotFoundException is caught, and it maps to false.
        return packageInfo != null;
    }
}
