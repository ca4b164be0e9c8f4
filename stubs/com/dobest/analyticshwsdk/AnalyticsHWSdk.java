package com.dobest.analyticshwsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK behind YokaStatHWSDK, which no registry serves: it sends
 * nothing and records every call it is given in {@link #RECORDED}, so a run can read them back.
 */
public class AnalyticsHWSdk {

    public static final List<String> RECORDED = new ArrayList<>();

    public static void init(Context context, String appId, String channelId, String groupId) {
        RECORDED.add("init " + appId + " " + channelId + " " + groupId);
    }

    public static void synchronizationSend(boolean send) {
        RECORDED.add("synchronizationSend " + send);
    }

    public static void onPause(Context context) {
        RECORDED.add("onPause");
    }

    public static void onResume(Context context) {
        RECORDED.add("onResume");
    }
}
