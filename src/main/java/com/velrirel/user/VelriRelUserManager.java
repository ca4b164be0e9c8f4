/*
 * Routes every user-account request to the first registered plugin, cast to VelriRelUserBase, and
 * shields callers from its absence or failure. Each method first checks the inherited pluginList
 * for null or empty, logs, and falls back to a fixed result. Otherwise it calls the plugin inside
 * a try that catches Throwable, logs it and falls back the same way. Login, logout and exit also
 * report failure through VelriRelCallbackManager with status 1, so their listeners still hear back
 * when the plugin cannot run. getInstance hands out one lazily created instance, though the
 * constructor is also public.
 */
package com.velrirel.user;

import com.velrirel.VelriRel;
import com.velrirel.base.VelriRelPluginManager;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.params.VelriRelTranslateParams;
import com.velrirel.utils.VelriRelUtil;
import com.velrirel.utils.log.VelriRelLog;
import com.velrirel.utils.util.LogUtil;

public class VelriRelUserManager extends VelriRelPluginManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static VelriRelUserManager instance;
    /**
     * The "user" tag appears in each missing-plugin log line below.
     */
    public VelriRelUserManager() { pluginType = "user";}
    public static VelriRelUserManager getInstance() {
        if (instance == null) {
            instance = new VelriRelUserManager();
        }
        return instance;
    }

    /**
     * Reports only the two failure cases through the login callback; a plugin call that returns
     * normally is not reported here.
     */
    public void login() {
        if (pluginList == null || pluginList.isEmpty()) {
            LogUtil.d("Could not find a plugin,type=" + pluginType);
            // Status 1 with the localized velrirel_login_error string means a caller waiting on
            // the login callback still gets an answer when no plugin is loaded.
            VelriRelCallbackManager.getInstance().callLoginCallback( 1,
                    VelriRelUtil.getString(VelriRel.getInstance().getContext(), "velrirel_login_error"));
            return;
        }

        // The cast sits inside the try, so a plugin that is not a VelriRelUserBase raises
        // ClassCastException and takes the same failure path as an exception thrown by login
        // itself.
        try {
            ((VelriRelUserBase)pluginList.get(0)).login();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "login+++++调用失败+++++");
            // getMessage can be null for a Throwable created without a message, in which case the
            // callback receives null.
            VelriRelCallbackManager.getInstance().callLoginCallback( 1, th.getMessage());
        }
    }

    /**
     * Returns the plugin's logout type, or 1300 when no plugin is loaded or the plugin throws;
     * callers cannot tell those cases apart from a plugin that itself returns 1300.
     */
    public int getLogoutType() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return 1300;
        }

        try {
            return ((VelriRelUserBase)pluginList.get(0)).getLogoutType();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "getLogoutType+++++调用失败+++++");
        }

        return 1300;
    }

    /**
     * Mirrors login: a missing plugin reports status 1 with velrirel_logout_failed, and a thrown
     * error reports status 1 with its message, both through the logout callback.
     */
    public void logout() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            VelriRelCallbackManager.getInstance().callLogoutCallback( 1,
                    VelriRelUtil.getString(VelriRel.getInstance().getContext(), "velrirel_logout_failed"));
            return;
        }

        try {
            ((VelriRelUserBase)pluginList.get(0)).logout();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "logout+++++调用失败+++++");
            VelriRelCallbackManager.getInstance().callLogoutCallback( 1, th.getMessage());
        }
    }

    /**
     * Query methods like this one answer false when there is no plugin or the plugin throws, so
     * the feature is treated as unsupported rather than failing.
     */
    public boolean hasGuest() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return false;
        }

        try {
            return ((VelriRelUserBase)pluginList.get(0)).hasGuest();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "hasGuest+++++调用失败+++++");
            return false;
        }
    }

    /**
     * Action methods without a return value, such as this one, only log on a missing plugin or a
     * thrown error; nothing is reported back to the caller.
     */
    public void bindGuest() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        try {
            ((VelriRelUserBase)pluginList.get(0)).bindGuest();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "bindGuest+++++调用失败+++++");
        }
    }

    /**
     * showToolBar and hideToolBar do not consult this check, so callers must ask for support
     * themselves before showing or hiding.
     */
    public boolean hasToolBar() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return false;
        }

        try {
            return ((VelriRelUserBase)pluginList.get(0)).hasToolBar();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "hasToolBar+++++调用失败+++++");
            return false;
        }
    }

    public void showToolBar() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        try {
            ((VelriRelUserBase)pluginList.get(0)).showToolBar();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "showToolBar+++++调用失败+++++");
        }
    }

    public void hideToolBar() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        try {
            ((VelriRelUserBase)pluginList.get(0)).hideToolBar();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "hideToolBar+++++调用失败+++++");
        }
    }

    public boolean hasService() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return false;
        }

        try {
            return ((VelriRelUserBase)pluginList.get(0)).hasService();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "hasService+++++调用失败+++++");
            return false;
        }
    }

    /**
     * Called whether or not hasService returned true; this layer adds no support check.
     */
    public void openService() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        try {
            ((VelriRelUserBase)pluginList.get(0)).openService();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "openService+++++调用失败+++++");
        }
    }

    public boolean hasForum() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return false;
        }

        try {
            return ((VelriRelUserBase)pluginList.get(0)).hasForum();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "hasForum+++++调用失败+++++");
            return false;
        }
    }

    public void openForum() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        try {
            ((VelriRelUserBase)pluginList.get(0)).openForum();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "openForum+++++调用失败+++++");
        }
    }

    public boolean hasCenter() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return false;
        }

        try {
            return ((VelriRelUserBase)pluginList.get(0)).hasCenter();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "hasCenter+++++调用失败+++++");
            return false;
        }
    }

    public void openCenter() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        try {
            ((VelriRelUserBase)pluginList.get(0)).openCenter();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "openCenter+++++调用失败+++++");
        }
    }

    /**
     * Same scheme as getLogoutType, with 1500 as the result for no plugin or a thrown error.
     */
    public int getExitType() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return 1500;
        }

        try {
            return ((VelriRelUserBase)pluginList.get(0)).getExitType();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "getExitType+++++调用失败+++++");
        }

        return 1500;
    }

    /**
     * Exit failures go through the exit callback with status 1, using velrirel_exit_failed when no
     * plugin is loaded and the exception message otherwise.
     */
    public void exit() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            VelriRelCallbackManager.getInstance().callExitCallback( 1,
                    VelriRelUtil.getString(VelriRel.getInstance().getContext(), "velrirel_exit_failed"));
            return;
        }

        try {
            ((VelriRelUserBase)pluginList.get(0)).exit();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "exit+++++调用失败+++++");
            VelriRelCallbackManager.getInstance().callExitCallback( 1, th.getMessage());
        }
    }

    /**
     * Forwards the permission result unchanged; with no plugin it is dropped after logging.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        try {
            ((VelriRelUserBase)pluginList.get(0)).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "onRequestPermissionsResult+++++调用失败+++++");
        }
    }

    /**
     * An empty string covers both a missing plugin and a thrown error, matching the base class
     * default.
     */
    public String getUserParams(String logoutParams){
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return "";
        }

        try {
            return ((VelriRelUserBase)pluginList.get(0)).getUserParams(logoutParams);
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "getUserParams+++++调用失败+++++");
        }

        return "";
    }

    /**
     * Returns an empty string in every case: the plugin's getChannelData is void, so nothing from
     * the plugin is passed back here.
     */
    public String getChannelData(String param) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        } else {
            try {
                ((VelriRelUserBase)pluginList.get(0)).getChannelData(param);
            } catch (Throwable th) {
                VelriRelLog.getInstance().e(th, "getChannelData+++++调用失败+++++");
            }
        }

        return "";
    }

    /**
     * Passes isForced through untouched; a missing plugin or a thrown error is only logged, with
     * no callback.
     */
    public void bindIDCard(boolean isForced) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin, type=" + pluginType);
        } else {
            try {
                ((VelriRelUserBase)pluginList.get(0)).bindIDCard(isForced);
            } catch (Throwable th) {
                VelriRelLog.getInstance().e(th, "bindIDCard+++++++fail");
            }
        }
    }

    /**
     * False covers no plugin, a plugin keeping the base default, and a plugin that throws.
     */
    public boolean hasTranslate() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin, type=" + pluginType);
            return false;
        }

        try {
            return ((VelriRelUserBase)pluginList.get(0)).hasTranslate();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "hasTranslate+++++++fail");
            return false;
        }
    }

    /**
     * The parameter object is handed to the plugin as is, and nothing is returned to the caller
     * from here.
     */
    public void translateWithText(VelriRelTranslateParams velriRelTranslateParams) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin, type=" + pluginType);
        } else {
            try {
                ((VelriRelUserBase)pluginList.get(0)).translateWithText(velriRelTranslateParams);
            } catch (Throwable th) {
                VelriRelLog.getInstance().e(th, "translateWithText+++++++fail");
            }
        }
    }

    /**
     * False when no plugin exists, when it throws, or when it keeps the base default.
     */
    public boolean hasCitationCode() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin, type=" + pluginType);
            return false;
        }

        try {
            return ((VelriRelUserBase)pluginList.get(0)).hasCitationCode();
        } catch (Throwable th) {
            VelriRelLog.getInstance().e(th, "hasCitationCode+++++++fail");
            return false;
        }
    }

    /**
     * The password goes straight to the plugin; the log lines here carry only the exception and a
     * fixed tag, never the password.
     */
    public void genCitationCode(String password) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin, type=" + pluginType);
        } else {
            try {
                ((VelriRelUserBase)pluginList.get(0)).genCitationCode(password);
            } catch (Throwable th) {
                VelriRelLog.getInstance().e(th, "genCitationCode+++++++fail");
            }
        }
    }

    /**
     * Unlike login, failures here are only logged and no login callback fires, so a caller relying
     * on that callback gets nothing when the plugin is missing or throws.
     */
    public void loginWithCitationCode(String code, String password) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin, type=" + pluginType);
        } else {
            try {
                ((VelriRelUserBase)pluginList.get(0)).loginWithCitationCode(code, password);
            } catch (Throwable th) {
                VelriRelLog.getInstance().e(th, "loginWithCitationCode+++++++fail");
            }
        }
    }
}
