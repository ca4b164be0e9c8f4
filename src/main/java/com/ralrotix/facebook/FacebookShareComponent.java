/*
 * Adapts FBShareHelper results to DefaultDetails callbacks. A success is reported with code 0 and
 * a failure keeps the helper's code; both carry the message text and no data. The image path
 * chooses between shareBitmap with the full ShareParams and shareMessage with only the content
 * text. mFBShare keeps the latest helper so that onActivityResult can reach it.
 */
package com.ralrotix.facebook;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrotix.core.config.ShareParams;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.third.IShareComponent;
import com.ralrotix.facebook.share.FBShareBean;
import com.ralrotix.facebook.share.FBShareHelper;

/**
 * Facebook 分享：有图片路径时经 FBShareHelper 分享图片，只有文字时按 FBShareHelper 的规则直接失败。
 * FBShareHelper 的分享对话框绑定创建时的 Activity，所以每次分享新建一个；分享结果须经
 * onActivityResult 转交给最近一次分享。
 */
public class FacebookShareComponent implements IShareComponent {

    private static volatile FacebookShareComponent instance;

    private FBShareHelper mFBShare;

    public static synchronized FacebookShareComponent getInstance() {
        if (instance == null) {
            instance = new FacebookShareComponent();
        }
        return instance;
    }

    private FacebookShareComponent() {
    }

    @Override
    public void share(Activity activity, ShareParams shareParams, final CallBack<DefaultDetails> callBack) {
        CallBack<FBShareBean> shareCallBack = new CallBack<FBShareBean>() {
            @Override
            public void onSuccess(ResponseMod<FBShareBean> response) {
                // The code is forced to 0 whatever the helper reported, and a null message becomes
                // the text "null".
                callBack.onSuccess(new ResponseMod<DefaultDetails>(0, "" + response.msg, null));
            }

            @Override
            public void onFail(ResponseMod<FBShareBean> response) {
                callBack.onFail(new ResponseMod<DefaultDetails>(response.code, "" + response.msg, null));
            }
        };
        // Replacing the field drops the earlier helper, so a result still due for an earlier share
        // is handed to this newer one.
        mFBShare = new FBShareHelper();
        if (TextUtils.isEmpty(shareParams.getImgPath())) {
            mFBShare.shareMessage(activity, shareParams.getContent(), shareCallBack);
        } else {
            mFBShare.shareBitmap(activity, shareParams, shareCallBack);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until the first share, so results that arrive before any share are ignored.
        if (mFBShare != null) {
            mFBShare.onActivityResult(requestCode, resultCode, data);
        }
    }
}
