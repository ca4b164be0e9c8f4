/*
 * Declares what a user-account plugin must supply for sign-in, sign-out, exit, a version check and
 * the toolbar, service, forum and center screens, the last four each paired with a has-check. The
 * later features come with defaults that answer false, return an empty string or do nothing, so a
 * plugin overrides only what it supports.
 */
package com.velrirel.user;

import com.velrirel.base.VelriRelPluginBase;
import com.velrirel.params.VelriRelTranslateParams;

public abstract class VelriRelUserBase extends VelriRelPluginBase {
    public abstract void login();

    public abstract int getLogoutType();

    public abstract void logout();

    public boolean hasGuest() {
        return false;
    }

    public void bindGuest() {}

    public abstract boolean hasToolBar();

    public abstract void showToolBar();

    public abstract void hideToolBar();

    public abstract boolean hasService();

    public abstract void openService();

    public abstract boolean hasForum();

    public abstract void openForum();

    public abstract boolean hasCenter();

    public abstract void openCenter();

    public abstract int getExitType();

    public abstract void exit();

    public abstract void checkVersion();

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){}

    /**
     * Returns an empty string when not overridden, the same value the manager returns when no
     * plugin is loaded.
     */
    public String getUserParams(String logoutParams){
        return "";
    }

    public void getChannelData(String param){}

    /***
     * 实名验证
     *
     * @param isForced
     */
    public void bindIDCard(boolean isForced) {}

    public boolean hasTranslate() {
        return false;
    }

    public void translateWithText(VelriRelTranslateParams velriRelTranslateParams) {}

    public boolean hasCitationCode() {
        return false;
    }

    public void genCitationCode(String password) {}

    public void loginWithCitationCode(String code, String password) {}
}
