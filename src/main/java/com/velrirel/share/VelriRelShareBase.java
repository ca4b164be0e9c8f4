/*
 * Defines the share plugin contract: the seven platform methods default to doing nothing, so a
 * plugin overrides only those it supports, while share must always be implemented.
 */
package com.velrirel.share;

import com.velrirel.base.VelriRelPluginBase;
import com.velrirel.params.VelriRelShareParams;

/**
 * 分享插件基类，所有分享插件都需要继承该类
 */
public abstract class VelriRelShareBase extends VelriRelPluginBase {
    public void shareToWXFriend(VelriRelShareParams shareParams){

    }

    public void shareToWXTimeline(VelriRelShareParams shareParams){

    }

    public void shareToQQ(VelriRelShareParams shareParams){

    }

    public void shareToQZone(VelriRelShareParams shareParams){

    }

    public void shareToFacebook(VelriRelShareParams shareParams){

    }

    public void shareToTwitter(VelriRelShareParams shareParams){

    }

    public void shareToLine(VelriRelShareParams shareParams){

    }

    /**
     * Called by the manager's share sheet after it sets the share scene.
     */
    public abstract void share(VelriRelShareParams shareParams);
}
