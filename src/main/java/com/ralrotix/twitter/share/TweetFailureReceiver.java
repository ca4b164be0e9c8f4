/*
 * Reports a failed tweet to the singleton's share callback with ERROR_CODE_TWITTER_SHARE_FAILED;
 * the retry intent in the extras is only logged and never launched.
 */
package com.ralrotix.twitter.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.LogUtils;

/**
 * tweet运行失败的广播
 */
public class TweetFailureReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent retryIntent = null;
        Bundle extras = intent.getExtras();
        LogUtils.d("分享失败 TweetFailureReceiver");
        if (extras != null) {
            // Read only when extras exist; without extras the failure is still reported below.
            retryIntent = extras.getParcelable("EXTRA_RETRY_INTENT");
            LogUtils.e("TweetFailureReceiver:" + retryIntent.toString());
        }
        TWShareHelper.getInstance().getShareCallback().onFail(new ResponseMod<>(SdkCommon.ERROR_CODE_TWITTER_SHARE_FAILED, "User compose tweet failed.", null));
    }
}
