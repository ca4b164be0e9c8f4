/*
 * Runs the Twitter login flow and turns the resulting session into a TWAuthBean for the caller.
 * Construction initializes the Twitter kit, creates the auth client and builds one session
 * callback. requestAuthToken stores the caller's callback and starts authorization; the host
 * activity must then pass its onActivityResult through this class so the client can finish and
 * fire the session callback. The stored caller callback is read only when the result arrives, so a
 * later requestAuthToken replaces the receiver of any pending result.
 */
package com.ralrotix.twitter.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.LogUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * 提供Twitter的基础获取方法集合
 */
public class TWAuthHelp {

    /**
     * Created in the constructor and shared by requestAuthToken and onActivityResult; the result
     * can only be finished by the same client that started authorization.
     */
    private volatile TwitterAuthClient mTwitterAuthClient;
    private volatile Callback<TwitterSession> sessionCallback;
    /**
     * Set on every requestAuthToken call; while it is null, success and failure results are
     * dropped.
     */
    private CallBack<TWAuthBean> mAuthCallback;

    public TWAuthHelp() {
        // Twitter.initialize runs before the auth client is built, and each new instance repeats
        // it with the same config.
        initTwitter();
        if (mTwitterAuthClient == null) {
            synchronized (TWAuthHelp.class) {
                if (mTwitterAuthClient == null) {
                    mTwitterAuthClient = new TwitterAuthClient();
                }
            }
        }
        initCallback();
    }

    /**
     * 初始化Twitter
     */
    private void initTwitter() {
        TwitterConfig twitterConfig =
                new TwitterConfig.Builder(RalroTixApi.getInstance().getApplication())
                        .logger(new DefaultLogger(Log.INFO))
                        .debug(false)
                        .build();

        Twitter.initialize(twitterConfig);
    }

    /**
     * 初始化回调函数
     */
    private void initCallback() {
        if (sessionCallback == null) {
            synchronized (TWAuthHelp.class) {
                if (sessionCallback == null) {
                    sessionCallback = new Callback<TwitterSession>() {
                        @Override
                        public void success(Result<TwitterSession> result) {
                            if (mAuthCallback != null) {
                                // The numeric id is turned into a decimal string below, e.g. 12345
                                // becomes "12345".
                                long userId = result.data.getId();
                                String userName = result.data.getUserName();
                                String token = result.data.getAuthToken().token;
                                String secret = result.data.getAuthToken().secret;
                                TWAuthBean baseBean = new TWAuthBean(userId + "", userName, token, secret);
                                mAuthCallback.onSuccess(new ResponseMod<>(0, "Twitter auth success.", baseBean));
                            }
                        }

                        @Override
                        public void failure(TwitterException e) {
                            if (mAuthCallback != null) {
                                // The SDK message is appended with no separator, directly after
                                // "Twitter auth failed.".
                                mAuthCallback.onFail(new ResponseMod<>(SdkCommon.ERROR_CODE_TWITTER_AUTH_FAILED
                                        , "Twitter auth failed." + e.getMessage(), null));
                            }
                        }
                    };
                }
            }
        }
    }

    /**
     * 处理授权登录
     *
     * @param mActivity 上下文对象
     */
    public void requestAuthToken(final Activity mActivity, CallBack<TWAuthBean> callback) {
        // Stored before authorize, because the session callback reads this field only when the
        // result comes back.
        mAuthCallback = callback;
        mTwitterAuthClient.authorize(mActivity, sessionCallback);
    }

    /**
     * 将onActivityResult的结果转交给TwitterAuthClient处理
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("Twitter onActivityResult requestCode: " + requestCode);
        if (mTwitterAuthClient != null) {
            // Every request code is passed on unfiltered; the client decides whether the result
            // belongs to it.
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }
}
