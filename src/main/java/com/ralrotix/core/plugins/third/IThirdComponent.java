/*
 * Defines third-party login and social account linking, each reporting asynchronously through a
 * typed callback, along with forwarded activity results, a release hook and access to an analytics
 * service.
 */
package com.ralrotix.core.plugins.third;

import android.app.Activity;
import android.content.Intent;

import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.plugins.analytics.AnalyticsServiceInterface;

/**
 * @ Description:登陆接口
 */
public interface IThirdComponent {

    /**
     * 第三方登录
     *
     * @param act
     * @param callBack 自定义回调
     */
    void login(Activity act, CallBack<LoginDetails> callBack);
    /**
     * Linking reports BindDetails, and unlinking reports UnbindDetails.
     */
    void linkSocial(Activity act, CallBack<BindDetails> callBack);
    void unLinkSocial(Activity act, CallBack<UnbindDetails> callBack);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void release();


   /**
     * 模块
     */
   AnalyticsServiceInterface getService();

}
