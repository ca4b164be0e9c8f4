/*
 * Reports a cancelled tweet to the share callback held by the TWShareHelper singleton, with
 * ERROR_CODE_TWITTER_SHARE_CANCEL and no data; nothing in the intent is read.
 */
package com.ralrotix.twitter.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.LogUtils;

/**
 * tweet撤销的广播
 */
public class TweetCancelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("分享失败 TweetCancelReceiver");
        TWShareHelper.getInstance().getShareCallback().onFail(new ResponseMod<>(SdkCommon.ERROR_CODE_TWITTER_SHARE_CANCEL, "User cancelled compose tweet.", null));
    }
}
