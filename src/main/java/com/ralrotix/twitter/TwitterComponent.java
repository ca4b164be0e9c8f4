/*
 * Routes Twitter login, account linking and unlinking through one flow. TWAuthHelp first obtains a
 * TWAuthBean. On success, the bean goes to TWService for the matching backend request; on failure,
 * the error is copied into a response of the caller's type. The host activity must forward its
 * onActivityResult here so the helper receives the sign-in outcome. One lazily created instance
 * holds both the helper and the service, so every call shares them.
 */
package com.ralrotix.twitter;

import android.app.Activity;
import android.content.Intent;

import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.analytics.AnalyticsServiceInterface;
import com.ralrotix.core.plugins.third.IThirdComponent;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.twitter.login.TWAuthBean;
import com.ralrotix.twitter.login.TWAuthHelp;
import com.ralrotix.twitter.login.TWService;

public class TwitterComponent implements IThirdComponent {

    /**
     * Stays null until the first getInstance call; creation is guarded by the synchronized getter.
     */
    private static volatile TwitterComponent mTwitterComponent;

    private TWAuthHelp mTwAuth = new TWAuthHelp();

    private TWService mTWService = new TWService();

    private TwitterComponent() {
    }

    /**
     * The lock on the whole method ensures only one instance is ever created, even when threads
     * race.
     */
    public static synchronized TwitterComponent getInstance() {
        if (mTwitterComponent == null) {
            mTwitterComponent = new TwitterComponent();
        }
        return mTwitterComponent;
    }

    @Override
    public void login(Activity activity, final CallBack<LoginDetails> callBack) {
        // Debug log of the helper and service references, useful for checking that every call
        // reaches the same pair.
        LogUtils.d("mAuth: " + mTwAuth + ", mService: " + mTWService);
        mTwAuth.requestAuthToken(activity, new CallBack<TWAuthBean>() {
            @Override
            public void onSuccess(ResponseMod<TWAuthBean> response) {
                TWAuthBean authDetails = response.data;
                // Only a successful Twitter auth reaches the backend; the service delivers the
                // final answer to the caller.
                mTWService.loginService(authDetails, callBack);
            }

            @Override
            public void onFail(ResponseMod<TWAuthBean> response) {
                // Keeps the auth error code. The "" prefix turns a null message into the text
                // "null".
                callBack.onFail(new ResponseMod<>(response.code, "" + response.msg, null));
            }
        });
    }

    @Override
    public void linkSocial(Activity activity, final CallBack<BindDetails> callBack) {
        mTwAuth.requestAuthToken(activity, new CallBack<TWAuthBean>() {
            @Override
            public void onSuccess(ResponseMod<TWAuthBean> response) {
                TWAuthBean authDetails = response.data;
                // Same auth step as login, but the result feeds the bind request.
                mTWService.linkService(authDetails, callBack);
            }

            @Override
            public void onFail(ResponseMod<TWAuthBean> response) {
                callBack.onFail(new ResponseMod<>(response.code, "" + response.msg, null));
            }
        });
    }

    @Override
    public void unLinkSocial(Activity activity,final CallBack<UnbindDetails> callBack) {
        mTwAuth.requestAuthToken(activity, new CallBack<TWAuthBean>() {
            @Override
            public void onSuccess(ResponseMod<TWAuthBean> response) {
                TWAuthBean authDetails = response.data;
                // Unlinking also re-authenticates with Twitter to get the bean that identifies the
                // account to unbind.
                mTWService.unLinkService(authDetails, callBack);
            }

            @Override
            public void onFail(ResponseMod<TWAuthBean> response) {
                callBack.onFail(new ResponseMod<>(response.code, "" + response.msg, null));
            }
        });
    }

    @Override
    public void release() {

    }

    @Override
    public AnalyticsServiceInterface getService() {
        // Returns null; this component offers no analytics service.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result unfiltered; the helper decides which request codes belong to it.
        mTwAuth.onActivityResult(requestCode, resultCode, data);
    }
}
