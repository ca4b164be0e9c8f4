/*
 * Shares content to Twitter through TWShareHelper and translates the outcome into the caller's
 * DefaultDetails response type. Neither path carries data. Success always reports code 0 with the
 * helper's message. Failure keeps the helper's code and message. The host activity must forward
 * onActivityResult here so the helper can finish the share. One lazily created instance owns the
 * helper.
 */
package com.ralrotix.twitter;

import android.app.Activity;
import android.content.Intent;

import com.ralrotix.core.config.ShareParams;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.third.IShareComponent;
import com.ralrotix.twitter.share.TWShareBean;
import com.ralrotix.twitter.share.TWShareHelper;

public class TwitterShareComponent implements IShareComponent {

    private static volatile TwitterShareComponent instance;

    private TWShareHelper mTWShare = new TWShareHelper();

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized TwitterShareComponent getInstance() {
        if (instance == null) {
            instance = new TwitterShareComponent();
        }
        return instance;
    }

    private TwitterShareComponent(){

    }

    @Override
    public void share(Activity activity, ShareParams shareParams, final CallBack<DefaultDetails> callBack) {
        mTWShare.shareContent(activity, shareParams, new CallBack<TWShareBean>() {
            @Override
            public void onSuccess(ResponseMod<TWShareBean> response) {
                // The code is forced to 0 whatever code the helper reported. The "" prefix turns a
                // null message into "null".
                callBack.onSuccess(new ResponseMod<DefaultDetails>(0,""+ response.msg,null));
            }

            @Override
            public void onFail(ResponseMod<TWShareBean> response) {
                // Keeps the helper's failure code, so callers can tell the kinds of failure apart.
                callBack.onFail(new ResponseMod<DefaultDetails>(response.code,""+ response.msg,null));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the helper never sees the share result, and the caller's
        // callback is never answered.
        mTWShare.onActivityResult(requestCode,resultCode,data);
    }
}
