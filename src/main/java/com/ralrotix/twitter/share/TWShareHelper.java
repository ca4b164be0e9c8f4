/*
 * Shares text, a link and an optional image to Twitter through the tweet composer and reports the
 * outcome to one stored callback. shareContent stores the callback, creates a fresh TWAuthHelp and
 * launches the composer with request code 12201. The host activity must pass onActivityResult
 * here, which first forwards to the auth helper and then decides the share result for that code.
 * The broadcast receivers in this package report through the same stored callback and reach it via
 * getInstance, so shares meant to reach them must go through the singleton.
 */
package com.ralrotix.twitter.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.config.ShareParams;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.APKCheckUtil;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.twitter.login.TWAuthHelp;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Twitter分享工具类
 */
public class TWShareHelper {

    //单例
    private static volatile TWShareHelper instance;

    /**
     * Synchronized, so concurrent first calls still create one instance; the constructor is public
     * too, and instances made with it are not the one the receivers read.
     */
    public static synchronized TWShareHelper getInstance() {
        if (instance == null) {
            instance = new TWShareHelper();
        }
        return instance;
    }

    private TwitterApiClient customApiClient;
    /**
     * Replaced on every shareContent call and read by onActivityResult and by all three receivers.
     */
    private CallBack<TWShareBean> mShareCallback;
    private TWAuthHelp mAuthHelp;

    /**
     * 初始化Twitter
     */
    public TWShareHelper() {
        TwitterConfig twitterConfig =
                new TwitterConfig.Builder(RalroTixApi.getInstance().getApplication())
                        .logger(new DefaultLogger(Log.INFO))
                        .debug(false)
                        .build();

        Twitter.initialize(twitterConfig);
    }

    /**
     * 分享内容
     *
     * @param activity  上下文对象
     * @param param     分享参数
     * @param callback  分享结果回调
     */
    public void shareContent(Activity activity, ShareParams param, CallBack<TWShareBean> callback) {
        mShareCallback = callback;
        // A new auth helper is built for each share, giving onActivityResult a helper to forward
        // to.
        mAuthHelp = new TWAuthHelp();
        share(activity, param);
    }

    /**
     * 处理分享逻辑
     *
     * @param activity
     * @param param     分享参数
     */
    private void share(Activity activity, ShareParams param) {
        //1.初始化分享器
        final TweetComposer.Builder builder = new TweetComposer.Builder(activity);

        //2.分享参数
        builder.text(param.getContent());
        // A blank URL is left out, and a malformed one is dropped silently while the text is still
        // shared.
        if (!TextUtils.isEmpty(param.getUrl())) {
            try {
                //这里先进行URL转换，因为URL()方法的参数是URL字符串
                builder.url(new URL(param.getUrl()));
            } catch (MalformedURLException e) {
                //ignore
            }
        }
        if (!TextUtils.isEmpty(param.getImgPath())) {
            File imageFile = new File(param.getImgPath());
            // The authority is the app package name plus ".fileprovider", so the app must declare
            // a provider with that authority whose paths cover the image file.
            Uri imageUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", imageFile);
            LogUtils.d("uri:::::" + imageUri + ",imagePath: " + param.getImgPath() + ", provider: " + activity.getApplicationContext().getPackageName() + ".fileprovider");
            builder.image(imageUri);
        }

        //3.跳转to内部分享页面
        activity.startActivityForResult(builder.createIntent(), 12201);
    }

    /**
     * 获取分享回调
     *
     * @return 分享回调
     */
    public CallBack<TWShareBean> getShareCallback() {
        return mShareCallback;
    }

    /**
     * Twitter分享需要处理重写onActivityResult方法
     * 结果先转交给授权处理，requestCode为12201时是分享导致的onActivityResult方法
     *
     * @param requestCode 请求码
     * @param resultCode  响应码
     * @param data        响应数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The auth helper sees every result first, before the share request code is checked.
        if (mAuthHelp != null) {
            mAuthHelp.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode != 12201) {
            return;
        }
        //这里只能通过data去判断分享的结果，不能区分取消与失败
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    LogUtils.d("key = " + key + " value = " + bundle.get(key));
                }
            }

            // Any returned Intent counts as success; its extras are only logged, and the tweet id
            // stays empty.
            mShareCallback.onSuccess(new ResponseMod<>(0, "分享成功", new TWShareBean("")));
        } else {
            // With no data, the outcome depends on the official app package: installed gives a
            // share failure, not installed gives success.
            if (APKCheckUtil.isAppInstanlled(SdkCommon.getInstance().getActivity(), "com.twitter.android")) {
                mShareCallback.onFail(new ResponseMod<>(SdkCommon.ERROR_CODE_TWITTER_SHARE_FAILED, "分享失败", null));
            } else {
                mShareCallback.onSuccess(new ResponseMod<>(0, "分享成功", new TWShareBean("")));
            }
        }
    }
}
