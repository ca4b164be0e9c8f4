/*
 * Builds a shared map of game, promotion and device request fields, posts it or caller-supplied
 * maps through SdkClient, and turns the JSON replies into ResponseMod results for CallBack
 * listeners. After a third-party login reply, currentUserValue stores the login, fetches the
 * identity-card record to set age_status, saves the current user, and on that path then refreshes
 * the per-platform bind flags kept in SPUtils. The instance map params is reused by every call
 * that builds its own request, and each such call resets it first, so requests made from one
 * instance rewrite the same map. A server status of 200 or 1 counts as success throughout.
 */
package com.ralrotix.core.base;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralrotix.core.code.utils.LanguageUtils;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.config.SdkParams;
import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.BindListDetails;
import com.ralrotix.core.entity.IDCardDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.manager.CurrentUser;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ProcessCallback;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.net.SdkClient;
import com.ralrotix.core.net.SdkException;
import com.ralrotix.core.utils.DeviceUtils;
import com.ralrotix.core.utils.ErrorCodeUtils;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.ResourceUtils;
import com.ralrotix.core.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseService {

    /**
     * Request body reused by loadUserIDCardInfo and checkBindAccountInfo; its contents depend on
     * which reset method ran last.
     */
    public Map<String, Object> params = new HashMap<>();
    private SdkParams mSdkParams;
    /**
     * Static, so every instance shares it: an instance built while SdkParams is null still sends
     * the game id left by an earlier instance, or null if none was ever set.
     */
    public static String game_id;


    /**
     * Fills params from the SdkParams held by SdkCommon; with no SdkParams, only booleanBest64 and
     * game_id are put.
     */
    public BaseService() {
        //获取sog init 初始化数据
        mSdkParams = SdkCommon.getInstance().getParams();
        if (mSdkParams != null) {
            game_id = mSdkParams.getGameId();
            params.put("game_name", mSdkParams.getGameName());
            params.put("game_appid", mSdkParams.getGameAppId());
            params.put("promote_id", mSdkParams.getPromoteId());
            params.put("promote_account", mSdkParams.getPromoteAccount());
            params.put("phone_model", android.os.Build.BRAND + android.os.Build.MODEL);
            params.put("current_lang", LanguageUtils.getLanguageWithCountry());
            params.put("mac", "");
            // idfa, device_uuid and device_code all take the same getDeviceID value.
            params.put("idfa", DeviceUtils.getInstance().getDeviceID(SdkCommon.getInstance().getActivity()));
            params.put( "android_id", DeviceUtils.getInstance().getAndroidID(SdkCommon.getInstance().getActivity()));
            params.put( "device_uuid", DeviceUtils.getInstance().getDeviceID(SdkCommon.getInstance().getActivity()));
            params.put("device_code", DeviceUtils.getInstance().getDeviceID(SdkCommon.getInstance().getActivity()));
            params.put("os_type", "3");
            params.put("os_version", DeviceUtils.getInstance().getOS());
            params.put("user_agent", DeviceUtils.getInstance().getUserAgent(SdkCommon.getInstance().getActivity()));

        }
        params.put("booleanBest64", "true");
        params.put("game_id", game_id);
    }

    /**
     * 刷新 params 中的固定数据
     */
    public void updateParams() {
        params.clear(); // 先清除
        mSdkParams = SdkCommon.getInstance().getParams();
        if (mSdkParams != null) {
            game_id = mSdkParams.getGameId();
            LogUtils.d("Sdk:" + mSdkParams.toString());;
            params.put("game_name", mSdkParams.getGameName());
            params.put("game_appid", mSdkParams.getGameAppId());
            params.put("promote_id", mSdkParams.getPromoteId());
            params.put("promote_account", mSdkParams.getPromoteAccount());
            params.put("current_lang", LanguageUtils.getLanguageWithCountry());
            params.put("phone_model", android.os.Build.BRAND + android.os.Build.MODEL);
            params.put("mac", "");
            params.put("idfa", DeviceUtils.getInstance().getDeviceID(SdkCommon.getInstance().getActivity()));
            params.put( "android_id", DeviceUtils.getInstance().getAndroidID(SdkCommon.getInstance().getActivity()));
            params.put( "device_uuid", DeviceUtils.getInstance().getDeviceID(SdkCommon.getInstance().getActivity()));
            params.put("device_code", DeviceUtils.getInstance().getDeviceID(SdkCommon.getInstance().getActivity()));
            params.put("os_type", "3");
            params.put("os_version", DeviceUtils.getInstance().getOS());
            params.put("user_agent", DeviceUtils.getInstance().getUserAgent(SdkCommon.getInstance().getActivity()));

        } else {
            LogUtils.d("SDK == null");
        }
        params.put("booleanBest64", "true");
        params.put("game_id", game_id);
    }

    /**
     * 刷新 params 中的固定数据
     */
    public void updateDeviceParams() {
        params.clear(); // 先清除
        params.put("booleanBest64", "true");
        if (mSdkParams != null) {
            game_id = mSdkParams.getGameId();
        }
        params.put("game_id", game_id);
    }

    /**
     * Queries the anti-addiction endpoint for the account and reports code 0 with the parsed
     * details on status 200 or 1, the server status and message otherwise, 8007 with an empty
     * message when the reply cannot be parsed, and ERROR_CODE_NET_REQUEST on network failure.
     */
    public void loadUserIDCardInfo(final String account, final CallBack<IDCardDetails> cardDetailsCallBack) {
        updateDeviceParams();
        // promote_id is read directly from SdkCommon here, because updateDeviceParams has just
        // removed it.
        params.put("promote_id", SdkCommon.getInstance().getParams().getPromoteId());
        params.put("account", account);
        SdkClient.getInstance().post(SdkCommon.getInstance().getAntiAddictionUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(final String result, int resultCode) {
                LogUtils.d("====== load User idCard info: " + result);
                try {
                    IDCardDetails info = new Gson().fromJson(result, IDCardDetails.class);
                    if (info.status.intValue() == 200 || info.status.intValue() == 1) {
                        cardDetailsCallBack.onSuccess(new ResponseMod<>(0, "查询用户实名认证信息成功", info));
                    } else {
                        // Appending "" turns a null returnMsg into the text "null" rather than
                        // passing null.
                        cardDetailsCallBack.onFail(new ResponseMod<IDCardDetails>(info.status, info.returnMsg+"", null));
                    }
                } catch (Exception e) {
                    cardDetailsCallBack.onFail(new ResponseMod<IDCardDetails>(8007, "", null));
                }
            }

            @Override
            public void onFailed(SdkException e) {
                cardDetailsCallBack.onFail(new ResponseMod<IDCardDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "查询用户实名认证信息失败, " + e.getMessage(), null));
            }
        });
    }

    /**
     * Parses a login reply and finishes the login: a failing status is reported at once, using
     * ErrorCodeUtils text when returnMsg is empty, while a success is stored and then enriched
     * with the identity-card age status before the caller hears back.
     */
    public void currentUserValue(final String loginType, final String result, final CallBack<LoginDetails> callBack) {
        final LoginDetails loginDetails = new Gson().fromJson(result, LoginDetails.class);
        loginDetails.loginType = loginType;
        LogUtils.d("login details:" + loginDetails.toString() + "\n" + " login type:" + loginType);
        // 200 或者 1 表示返回成功
        if (loginDetails.status.intValue() != 200 && loginDetails.status.intValue() != 1) {
            callBack.onFail(new ResponseMod<>(loginDetails.status, TextUtils.isEmpty(loginDetails.returnMsg) ? ErrorCodeUtils.getErrorMsg(loginDetails.status.intValue()) : loginDetails.returnMsg, loginDetails));
        } else {
            SdkCommon.getInstance().setLoginDetails(loginDetails);
            // Persists the account under "ykaccount" before the identity-card lookup, so it is
            // saved even if that lookup fails.
            SPUtils.getInstance().put("ykaccount",loginDetails.account);
            loadUserIDCardInfo(loginDetails.account, new CallBack<IDCardDetails>() {
                @Override
                public void onSuccess(ResponseMod<IDCardDetails> idCardDetails) {
                    if (idCardDetails.data != null) {
                        // The age status arrives as a string and is parsed to int; for example "2"
                        // becomes age_status 2.
                        int ageStatus = Integer.parseInt(idCardDetails.data.data.ageStatus);
                        loginDetails.age_status = ageStatus;
                    }
                    // The user must be saved before checkBindAccountInfo runs, since that method
                    // reads the user id from UserManager.
                    UserManager.saveCurrentUser(loginDetails);
                    // This success result carries the server status (200 or 1), whereas the
                    // lookup-failure branch below reports 0.
                    callBack.onSuccess(new ResponseMod<>(loginDetails.status, ResourceUtils.getString(SdkCommon.getInstance().getActivity(),"R.string.XG_Login_success"), loginDetails));
                    checkBindAccountInfo();
                }

                @Override
                public void onFail(ResponseMod<IDCardDetails> idCardDetailsResponseMod) {
                    // A failed identity-card lookup does not fail the login: age_status is set to
                    // 0 and success is still reported, but the bind-flag refresh is not started on
                    // this path.
                    loginDetails.age_status = 0;
                    UserManager.saveCurrentUser(loginDetails);
                    callBack.onSuccess(new ResponseMod<LoginDetails>(0, ResourceUtils.getString(SdkCommon.getInstance().getActivity(),"R.string.XG_Login_success"), loginDetails));
                }
            });
        }

    }

    /**
     * Posts the current user id to the bind-list endpoint and records one boolean per platform in
     * SPUtils from the returned list string.
     */
    public void checkBindAccountInfo() {
        updateDeviceParams();
        CurrentUser currentUser = UserManager.getCurrentUser();
        params.put("user_id", currentUser.getUserId());
        SdkClient.getInstance().post(SdkCommon.getInstance().getBindList(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int resultCode) {
                LogUtils.d("checkBindAccountInfo result: " + result);
                BindListDetails bindListDetails = new Gson().fromJson(result, BindListDetails.class);
                if(bindListDetails != null){
                   String bindList = bindListDetails.list;
                   // Flags are only written when the list is non-empty; an empty or missing list
                   // leaves the previous flags untouched.
                   if(!TextUtils.isEmpty(bindList)){
                       // Matching is by substring: a list such as "fc,gp" sets is_bind_facebook
                       // and is_bind_google true and the twitter, line and mailbox flags false.
                       if (bindList.contains("fc")){
                           SPUtils.getInstance().put("is_bind_facebook",true);
                       }else {
                           SPUtils.getInstance().put("is_bind_facebook",false);
                       }
                       if (bindList.contains("tw")){
                           SPUtils.getInstance().put("is_bind_twitter",true);
                       }else {
                           SPUtils.getInstance().put("is_bind_twitter",false);
                       }
                       if (bindList.contains("ln")){
                           SPUtils.getInstance().put("is_bind_line",true);
                       }else {
                           SPUtils.getInstance().put("is_bind_line",false);
                       }
                       if (bindList.contains("gp")){
                           SPUtils.getInstance().put("is_bind_google",true);
                       }else {
                           SPUtils.getInstance().put("is_bind_google",false);
                       }
                       if (bindList.contains("email")){
                           SPUtils.getInstance().put("is_bind_mailbox",true);
                       }else {
                           SPUtils.getInstance().put("is_bind_mailbox",false);
                       }
                   }
                }
            }

            // Network failure is ignored, so the stored flags keep their earlier values.
            @Override
            public void onFailed(SdkException e) {

            }
        });
    }


    /**
     * @describe： 三方登录
     */
    public void currentUser(final String loginType, Map<String, Object> params, final CallBack<LoginDetails> loginDetailsCallBack){
        SdkClient.getInstance().post(SdkCommon.getInstance().getThirdloginrequest(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int resultCode) {

                LogUtils.d("current login type:" + loginType + "," + loginType);
                currentUserValue(loginType,result,loginDetailsCallBack);

            }

            @Override
            public void onFailed(SdkException e) {
                loginDetailsCallBack.onFail(new ResponseMod<LoginDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, e.getMessage()+"", null));
            }
        });
    }

    /**
     * Callback shape for code that performs a login for an account with a prepared parameter map.
     */
    public interface CurrentUserLoginListener {
        void currentUserLogin(String account, Map<String, Object> params, CallBack<LoginDetails> callBack);
    }

    /**
     * @describe：绑定用户绑定账号
     */
    public void bindUser(final Map<String, Object> mParams, final CallBack<BindDetails> bindDetailsCallBack){

        SdkClient.getInstance().post(SdkCommon.getInstance().getThirdloginrequest(), mParams, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int resultCode) {

                BindDetails bindDetails = new Gson().fromJson(result, BindDetails.class);
                LogUtils.d("" + bindDetails.return_msg_zh);
                if (bindDetails.status.intValue() == 200 || bindDetails.status.intValue() == 1) {
                    //绑定成功返回data中的
                    Map<String, Object> data = new HashMap<>();
                    data.put("type","bind");
                    // Any login_type other than fc, tw, ln or gp leaves channel out and the JSON
                    // holds only type.
                    if(mParams.get("login_type").equals("fc")){
                        data.put("channel","facebook");
                    }else if(mParams.get("login_type").equals("tw")){
                        data.put("channel","twitter");
                    }else if(mParams.get("login_type").equals("ln")){
                        data.put("channel","line");
                    }else if(mParams.get("login_type").equals("gp")){
                        data.put("channel","google");
                    }
                    // Success is normalised to code 0, with the JSON placed in the message
                    // argument and the parsed details as data.
                    bindDetailsCallBack.onSuccess( new ResponseMod<BindDetails>(0, new Gson().toJson(data), bindDetails));
                } else {
                    bindDetailsCallBack.onFail(new ResponseMod<BindDetails>(bindDetails.status, bindDetails.return_msg+"", null));
                }
            }

            @Override
            public void onFailed(SdkException e) {
                bindDetailsCallBack.onFail(new ResponseMod<BindDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, e.getMessage()+"", null));
            }
        });
    }

    /**
     * @describe：解绑用户绑定账号
     */
    public void unBindUser(final Map<String, Object> map, final CallBack<UnbindDetails> callBack){

        SdkClient.getInstance().post(SdkCommon.getInstance().getUserUnBindThirdAccount(), map, new ProcessCallback() {
            @Override
            public void onSuccess(final String result, int resultCode) {
                UnbindDetails details = new Gson().fromJson(result, UnbindDetails.class);
                if (details.status.intValue() == 200 || details.status.intValue() == 1) {
                    callBack.onSuccess(new ResponseMod<>(0, details.returnMsg+"", details));
                } else {
                    callBack.onFail(new ResponseMod<UnbindDetails>(details.status, details.returnMsg+"", null));
                }
            }

            @Override
            public void onFailed(SdkException e) {
                callBack.onFail(new ResponseMod<UnbindDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, e.getMessage()+"", null));
            }
        });
    }

}
