/*
 * Reports a posted tweet to the singleton's share callback with code 0 and the tweet id as text.
 */
package com.ralrotix.twitter.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.LogUtils;

/**
 * tweet成功的广播
 */
public class TweetSuccessReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays 0 without extras, and Bundle.getLong also gives 0 for a missing key, so such a
        // broadcast yields TWShareBean("0"); an id of 987 yields "987".
        long tweetId = 0;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            tweetId = extras.getLong("EXTRA_TWEET_ID");
        }

        LogUtils.d("分享成功 TweetSuccessReceiver");
        TWShareHelper.getInstance().getShareCallback().onSuccess(new ResponseMod<>(0, "Success", new TWShareBean("" + tweetId)));
    }
}
