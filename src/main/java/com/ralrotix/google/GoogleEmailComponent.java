/*
 * Adapts Google sign-in to the core third-party component interface as a lazily created singleton.
 * Login, link and unlink each first ask GoogleAuthHelp for a Google account through the sign-in
 * activity, then hand the resulting GoogleAuthBean to the matching GoogleAuthService call, which
 * reports to the caller's callback. Sign-in failures are rewrapped with the same code and message
 * and a null payload of the caller's type. The host activity must forward its onActivityResult
 * here, because the sign-in result only arrives that way.
 */
package com.ralrotix.google;

import android.app.Activity;
import android.content.Intent;

import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.analytics.AnalyticsServiceInterface;
import com.ralrotix.core.plugins.third.IThirdComponent;
import com.ralrotix.google.login.GoogleAuthBean;
import com.ralrotix.google.login.GoogleAuthHelp;
import com.ralrotix.google.login.GoogleAuthService;

public class GoogleEmailComponent implements IThirdComponent {

    /**
     * The helper keeps only the callback of the latest request, so a sign-in result goes to
     * whichever call started last.
     */
    private GoogleAuthHelp authHelp=new GoogleAuthHelp();

    private GoogleAuthService googleService=new GoogleAuthService();


    private static volatile GoogleEmailComponent component;

    /**
     * Synchronized creation keeps a single instance even when first called from several threads at
     * once.
     */
    public static synchronized GoogleEmailComponent getInstance() {
        if (component == null) {
            component = new GoogleEmailComponent();
        }
        return component;
    }

    private GoogleEmailComponent(){}

    @Override
    public AnalyticsServiceInterface getService() {
        return null;
    }

    @Override
    public void login(Activity activity, final CallBack<LoginDetails> callBack) {
        authHelp.requestAuthToken(activity, new CallBack<GoogleAuthBean>() {
            @Override
            public void onSuccess(ResponseMod<GoogleAuthBean> response) {
                googleService.loginService(response.data,callBack);
            }

            @Override
            public void onFail(ResponseMod<GoogleAuthBean> response) {
                // ""+response.msg turns a null message into the text "null" instead of passing
                // null on.
                callBack.onFail(new ResponseMod<LoginDetails>(response.code,""+response.msg,null));
            }
        });
    }

    @Override
    public void linkSocial(Activity activity, final CallBack<BindDetails> callBack) {
        authHelp.requestAuthToken(activity, new CallBack<GoogleAuthBean>() {
            @Override
            public void onSuccess(ResponseMod<GoogleAuthBean> response) {
                googleService.linkService(response.data,callBack);
            }

            @Override
            public void onFail(ResponseMod<GoogleAuthBean> response) {
                callBack.onFail(new ResponseMod<BindDetails>(response.code,""+response.msg,null));
            }
        });
    }

    @Override
    public void unLinkSocial(Activity activity, final CallBack<UnbindDetails> callBack) {
        authHelp.requestAuthToken(activity, new CallBack<GoogleAuthBean>() {
            @Override
            public void onSuccess(ResponseMod<GoogleAuthBean> response) {
                googleService.unlinkService(response.data,callBack);
            }

            @Override
            public void onFail(ResponseMod<GoogleAuthBean> response) {
                callBack.onFail(new ResponseMod<UnbindDetails>(response.code,""+response.msg,null));
            }
        });
    }

    @Override
    public void release() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not passed on; the helper reads success or failure from the task built
        // from the intent.
        authHelp.onActivityResult(requestCode,data);
    }
}
