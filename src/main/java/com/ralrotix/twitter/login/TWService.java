/*
 * Sends Twitter account requests to the backend: login and link hand a prepared parameter map to
 * inherited helpers, while unlink posts directly and parses the reply itself. Each method adds
 * login_type "tw" and the Twitter id as openid, so the caller's TWAuthBean must carry a tw_id.
 */
package com.ralrotix.twitter.login;

import com.google.gson.Gson;
import com.ralrotix.core.base.BaseService;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.manager.CurrentUser;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ProcessCallback;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.net.SdkClient;
import com.ralrotix.core.net.SdkException;

/**
 * Twitter服务接口统一管理
 *
 */
public class TWService extends BaseService {

    /**
     * Twitter登录api
     *
     * @param bean     授权PB登录的请求参数封装集合
     * @param callBack 响应数据回调，status=0表示请求成功
     */
    public void loginService(final TWAuthBean bean, final CallBack<LoginDetails> callBack) {
        // Called first in each method; the keys below are added to the inherited params only after
        // it.
        updateParams();
        params.put("login_type", "tw");
        params.put("openid", bean.tw_id);
        currentUser("tw", params, callBack);
    }

    /**
     * Twitter绑定的具体实现
     *
     * @param bean     授权PB登录的请求参数封装集合
     * @param callBack 响应数据回调，status=0表示请求成功
     */
    public void linkService(TWAuthBean bean, final CallBack<BindDetails> callBack) {
        updateParams();
        // The current user from UserManager is dereferenced right away, so link and unlink need a
        // logged-in user.
        CurrentUser mUser = UserManager.getCurrentUser();
        params.put("login_type", "tw");
        params.put("openid", bean.tw_id);
        // Link requests also carry bind_option 1 and the logged-in user's id as bind_user_id.
        params.put("bind_option", 1);
        params.put("bind_user_id", mUser.getUserId());
        bindUser(params, callBack);
    }

    /**
     * Twitter解绑的具体实现
     *
     * @param bean     授权PB登录的请求参数封装集合
     * @param callBack 响应数据回调，status=0表示请求成功
     */
    public void unLinkService(TWAuthBean bean, final CallBack<UnbindDetails> callBack) {
        updateParams();
        CurrentUser mUser = UserManager.getCurrentUser();
        params.put("user_id", mUser.getUserId());
        params.put("token", mUser.getToken());
        params.put("login_type", "tw");
        params.put("openid", bean.tw_id);
        SdkClient.getInstance().post(SdkCommon.getInstance().getUserUnBindThirdAccount(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String response, int code) {
                Gson gson = new Gson();
                UnbindDetails resp = gson.fromJson(response, UnbindDetails.class);
                // Statuses 200 and 1 both count as success and are reported with code 0; any other
                // status becomes the failure code together with the parsed reply, e.g. status 500
                // reaches onFail with code 500.
                if (resp.status.intValue() == 200 || resp.status.intValue() == 1) {
                    // Appending "" turns a null returnMsg into the text "null" instead of null.
                    callBack.onSuccess(new ResponseMod<UnbindDetails>(0, resp.returnMsg + "", resp));
                } else {
                    callBack.onFail(new ResponseMod<UnbindDetails>(resp.status, resp.returnMsg + "", resp));
                }
            }

            @Override
            public void onFailed(SdkException e) {
                // Transport errors carry ERROR_CODE_NET_REQUEST and no data, which sets them apart
                // from server rejections.
                callBack.onFail(new ResponseMod<UnbindDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, e.getMessage() + "", null));
            }
        });
    }
}
