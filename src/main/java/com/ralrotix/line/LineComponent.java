/*
 * Routes LINE sign-in, account linking and unlinking through one shared flow. The helper opens the
 * LINE login screen. The host activity must forward its onActivityResult here so the helper can
 * deliver the outcome. On success, the resulting auth bean is handed to the service, which makes
 * the backend call. On failure, the auth error goes straight back to the caller. One lazily
 * created instance owns both the helper and the service, so a pending request survives between
 * launching the login screen and receiving its result.
 */
package com.ralrotix.line;

import android.app.Activity;
import android.content.Intent;

import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.analytics.AnalyticsServiceInterface;
import com.ralrotix.core.plugins.third.IThirdComponent;
import com.ralrotix.line.login.LineAuthBean;
import com.ralrotix.line.login.LineAuthHelper;
import com.ralrotix.line.login.LineAuthService;

public class LineComponent implements IThirdComponent {

    /**
     * Stays null until the first getInstance call; creation is guarded by the synchronized getter.
     */
    private static volatile LineComponent instance;

    /**
     * Shared by login, link and unlink because it holds the pending callback until the activity
     * result arrives.
     */
    private LineAuthHelper mLineAuthHelper = new LineAuthHelper();

    private LineAuthService mLineService = new LineAuthService();

    private LineComponent() {
    }

    /**
     * Synchronizing the whole method means two threads can never create two instances, at the cost
     * of a lock on every call.
     */
    public static synchronized LineComponent getInstance() {
        if (instance == null) {
            instance = new LineComponent();
        }
        return instance;
    }

    @Override
    public void login(Activity activity, CallBack<LoginDetails> callBack) {
        // Authentication comes first; the backend login request is only sent once LINE returns a
        // token and profile.
        mLineAuthHelper.requestAuthToken(activity, new CallBack<LineAuthBean>() {
            @Override
            public void onSuccess(ResponseMod<LineAuthBean> response) {
                LineAuthBean authDetails = response.data;
                mLineService.loginService(authDetails, callBack);
            }

            @Override
            public void onFail(ResponseMod<LineAuthBean> response) {
                // Keeps the LINE error code but rebuilds the response for the caller's type.
                // Prefixing "" turns a null message into the text "null" instead of passing null.
                callBack.onFail(new ResponseMod<>(response.code, "" + response.msg, null));
            }
        });
    }

    @Override
    public void linkSocial(Activity activity, CallBack<BindDetails> callBack) {
        mLineAuthHelper.requestAuthToken(activity, new CallBack<LineAuthBean>() {
            @Override
            public void onSuccess(ResponseMod<LineAuthBean> response) {
                LineAuthBean authDetails = response.data;
                // Same auth step as login, but the bean goes to the bind request, which uses the
                // current user.
                mLineService.linkService(authDetails, callBack);
            }

            @Override
            public void onFail(ResponseMod<LineAuthBean> response) {
                callBack.onFail(new ResponseMod<>(response.code, "" + response.msg, null));
            }
        });
    }

    @Override
    public void unLinkSocial(Activity activity, CallBack<UnbindDetails> callBack) {
        mLineAuthHelper.requestAuthToken(activity, new CallBack<LineAuthBean>() {
            @Override
            public void onSuccess(ResponseMod<LineAuthBean> response) {
                LineAuthBean authDetails = response.data;
                // Unlinking also requires a fresh LINE sign-in, because the unbind request sends
                // this LINE user id as openid.
                mLineService.unlinkService(authDetails, callBack);
            }

            @Override
            public void onFail(ResponseMod<LineAuthBean> response) {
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
        // If the host activity does not forward its results here, the callback stored by the
        // helper is never answered.
        mLineAuthHelper.onActivityResult(requestCode,resultCode,data);
    }
}
