/*
 * Runs the Facebook login flow and reports its result to a single caller callback.
 * requestAuthToken shows a progress dialog, stores the callback and starts the login. The hosting
 * activity must forward onActivityResult so the registered CallbackManager can deliver success,
 * cancel or error. On success, a Graph "me" request fills in name and email asynchronously, and
 * the callback fires after a fixed three-second delay with whatever the bean holds by then.
 */
package com.ralrotix.facebook.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ralrotix.core.code.utils.ActivityUtils;
import com.ralrotix.core.code.utils.GsonUtils;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.ResourceUtils;

import java.util.Arrays;

import org.json.JSONObject;

public class FBAuthHelp {

    private CallbackManager mCallbackManager;
    private FBAuthBean fbAuthBean;
    private CallBack<FBAuthBean> mAuthCallBack;
    private ProgressDialog dialog;

    public FBAuthHelp() {
        // The field is always null during construction, so init always runs here.
        if (mCallbackManager == null) {
            init();
        }
    }

    private void init() {
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                String userID = loginResult.getAccessToken().getUserId();
                String fbToken = loginResult.getAccessToken().getToken();

                // Name and email start empty and are filled only by the Graph request below.
                fbAuthBean = new FBAuthBean(userID, fbToken, "", "");

                //添加请求requestGraph
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                if (object != null) {
                                    LogUtils.d("Fb GraphRequest.newMeRequest: " + object.toString());
                                    object.optString("id");
                                    String name = object.optString("name");
                                    String email = object.optString("email");
                                    LogUtils.d("Fb auth email: " + email);

                                    // This changes the same bean the delayed callback hands out.
                                    // If the response comes later than three seconds, the caller
                                    // first sees empty name and email, and the fields then change
                                    // under it.
                                    fbAuthBean.email = email;
                                    fbAuthBean.fb_user = name;
                                }
                            }
                        });

                Bundle parameters = new Bundle();
                // Limits the Graph response to id, name and email. Email is returned only when the
                // login granted the email permission.
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();

                // The delay is a fixed wait rather than a reaction to the Graph response, so
                // success is reported even if that request fails or never completes.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //等待三秒获取FB信息
                        LogUtils.d("等待三秒获取FB信息", GsonUtils.toJson(fbAuthBean));
                        hide();
                        // Reports to the callback from the most recent requestAuthToken call,
                        // since each call replaces the stored callback.
                        mAuthCallBack.onSuccess(new ResponseMod<FBAuthBean>(0, "Facebook auth token success.", fbAuthBean));
                    }
                }, 3000);

            }

            @Override
            public void onCancel() {
                hide();
                mAuthCallBack.onFail(new ResponseMod<FBAuthBean>(SdkCommon.ERROR_CODE_FACEBOOK_AUTH_CANCEL, "Facebook cancel auth token.", null));
            }

            @Override
            public void onError(FacebookException error) {
                hide();
                LogUtils.d("Fb auth failed: " + error.getMessage());
                mAuthCallBack.onFail(new ResponseMod<FBAuthBean>(SdkCommon.ERROR_CODE_FACEBOOK_AUTH_FAILED, "Facebook failed auth token.", null));
            }
        });
    }

    /**
     * Reuses an existing dialog and shows it again only if it is hidden, so repeated calls don't
     * stack dialogs.
     */
    private void show() {
        if (dialog == null) {
            dialog = ProgressDialog.show(ActivityUtils.getTopActivity(), "", ResourceUtils.getString(ActivityUtils.getTopActivity(), "R.string.com_facebook_loading"), true);
        }

        if (!dialog.isShowing()) dialog.show();

    }

    /**
     * Always ends with dialog set to null, so the next show builds a fresh dialog on the then-top
     * activity.
     */
    private void hide() {
        if (dialog == null) {
            dialog = ProgressDialog.show(ActivityUtils.getTopActivity(), "", ResourceUtils.getString(ActivityUtils.getTopActivity(), "R.string.com_facebook_loading"), true);
        }

        if (dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    /**
     * @param activity activity
     *                 Request Facebook token
     */
    public void requestAuthToken(Activity activity, CallBack<FBAuthBean> mAuthCallBack) {

        // The dialog stays up until one of the three login callbacks calls hide.
        show();

        this.mAuthCallBack = mAuthCallBack;

        // The constructor has already set up the manager, so this only guards the case where it is
        // still null.
        if (mCallbackManager == null) {
            init();
        }

        // The email permission is requested so that the Graph call can return the email field.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    /**
     * Return after LoginActivity authorization is completed
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding, none of the login callbacks run, and the dialog and caller
        // callback never get a result.
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
