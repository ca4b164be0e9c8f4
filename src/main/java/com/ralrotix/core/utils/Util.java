/*
 * Two helpers: one reads the Google advertising ID on a worker thread and hands it back on the
 * main thread, and one opens a URL with an ACTION_VIEW intent.
 */
package com.ralrotix.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * 杂项工具。
 */
public class Util {

    /**
     * 在后台线程读取 Google 广告 ID，结果在主线程交给 onDeviceIdsRead。
     * 广告 ID 库（play-services-ads-identifier）不在时通过反射得不到，结果为 null。
     */
    public static void getGoogleAdId(final Context context, final OnDeviceIdsRead onDeviceIdsRead) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null if any reflective step fails; the callback still runs, with null.
                String adId = null;
                try {
                    // Reflection lets this compile without the ads-identifier library, and
                    // getAdvertisingIdInfo blocks, which is why it runs off the main thread.
                    Object info = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                            .getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
                    adId = (String) info.getClass().getMethod("getId").invoke(info);
                } catch (Throwable e) {
                    LogUtils.w("google ad id unavailable: " + e);
                }
                final String googleAdId = adId;
                // Posting to the main looper means the listener can touch views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onDeviceIdsRead.onGoogleAdIdRead(googleAdId);
                    }
                });
            }
        }).start();
    }

    /**
     * 用浏览器打开网址（如用户协议）；网址为空时不做任何事。
     */
    public static void read(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
