/*
 * Each event method appends its call name and the carried UserInfo's text to
 * AnalyticsHWSdk.RECORDED and sends nothing; setCustomEvent also adds the custom map but drops its
 * label and extra arguments.
 */
package com.dobest.analyticshwsdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's events (see AnalyticsHWSdk): each event is recorded in
 * AnalyticsHWSdk.RECORDED with the user it carries.
 */
public class AnalyticsEvent {

    public static class UserInfo {
        private static final UserInfo SHARED = new UserInfo();
        public String userId;
        public String userRoleId;
        public String userName;
        public String userType;
        public String areaName;
        public int userLev;

        public static UserInfo sharedUserInfo() {
            return SHARED;
        }

        @Override
        public String toString() {
            return "userId=" + userId + " userRoleId=" + userRoleId + " userName=" + userName
                    + " userType=" + userType + " areaName=" + areaName + " userLev=" + userLev;
        }
    }

    public static class LoginInfo {
        public UserInfo user = new UserInfo();
    }

    public static class RegisterInfo {
        public UserInfo user = new UserInfo();
    }

    public static class CustomInfo {
        public UserInfo user = new UserInfo();
        public Map<String, String> custom = new HashMap<>();
    }

    public static void onLogin(Context context, LoginInfo info) {
        AnalyticsHWSdk.RECORDED.add("onLogin " + info.user);
    }

    public static void logout(Context context, LoginInfo info) {
        AnalyticsHWSdk.RECORDED.add("logout " + info.user);
    }

    public static void onRegister(Context context, RegisterInfo info) {
        AnalyticsHWSdk.RECORDED.add("onRegister " + info.user);
    }

    public static void updateUserInfo(UserInfo info) {
        AnalyticsHWSdk.RECORDED.add("updateUserInfo " + info);
    }

    public static void setCustomEvent(Context context, String name, String label, CustomInfo info, String extra) {
        AnalyticsHWSdk.RECORDED.add("setCustomEvent " + name + " " + info.user + " " + info.custom);
    }
}
