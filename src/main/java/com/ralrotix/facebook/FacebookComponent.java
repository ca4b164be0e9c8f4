/*
 * Runs Facebook sign-in, binding and unbinding in two stages: FBAuthHelp first gets an
 * authorization, then FBLoginService uses the returned FBAuthBean to call the server. The server
 * stage reports straight to the caller's callback. An authorization failure is rewrapped into the
 * caller's result type with the same code and message and no data. One process-wide instance holds
 * one helper of each kind, shared by all three actions.
 */
package com.ralrotix.facebook;

import android.app.Activity;
import android.content.Intent;

import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.analytics.AnalyticsServiceInterface;
import com.ralrotix.core.plugins.third.IThirdComponent;
import com.ralrotix.facebook.analytics.FacebookAnalyticsService;
import com.ralrotix.facebook.login.FBAuthBean;
import com.ralrotix.facebook.login.FBAuthHelp;
import com.ralrotix.facebook.login.FBLoginService;

/**
 * Facebook 登录、绑定与解绑：FBAuthHelp 取得授权，FBLoginService 向服务器登录、绑定或解绑。
 * 授权结果须经 onActivityResult 转交。
 */
public class FacebookComponent implements IThirdComponent {

    private static volatile FacebookComponent instance;

    /**
     * Shared by login, link and unlink, so an action started before an earlier authorization
     * returns uses the same helper.
     */
    private FBAuthHelp mAuthHelp = new FBAuthHelp();

    private FBLoginService mLoginService = new FBLoginService();

    private FacebookComponent() {
    }

    public static synchronized FacebookComponent getInstance() {
        if (instance == null) {
            instance = new FacebookComponent();
        }
        return instance;
    }

    @Override
    public void login(Activity activity, final CallBack<LoginDetails> callBack) {
        mAuthHelp.requestAuthToken(activity, new CallBack<FBAuthBean>() {
            @Override
            public void onSuccess(ResponseMod<FBAuthBean> response) {
                // The server call's success or failure reaches callBack directly; this component
                // does not look at it.
                mLoginService.facebookSignIn(response.data, callBack);
            }

            @Override
            public void onFail(ResponseMod<FBAuthBean> response) {
                // Concatenating with "" turns a null message into the text "null", so the caller
                // never gets a null msg.
                callBack.onFail(new ResponseMod<LoginDetails>(response.code, "" + response.msg, null));
            }
        });
    }

    @Override
    public void linkSocial(Activity activity, final CallBack<BindDetails> callBack) {
        mAuthHelp.requestAuthToken(activity, new CallBack<FBAuthBean>() {
            @Override
            public void onSuccess(ResponseMod<FBAuthBean> response) {
                mLoginService.facebookBind(response.data, callBack);
            }

            @Override
            public void onFail(ResponseMod<FBAuthBean> response) {
                callBack.onFail(new ResponseMod<BindDetails>(response.code, "" + response.msg, null));
            }
        });
    }

    @Override
    public void unLinkSocial(Activity activity, final CallBack<UnbindDetails> callBack) {
        mAuthHelp.requestAuthToken(activity, new CallBack<FBAuthBean>() {
            @Override
            public void onSuccess(ResponseMod<FBAuthBean> response) {
                mLoginService.facebookUnBind(response.data, callBack);
            }

            @Override
            public void onFail(ResponseMod<FBAuthBean> response) {
                callBack.onFail(new ResponseMod<UnbindDetails>(response.code, "" + response.msg, null));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passed on without checking the request code.
        mAuthHelp.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void release() {

    }

    @Override
    public AnalyticsServiceInterface getService() {
        // Builds a new FacebookAnalyticsService on each call, so callers that want a single
        // instance must keep the one they get.
        return new FacebookAnalyticsService();
    }
}
