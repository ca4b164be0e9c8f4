/*
 * Shares a local image to Facebook through the Facebook SDK share dialog and reports the outcome
 * through the SDK's CallBack. Construction creates a callback manager and a dialog bound to the
 * SDK's current activity. shareBitmap checks that the Facebook app is installed, decodes the image
 * file into a photo post and shows the dialog. Results reach one FacebookCallback, which forwards
 * them to the CallBack stored by the latest share call. The host must pass its onActivityResult
 * into this helper for any result to arrive.
 */
package com.ralrotix.facebook.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.config.ShareParams;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.DeviceUtils;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.facebook.FacebookComponent;

import java.io.File;

public class FBShareHelper {

    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * Callback of the most recent share request. A later call replaces it, so overlapping shares
     * all report to the last caller.
     */
    private CallBack<FBShareBean> mShareCallback;

    public FBShareHelper() {
        initShareCallback();
    }

    private void initShareCallback() {
        callbackManager = CallbackManager.Factory.create();

        // The dialog is tied to the SDK's current activity, not to the activity passed to the
        // share methods later.
        shareDialog = new ShareDialog(SdkCommon.getInstance().getActivity());
        shareDialog.registerCallback(callbackManager, facebookCallback);
    }

    /**
     * Text-only sharing is not supported: the callback gets ERROR_CODE_FACEBOOK_SHARE_FAILED at
     * once, the label is ignored and no dialog opens.
     */
    public void shareMessage(Activity activity, String label, CallBack<FBShareBean> callBack) {
        this.mShareCallback = callBack;
        callBack.onFail(new ResponseMod<>(SdkCommon.ERROR_CODE_FACEBOOK_SHARE_FAILED, "Facebook doesn't support text sharing alone", null));
    }

    public void shareBitmap(Activity activity, ShareParams shareParams, CallBack<FBShareBean> callBack) {
        share(activity, shareParams, callBack);
    }

    private void share(Activity activity, ShareParams shareParams, CallBack<FBShareBean> callBack) {
        LogUtils.d("Share", "Activity", activity == null ? "null" : activity.getClass().getName());
        this.mShareCallback = callBack;
        // Fails early with the not-installed code when the Facebook app's package is absent,
        // before any file is read.
        if (!DeviceUtils.getInstance().isPkgInstalled(activity,"com.facebook.katana")){
            callBack.onFail(new ResponseMod<>(SdkCommon.ERROR_CODE_FACEBOOK_SHARE_FAILED_INSTALLED, "The Facebook app is not installed", null));
            return;
        }

        try {
            // 要分享的图片 Bitmap
            File file = new File(shareParams.getImgPath());
            // The image path must lie in a directory exposed by the SDK's FileProvider; otherwise
            // getUriForFile throws and the catch reports a generic failure.
            Uri contentUri = FileProvider.getUriForFile(activity, SdkCommon.getInstance().getFileProvider(), file);
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), contentUri);

            SharePhoto.Builder photoBuilder = new SharePhoto.Builder()
                    .setBitmap(bitmap);
            if (!TextUtils.isEmpty(shareParams.getUrl())) {
                photoBuilder.setImageUrl(Uri.parse(shareParams.getUrl()));
            }
            if (!TextUtils.isEmpty(shareParams.getContent())) {
                photoBuilder.setCaption(shareParams.getContent());
            }
            SharePhoto photo = photoBuilder.build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();

            // These build the manager or dialog only if one is absent. A dialog built here belongs
            // to the passed activity and shares the same callback.
            if (callbackManager == null) {
                callbackManager = CallbackManager.Factory.create();
            }

            if (shareDialog == null) {
                shareDialog = new ShareDialog(activity);
                shareDialog.registerCallback(callbackManager, facebookCallback);
            }
            // AUTOMATIC mode lets the Facebook SDK pick how to present the share. The outcome
            // comes later through facebookCallback, not from this call.
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);

        } catch (Exception e) {
            // Any failure while loading the image or building the content becomes
            // ERROR_CODE_FACEBOOK_SHARE_FAILED.
            LogUtils.d("Share", e.getMessage());
            mShareCallback.onFail(new ResponseMod<>(SdkCommon.ERROR_CODE_FACEBOOK_SHARE_FAILED, "Share Failed", null));
        }
    }

    /**
     * Maps Facebook outcomes onto the stored callback. Success carries code 0 and an empty
     * FBShareBean, cancel uses the cancel code, and errors use the generic failure code.
     */
    private final FacebookCallback<Sharer.Result> facebookCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            if (mShareCallback != null)
                mShareCallback.onSuccess(new ResponseMod<>(0, "Share Success", new FBShareBean()));
        }

        @Override
        public void onCancel() {
            if (mShareCallback != null) {
                mShareCallback.onFail(new ResponseMod<>(SdkCommon.ERROR_CODE_FACEBOOK_SHARE_CANCEL, "Share Failed", null));
            }
        }

        @Override
        public void onError(FacebookException error) {
            LogUtils.d("ShareFB", error.toString());
            if (mShareCallback != null) {
                LogUtils.e("Share", error.toString());
                mShareCallback.onFail(new ResponseMod<>(SdkCommon.ERROR_CODE_FACEBOOK_SHARE_FAILED, "Share Failed", null));
            }
        }
    };

    /**
     * Call this from the host activity's onActivityResult. It feeds the result to this helper's
     * callback manager, then to FacebookComponent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        callbackManager.onActivityResult(requestCode, resultCode, intent);
        FacebookComponent.getInstance().onActivityResult(requestCode, resultCode, intent);
    }
}
