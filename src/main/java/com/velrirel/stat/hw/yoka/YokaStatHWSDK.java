/*
 * Forwards game events to the AnalyticsHWSdk library as an analytics plugin. init reads the app,
 * channel and group ids from the plugin's extras params. The login, logout, role-creation and
 * level-up hooks each fill a user record from VelriRelData before sending, and custom events copy
 * a map from the caller. Pause and resume are passed on, while the other lifecycle and event hooks
 * do nothing.
 */
package com.velrirel.stat.hw.yoka;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dobest.analyticshwsdk.AnalyticsEvent;
import com.dobest.analyticshwsdk.AnalyticsHWSdk;
import com.velrirel.VelriRel;
import com.velrirel.VelriRelData;
import com.velrirel.analytics.VelriRelAnalyticsBase;
import com.velrirel.utils.util.LogUtils;

import java.util.Map;

public class YokaStatHWSDK extends VelriRelAnalyticsBase {
    @Override
    public void applicationOnCreate(Context context) {

    }

    @Override
    public void init() {
        // A missing key yields null, which is passed to init as is.
        Map<String, String> params = getExtrasParams();
        AnalyticsHWSdk.init(VelriRel.getInstance().getContext(),
                params.get("app_id"), params.get("channel_id"),
                params.get("group_id"));
        AnalyticsHWSdk.synchronizationSend(true);
    }

    @Override
    public void eventLogin() {
        // userId and userRoleId both take the game user ID, userName takes the top user name and
        // areaName takes the server ID.
        AnalyticsEvent.LoginInfo linfo = new AnalyticsEvent.LoginInfo();
        linfo.user.userId = VelriRelData.getInstance().getGameUserID();
        linfo.user.userRoleId = VelriRelData.getInstance().getGameUserID();
        linfo.user.userName = VelriRelData.getInstance().getTopUserName();
        // Integer.parseInt throws NumberFormatException if the level string is null or not a whole
        // number, so the login event is then never sent.
        linfo.user.userLev = Integer.parseInt(VelriRelData.getInstance()
                .getGameUserLevel());
        // The user type is the fixed string 游戏id in every event that sets it.
        linfo.user.userType = "游戏id";
        linfo.user.areaName = VelriRelData.getInstance().getServerId();

        AnalyticsEvent.onLogin(VelriRel.getInstance().getContext(), linfo);
        LogUtils.d("++++++yoka++stat++++++eventLogin+++++++++");
    }

    @Override
    public void eventLogout() {
        AnalyticsEvent.LoginInfo linfo = new AnalyticsEvent.LoginInfo();
        linfo.user.userId = VelriRelData.getInstance().getGameUserID();
        linfo.user.userRoleId = VelriRelData.getInstance().getGameUserID();
        linfo.user.userName = VelriRelData.getInstance().getTopUserName();
        linfo.user.userLev = Integer.parseInt(VelriRelData.getInstance()
                .getGameUserLevel());
        linfo.user.userType = "游戏id";
        linfo.user.areaName = VelriRelData.getInstance().getServerId();

        // Logout sends a LoginInfo record built the same way as in eventLogin.
        AnalyticsEvent.logout(VelriRel.getInstance().getContext(), linfo);
        LogUtils.d("++++++yoka++stat++++++eventLogout+++++++++");
    }

    @Override
    public void eventCreateRole() {
        // Role creation is sent as a register event with the same user fields.
        AnalyticsEvent.RegisterInfo userInfo = new AnalyticsEvent.RegisterInfo();
        userInfo.user.userId = VelriRelData.getInstance().getGameUserID();
        userInfo.user.userRoleId = VelriRelData.getInstance().getGameUserID();
        userInfo.user.userName = VelriRelData.getInstance().getTopUserName();
        userInfo.user.userLev = Integer.parseInt(VelriRelData.getInstance()
                .getGameUserLevel());
        userInfo.user.userType = "游戏id";
        userInfo.user.areaName = VelriRelData.getInstance().getServerId();

        AnalyticsEvent.onRegister(VelriRel.getInstance().getContext(), userInfo);
        LogUtils.d("++++++yoka++stat++++++eventCreateRole+++++++++");
    }

    @Override
    public void eventLevelup() {
        //Update user info
        AnalyticsEvent.UserInfo userinfo = AnalyticsEvent.UserInfo.sharedUserInfo();
        userinfo.userId = VelriRelData.getInstance().getGameUserID();
        userinfo.userRoleId = VelriRelData.getInstance().getGameUserID();
        userinfo.userName = VelriRelData.getInstance().getTopUserName();
        userinfo.userLev = Integer.parseInt(VelriRelData.getInstance()
                .getGameUserLevel());
        userinfo.userType = "游戏id";
        userinfo.areaName = VelriRelData.getInstance().getServerId();

        AnalyticsEvent.updateUserInfo(userinfo);
        LogUtils.d("++++++yoka++stat++++++eventLevelup+++++++++");

        //Custom event
        AnalyticsEvent.CustomInfo cinfo = new AnalyticsEvent.CustomInfo();
        cinfo.user.userLev = Integer.parseInt(VelriRelData.getInstance()
                .getGameUserLevel());
        cinfo.user.userName = VelriRelData.getInstance().getTopUserName();
        cinfo.user.userType = "游戏id";
        cinfo.user.userId = VelriRelData.getInstance().getGameUserID();
        cinfo.user.userRoleId = VelriRelData.getInstance().getGameUserID();
        cinfo.user.areaName = VelriRelData.getInstance().getServerId();

        // The event name embeds the raw level string, e.g. level "12" gives event "level_12", sent
        // with an empty second argument and a null last argument.
        AnalyticsEvent.setCustomEvent(VelriRel.getInstance().getContext(), "level_" + VelriRelData.getInstance().getGameUserLevel(), "", cinfo, null);
    }

    @Override
    public void eventExitGame() {

    }

    @Override
    public void eventPay() {

    }

    @Override
    public void eventEconomy(String itemName, int itemAmount,
                             float itemTotalPrice) {
        //do nothing
    }

    @Override
    public void eventCustom(String eventName, Map<String, String> info) {
        AnalyticsEvent.CustomInfo cinfo = new AnalyticsEvent.CustomInfo();

        // A null map sends the event with no custom entries; otherwise each key and value is
        // copied into cinfo.custom, and each key is printed to standard output.
        if (info != null) {
            for (String key: info.keySet()) {
                System.out.println("Key = " + key);
                cinfo.custom.put(key, info.get(key));
            }
        }

        // Unlike level-up, custom events carry no user fields, only the copied map.
        AnalyticsEvent.setCustomEvent(VelriRel.getInstance().getContext(), eventName, "", cinfo, null);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {
        // Pause and resume go to the library with the context held by VelriRel.
        AnalyticsHWSdk.onPause(VelriRel.getInstance().getContext());
    }

    @Override
    public void onResume() {
        AnalyticsHWSdk.onResume(VelriRel.getInstance().getContext());
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onNewIntent(Intent newIntent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
