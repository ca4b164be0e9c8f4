/*
 * User plugin that links the game's account calls to the ralrotix channel. At application attach
 * it gives RalroTixApi the Application and builds the listeners named in the extras. At init it
 * copies the extras into SdkParams, registers login and ID-card callbacks with SdkCallManager,
 * then starts the channel with VelriRel's Activity. Login, logout, exit, customer service, ID
 * cards, migration codes and translation then map onto CoreComponent, RalroTix or
 * TranslateManager, with results relayed through VelriRelCallbackManager. A successful login
 * stores the channel user ID and account in VelriRelData, and logout clears them.
 */
package com.velrirel.channel.ralrotix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralrotix.core.RalroTix;
import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.callback.IApplicationListener;
import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.common.RoleInfoCommon;
import com.ralrotix.core.common.TranslateDetails;
import com.ralrotix.core.config.SdkParams;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.entity.IDCardDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.MigrationCodeDetails;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.TranslateManager;
import com.ralrotix.core.plugins.core.CoreComponent;
import com.ralrotix.core.plugins.third.ITranslateComponent;
import com.velrirel.VelriRel;
import com.velrirel.VelriRelData;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.params.VelriRelTranslateParams;
import com.velrirel.user.VelriRelUserBase;
import com.velrirel.utils.VelriRelUtil;
import com.velrirel.utils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * User plugin of the ralrotix channel: starts the channel SDK and hands its account results to
 * the game. Extras: gameAppId, gameId, gameName, promoteId, promoteAccount, signKey, ipUrl (the
 * server address) and application_listeners (comma-separated IApplicationListener classes).
 */
public class RalroTixUserSDK extends VelriRelUserBase {

    /**
     * Filled at attach and replayed at create, so only listeners that were built and attached
     * without error receive onProxyCreate.
     */
    private final List<IApplicationListener> applicationListeners = new ArrayList<>();

    @Override
    public void applicationOnAttach(Context context) {
        // Must come before anything that reads RalroTixApi's Application, such as SPUtils; the
        // cast needs an Application, and VelriRelApplication passes itself.
        RalroTixApi.getInstance().setApplication((Application) context);
        // Cleared first so that a repeated attach does not hold each listener twice.
        applicationListeners.clear();
        String names = getExtrasParams().get("application_listeners");
        if (TextUtils.isEmpty(names)) {
            return;
        }
        // For "pkg.First, pkg.Second" the split yields two names and trim drops the space before
        // pkg.Second; each class needs an accessible no-argument constructor.
        for (String name : names.split(",")) {
            try {
                IApplicationListener listener = (IApplicationListener) Class.forName(name.trim()).getDeclaredConstructor().newInstance();
                listener.onProxyAttachBaseContext(context);
                applicationListeners.add(listener);
            } catch (Exception e) {
                LogUtils.d(name + ",获取失败，请检查." + e.getMessage());
            }
        }
    }

    @Override
    public void applicationOnCreate(Context context) {
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyCreate();
        }
    }

    @Override
    public void init() {
        // A key missing from the extras leaves null in that SdkParams field.
        Map<String, String> extras = getExtrasParams();
        SdkParams params = new SdkParams();
        params.setGameAppId(extras.get("gameAppId"));
        params.setGameId(extras.get("gameId"));
        params.setGameName(extras.get("gameName"));
        params.setPromoteId(extras.get("promoteId"));
        params.setPromoteAccount(extras.get("promoteAccount"));
        params.setSignKey(extras.get("signKey"));
        params.setIpUrl(extras.get("ipUrl"));
        // Registered before the channel starts, so they are in place for the first result it
        // reports.
        SdkCallManager.getInstance().setLoginDetailsCallBack(new CallBack<LoginDetails>() {
            @Override
            public void onSuccess(ResponseMod<LoginDetails> mod) {
                // A success must carry mod.data; its userId and account are stored before the game
                // hears code 0, whatever code the channel sent.
                VelriRelData.getInstance().setSdkUserID(mod.data.userId);
                VelriRelData.getInstance().setSdkUserName(mod.data.account);
                VelriRelCallbackManager.getInstance().callLoginCallback(0, mod.msg);
            }

            @Override
            public void onFail(ResponseMod<LoginDetails> mod) {
                VelriRelCallbackManager.getInstance().callLoginCallback(mod.code, mod.msg);
            }
        });
        SdkCallManager.getInstance().setCardDetailsCallBack(new CallBack<IDCardDetails>() {
            @Override
            public void onSuccess(ResponseMod<IDCardDetails> mod) {
                // ID-card success is reported as code 0 whatever the channel sent, and failure
                // keeps the channel's code.
                VelriRelCallbackManager.getInstance().callIDCardCallback(0, mod.msg);
            }

            @Override
            public void onFail(ResponseMod<IDCardDetails> mod) {
                VelriRelCallbackManager.getInstance().callIDCardCallback(mod.code, mod.msg);
            }
        });
        // Uses VelriRel's Activity, so initContext must have run before the managers' init.
        RalroTix.init(VelriRel.getInstance().getContext(), params);
    }

    @Override
    public void login() {
        // The call takes no callback; the result comes back through the login callback registered
        // in init.
        CoreComponent.getInstance().login(VelriRel.getInstance().getContext());
    }

    @Override
    public int getLogoutType() {
        return 1300;
    }

    @Override
    public void logout() {
        // The user data is cleared and the game is told logout succeeded right after the channel
        // call, without waiting for any channel result.
        CoreComponent.getInstance().logout();
        VelriRelData.getInstance().setSdkUserID(null);
        VelriRelData.getInstance().setSdkUserName(null);
        VelriRelCallbackManager.getInstance().callLogoutCallback(0,
                VelriRelUtil.getString(VelriRel.getInstance().getContext(), "velrirel_logout_success"));
    }

    /**
     * Toolbar, forum and centre are all reported absent, and their show and open methods are
     * empty.
     */
    @Override
    public boolean hasToolBar() {
        return false;
    }

    @Override
    public void showToolBar() {
    }

    @Override
    public void hideToolBar() {
    }

    @Override
    public boolean hasService() {
        return true;
    }

    @Override
    public void openService() {
        // Role and server fields are read from VelriRelData when the call is made, so the service
        // page gets the latest values the game stored.
        VelriRelData data = VelriRelData.getInstance();
        RoleInfoCommon role = new RoleInfoCommon();
        role.setRoleId(data.getGameUserID());
        role.setRoleName(data.getGameUserName());
        role.setRoleLevel(data.getGameUserLevel());
        role.setServerId(data.getServerId());
        role.setServerName(data.getServerName());
        CoreComponent.getInstance().openCustomeService(VelriRel.getInstance().getContext(), role);
    }

    @Override
    public boolean hasForum() {
        return false;
    }

    @Override
    public void openForum() {
    }

    @Override
    public boolean hasCenter() {
        return false;
    }

    @Override
    public void openCenter() {
    }

    @Override
    public int getExitType() {
        return 1500;
    }

    @Override
    public void exit() {
        // Both outcomes pass the channel's own code and message to the game unchanged.
        CoreComponent.getInstance().exitGame(new CallBack<DefaultDetails>() {
            @Override
            public void onSuccess(ResponseMod<DefaultDetails> mod) {
                VelriRelCallbackManager.getInstance().callExitCallback(mod.code, mod.msg);
            }

            @Override
            public void onFail(ResponseMod<DefaultDetails> mod) {
                VelriRelCallbackManager.getInstance().callExitCallback(mod.code, mod.msg);
            }
        });
    }

    @Override
    public void checkVersion() {
    }

    @Override
    public void bindIDCard(boolean isForced) {
        // The isForced flag is not used, so the same channel flow runs for true and for false.
        CoreComponent.getInstance().idCardVertify();
    }

    @Override
    public boolean hasTranslate() {
        // Translation counts as available only when the Google translate component loads, the same
        // check translateWithText makes before using it.
        return TranslateManager.loadGoogleTransLateComponent() != null;
    }

    @Override
    public void translateWithText(VelriRelTranslateParams params) {
        ITranslateComponent component = TranslateManager.loadGoogleTransLateComponent();
        if (component != null) {
            // Results are only logged and never reach the game; VelriRelCallbackListener has no
            // translate method.
            component.translateWithText(params.getText(), params.getLanguage(), new CallBack<TranslateDetails>() {
                @Override
                public void onSuccess(ResponseMod<TranslateDetails> mod) {
                    LogUtils.d("translate: " + mod.msg);
                }

                @Override
                public void onFail(ResponseMod<TranslateDetails> mod) {
                    LogUtils.d("translate failed: " + mod.code + " " + mod.msg);
                }
            });
        }
    }

    @Override
    public boolean hasCitationCode() {
        return true;
    }

    @Override
    public void genCitationCode(String password) {
        CoreComponent.getInstance().loadMigrationCode(password, new CallBack<MigrationCodeDetails>() {
            @Override
            public void onSuccess(ResponseMod<MigrationCodeDetails> mod) {
                // On success msg carries the migration code itself with code 0, so mod.data must
                // be present; a failure keeps the channel's code and message.
                VelriRelCallbackManager.getInstance().callCitationCodeCallback(0, mod.data.migrationCode);
            }

            @Override
            public void onFail(ResponseMod<MigrationCodeDetails> mod) {
                VelriRelCallbackManager.getInstance().callCitationCodeCallback(mod.code, mod.msg);
            }
        });
    }

    @Override
    public void loginWithCitationCode(String code, String password) {
        // Reuses the login callback registered in init, so a migration-code login reports through
        // onLogin and fills VelriRelData just like a normal login.
        RalroTix.loginWithMigrationCode(code, password, SdkCallManager.getInstance().getLoginDetailsCallBack());
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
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
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to CoreComponent without any check of the request code.
        CoreComponent.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
