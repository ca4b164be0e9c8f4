/*
 * Share plugin that copies the game's text, URL and image path into a channel ShareParams and
 * calls CoreComponent.share with a short platform code: "fc" for Facebook, "tw" for Twitter, "ln"
 * for LINE. Success and failure both reach the game through callShareCallback with the channel's
 * own code and message, so the game tells them apart by the code alone. The generic share picks
 * its platform from the plugin's "name" extra, and the lifecycle callbacks are empty.
 */
package com.velrirel.channel.ralrotix;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ralrotix.core.config.ShareParams;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.core.CoreComponent;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.params.VelriRelShareParams;
import com.velrirel.share.VelriRelShareBase;

/**
 * Share plugin of the ralrotix channel: Facebook, Twitter and LINE through CoreComponent.share.
 * From the share sheet it shares to the platform its extras "name" gives.
 */
public class RalroTixShareSDK extends VelriRelShareBase {

    private void share(String type, VelriRelShareParams shareParams) {
        // A new ShareParams is built for every call, so nothing carries over from an earlier
        // share.
        ShareParams params = new ShareParams();
        params.setContent(shareParams.getText());
        params.setUrl(shareParams.getUrl());
        params.setImgPath(shareParams.getImagePath());
        // Both branches send the same callback with the code as given, so a success is reported
        // with whatever code the channel put in it.
        CoreComponent.getInstance().share(type, params, new CallBack<DefaultDetails>() {
            @Override
            public void onSuccess(ResponseMod<DefaultDetails> mod) {
                VelriRelCallbackManager.getInstance().callShareCallback(mod.code, mod.msg);
            }

            @Override
            public void onFail(ResponseMod<DefaultDetails> mod) {
                VelriRelCallbackManager.getInstance().callShareCallback(mod.code, mod.msg);
            }
        });
    }

    @Override
    public void shareToFacebook(VelriRelShareParams shareParams) {
        share("fc", shareParams);
    }

    @Override
    public void shareToTwitter(VelriRelShareParams shareParams) {
        share("tw", shareParams);
    }

    @Override
    public void shareToLine(VelriRelShareParams shareParams) {
        share("ln", shareParams);
    }

    @Override
    public void share(VelriRelShareParams shareParams) {
        String name = getExtrasParams().get("name");
        // Matching ignores case, so "facebook" or "Line" also match; any other value, including a
        // missing extra (null), falls through to Twitter.
        if ("Facebook".equalsIgnoreCase(name)) {
            share("fc", shareParams);
        } else if ("LINE".equalsIgnoreCase(name)) {
            share("ln", shareParams);
        } else {
            share("tw", shareParams);
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void applicationOnCreate(Context context) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
