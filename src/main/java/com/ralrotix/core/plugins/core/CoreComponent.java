/*
 * Acts as the single entry point through which the game reaches SDK features: initialisation,
 * several forms of login, real-name checks, payment, account switching and binding, sharing,
 * customer service, analytics events and the exit prompt. Most methods either forward to the
 * CoreService held by the lazily created singleton, or open an SDK activity or fragment. Results
 * go back through a CallBack, and failures commonly use code 8007. Several login entry points
 * first move a token and account left in the legacy "userInfo" preferences into the current user,
 * then either log that user in through the shared login callback or show a login screen. The
 * isPhone flag set by login(Activity) later steers switchAccount, and the share plugin loaded by
 * share is kept so onActivityResult can forward results to it.
 */
package com.ralrotix.core.plugins.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralrotix.core.RalroTix;
import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.code.utils.GsonUtils;
import com.ralrotix.core.common.CustomeMessageCommon;
import com.ralrotix.core.common.RoleInfoCommon;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.config.SdkConfig;
import com.ralrotix.core.config.SdkParams;
import com.ralrotix.core.config.SdkSkuDetails;
import com.ralrotix.core.config.ShareParams;
import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.entity.IDCardDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.MigrationCodeDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.entity.UserDetails;
import com.ralrotix.core.fragment.BindActivity;
import com.ralrotix.core.fragment.IdCardFragment;
import com.ralrotix.core.fragment.LoginFragment;
import com.ralrotix.core.fragment.MailboxesFragment;
import com.ralrotix.core.fragment.PayActivity;
import com.ralrotix.core.fragment.PayViewDetails;
import com.ralrotix.core.fragment.SwitchActivity;
import com.ralrotix.core.fragment.base.BackgrounActivity;
import com.ralrotix.core.fragment.base.ThiredTools;
import com.ralrotix.core.fragment.login.LoginActivity;
import com.ralrotix.core.manager.CurrentUser;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.net.SdkClient;
import com.ralrotix.core.plugins.PluginManage;
import com.ralrotix.core.plugins.analytics.AnalyticsManager;
import com.ralrotix.core.plugins.third.ICustomerServiceComponent;
import com.ralrotix.core.plugins.third.IPayComponent;
import com.ralrotix.core.plugins.third.IShareComponent;
import com.ralrotix.core.utils.CustomeToast;
import com.ralrotix.core.utils.DialogUtils;
import com.ralrotix.core.utils.LanguageUtil;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.OnDeviceIdsRead;
import com.ralrotix.core.utils.ResourceUtils;
import com.ralrotix.core.utils.SPUtils;
import com.ralrotix.core.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CoreComponent 类作为SDK所有功能的出口
 */
public class CoreComponent {

    /**
     * Created by getInstance on first use; every caller shares this one instance and therefore its
     * CoreService and fields.
     */
    private static CoreComponent mCoreComponent;
    /**
     * Last share plugin loaded by share, kept so onActivityResult can hand activity results to it;
     * stays null until share first runs.
     */
    private IShareComponent shareComponent = null;
    /**
     * Reloaded through PluginManage on every openCustomeService call.
     */
    private ICustomerServiceComponent serviceComponent = null;
    private CoreService mCoreService;
    /**
     * Only stored and returned by the accessors below; no method in this class fills it.
     */
    private LoginDetails loginDetails;
    /**
     * Set to true by login(Activity) and never reset here; when true, switchAccount shows the
     * login fragment instead of the email or switch screens.
     */
    private boolean isPhone;


    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static CoreComponent getInstance() {
        if (mCoreComponent == null) {
            mCoreComponent = new CoreComponent();
        }
        return mCoreComponent;
    }

    private CoreComponent() {
        mCoreService = new CoreService();
    }


    /**
     * Reads the "isSynofen" flag from the default preferences, giving false when it was never
     * stored.
     */
    public boolean isSynofen() {
        return SPUtils.getInstance().getBoolean("isSynofen", false);
    }


    /**
     * 初始化SDK数据
     *
     * @param params SDK参数
     */
    public void initSdk(Activity activity, SdkParams params) {
        // Every setup step below runs only after SdkConfig accepts the params; on failure the
        // failure is only logged, so the caller gets no signal from this method.
        SdkConfig.initParams(params, new CallBack<Object>() {
            @Override
            public void onSuccess(ResponseMod<Object> mod) {
                LogUtils.d("Init params:" + SdkCommon.getInstance().getParams().toString());
                SdkCommon.getInstance().initUrlInfo();
                // The cookie is "ralrotix:" followed by epoch milliseconds, e.g.
                // "ralrotix:1234567890123".
                SdkCommon.getInstance().setCookie("ralrotix:" + System.currentTimeMillis());
                // Builds the HTTP client from the application context once the URL info and cookie
                // are in place.
                SdkClient.getInstance().initClient(RalroTixApi.getInstance().getApplication());
                //获取谷歌的广告ID
                Util.getGoogleAdId(RalroTixApi.getInstance().getApplication(), new OnDeviceIdsRead() {
                    @Override
                    public void onGoogleAdIdRead(String googleAdId) {
                        LogUtils.d("获取的Google的广告ID：" + googleAdId);
                        // The ad ID arrives through a callback and is stored under
                        // "MENGCHUANG_ADID" whenever it fires, which may be after initSdk has
                        // returned.
                        SPUtils.getInstance().put("MENGCHUANG_ADID", googleAdId);
                    }
                });
                // Applies the language to the activity passed to initSdk, which this success
                // callback captures.
                LanguageUtil.setLanguage(activity);
                //初始化错误码信息
                ErrorCodeCommponent.getInstance().initAllErrorDetails();
            }

            @Override
            public void onFail(ResponseMod<Object> mod) {
                LogUtils.d("xxxxxxxxxxxxxx");
            }
        });

    }

    /**
     * 游客登录
     * 不显示UI
     *
     * @param callBack
     */
    public void loginGuest(final CallBack<LoginDetails> callBack) {
        // A token and account left in the legacy "userInfo" preferences take precedence: they are
        // copied into the current user and then removed, so this migration happens at most once.
        CurrentUser currentUser = UserManager.getCurrentUser();

        String old_token = SPUtils.getInstance("userInfo").getString("token");
        String old_account = SPUtils.getInstance("userInfo").getString("saved_account");
        if (!TextUtils.isEmpty(old_token)) {
            currentUser.setAccount(old_account);
            currentUser.setToken(old_token);
            SPUtils.getInstance("userInfo").remove("token");
            SPUtils.getInstance("userInfo").remove("saved_account");
        }
        // With no token, a guest login of type "yk" reports to the callBack given here; with a
        // token, the saved user is logged in and the result goes to SdkCallManager's shared login
        // callback instead of callBack.
        if (TextUtils.isEmpty(currentUser.getToken())) {
            mCoreService.loginGuest("yk", callBack);
        } else {
            //用户登录
            mCoreService.loginCurrentUser(currentUser.getLoginType(), currentUser.getAccount(), currentUser.getToken(), SdkCallManager.getInstance().getLoginDetailsCallBack());
        }
    }

    /**
     * 实名认证
     * 不显示UI
     */
    public void idCardVertify() {
        CurrentUser currentUser = UserManager.getCurrentUser();
        // Uses a fresh CoreService instead of mCoreService; the answer arrives asynchronously.
        new CoreService().loadUserIDCardInfo(currentUser.getAccount(), new CallBack<IDCardDetails>() {

            @Override
            public void onSuccess(ResponseMod<IDCardDetails> mod) {
                // Age status "0", "4" or "5" opens IdCardFragment on the game activity with that
                // status in the bundle; any other status, such as "2", is passed as a success to
                // the shared card details callback.
                if (mod.data.data.ageStatus.equalsIgnoreCase("0") || mod.data.data.ageStatus.equalsIgnoreCase("5") || mod.data.data.ageStatus.equalsIgnoreCase("4")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ageStatus", mod.data.data.ageStatus);
                    BackgrounActivity.showFragment(RalroTix.getInstance().getGameActivity(), bundle, IdCardFragment.class);
                } else {
                    SdkCallManager.getInstance().getCardDetailsCallBack().onSuccess(mod);
                }
            }

            @Override
            public void onFail(ResponseMod<IDCardDetails> error) {
                // Request failures go unchanged to the shared card details callback.
                SdkCallManager.getInstance().getCardDetailsCallBack().onFail(error);
            }
        });
    }

    /**
     * 账号密码登录
     * 不显示UI
     *
     * @param account
     * @param password
     * @param loginDetailsCallBack
     */
    public void login(String account, String password, final CallBack<LoginDetails> loginDetailsCallBack) {
        mCoreService.loginWithAccountPwd(account, password, loginDetailsCallBack);
    }

    /**
     * 本地自动登录
     * 显示UI
     */
    public void login(Activity activity) {
        // Marks the session as the phone flow before any branch, so a later switchAccount shows
        // the login fragment.
        setPhone(true);
        CurrentUser currentUser = UserManager.getCurrentUser();
        // Same one-time migration of the legacy token and account as in loginGuest.
        String old_token = SPUtils.getInstance("userInfo").getString("token");
        String old_account = SPUtils.getInstance("userInfo").getString("saved_account");
        if (!TextUtils.isEmpty(old_token)) {
            currentUser.setAccount(old_account);
            currentUser.setToken(old_token);
            SPUtils.getInstance("userInfo").remove("token");
            SPUtils.getInstance("userInfo").remove("saved_account");
        }
        // With no token, LoginFragment is shown inside BackgrounActivity; otherwise the saved user
        // is logged in without UI through the shared login callback.
        if (TextUtils.isEmpty(currentUser.getToken())) {
            BackgrounActivity.showFragment(activity, new Bundle(), LoginFragment.class);
        } else {
            //用户登录
            mCoreService.loginCurrentUser(currentUser.getLoginType(), currentUser.getAccount(), currentUser.getToken(), SdkCallManager.getInstance().getLoginDetailsCallBack());
        }
    }

    /**
     * 根布局为LoginActivity的登陆界面
     *
     * @param activity
     */
    public void loginUI(Activity activity) {
        // Same flow as login(Activity), but with no token it starts LoginActivity as a full
        // activity, and it leaves the isPhone flag untouched.
        CurrentUser currentUser = UserManager.getCurrentUser();

        String old_token = SPUtils.getInstance("userInfo").getString("token");
        String old_account = SPUtils.getInstance("userInfo").getString("saved_account");
        if (!TextUtils.isEmpty(old_token)) {
            currentUser.setAccount(old_account);
            currentUser.setToken(old_token);
            SPUtils.getInstance("userInfo").remove("token");
            SPUtils.getInstance("userInfo").remove("saved_account");
        }
        if (TextUtils.isEmpty(currentUser.getToken())) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else {
            mCoreService.loginCurrentUser(currentUser.getLoginType(), currentUser.getAccount(), currentUser.getToken(), SdkCallManager.getInstance().getLoginDetailsCallBack());
        }
    }

    /**
     * 支付
     *
     * @param activity
     * @param skuDetails
     * @param callBack
     *
     */
    public void pay(Activity activity, SdkSkuDetails skuDetails, CallBack<Object> callBack) {
        // Registers callBack with RalroTix before choosing a route, including the chooser route,
        // because payWithUI takes no callback argument.
        RalroTix.setPayDetailCallback(callBack);
        {
            // A missing or empty cached list of pay types triggers a fresh load; a cached list is
            // used as it is.
            if (ThiredTools.getInstance().getPayDetails() == null || ThiredTools.getInstance().getPayDetails().size() == 0) {
                //重新进行获取支付类型
                ThiredTools.getInstance().loadPayType(activity, new CallBack<List<PayViewDetails>>() {
                    @Override
                    public void onSuccess(ResponseMod<List<PayViewDetails>> mod) {
                        if (null != mod.data && 0 != mod.data.size()) {
                            if (mod.data.size() > 1) {
                                payWithUI(activity, skuDetails);
                            } else {
                                IPayComponent payComponent = PluginManage.loadPayComponent(mod.data.get(0).getPluginClassName());
                                if (payComponent == null) {
                                    callBack.onFail(new ResponseMod<>(8007, "", ""));
                                } else {
                                    payComponent.pay(activity, skuDetails, callBack);
                                }
                            }
                        } else {
                            CustomeToast.show(activity, ThiredTools.getInstance().getErrorMessage(activity));
                            callBack.onFail(new ResponseMod<>(8007, "", ""));
                        }
                    }

                    @Override
                    public void onFail(ResponseMod<List<PayViewDetails>> error) {
                        callBack.onFail(new ResponseMod<>(error.code, "", ""));
                    }
                });
                // Return here so the cached-list path below never runs on a null or empty list,
                // where get(0) would throw. The fetched list follows the same rule: more than one
                // type opens the chooser, exactly one goes straight to that plugin, none shows an
                // error toast and fails with 8007.
                return;
            }
            // More than one cached pay type opens the chooser through payWithUI. A single type
            // goes straight to the plugin named by its class name, failing with 8007 when
            // PluginManage returns null.
            if (ThiredTools.getInstance().getPayDetails().size() > 1) {
                payWithUI(activity, skuDetails);
            } else {
                IPayComponent payComponent = PluginManage.loadPayComponent(ThiredTools.getInstance().getPayDetails().get(0).getPluginClassName());
                if (payComponent == null) {
                    callBack.onFail(new ResponseMod<>(8007, "", ""));
                } else {
                    payComponent.pay(activity, skuDetails, callBack);
                }
            }

        }

    }

    /**
     * @param activity
     * @param skuDetails
     */
    public void payWithUI(Activity activity, SdkSkuDetails skuDetails) {
        CurrentUser currentUser = UserManager.getCurrentUser();
        // The real-name gate applies only when the "is_phone" preference is set and the account is
        // 1 followed by ten digits (for example "10000000000" matches, while an email does not);
        // any other user goes straight to PayActivity.
        if (SPUtils.getInstance().getBoolean("is_phone") && currentUser.getAccount().matches("^1[0-9]{10}$")) {
            //判断用户是否实名
            if (currentUser.getAgeStatus() == 2) {
                Intent intent = new Intent(activity, PayActivity.class);
                // The SKU travels as an Intent extra under "skuDetails", so it must be Parcelable
                // or Serializable, and PayActivity reads it by that key.
                intent.putExtra("skuDetails", skuDetails);
                activity.startActivity(intent);
            } else {
                //重新发起一个请求，再次判断实名认证
                new CoreService().loadUserIDCardInfo(currentUser.getAccount(), new CallBack<IDCardDetails>() {
                    @Override
                    public void onSuccess(ResponseMod<IDCardDetails> mod) {
                        IDCardDetails idCardDetails = mod.data;
                        // The server's status is compared as the string "2". Any other status, and
                        // any request failure, shows a toast and fails the shared pay callback
                        // with 8007 instead of opening PayActivity.
                        if (idCardDetails.data.ageStatus.equals("2")) {
                            Intent intent = new Intent(activity, PayActivity.class);
                            intent.putExtra("skuDetails", skuDetails);
                            activity.startActivity(intent);
                        } else {
                            CustomeToast.show(activity, "认证中用户无法充值，等待认证结果确认后再尝试");
                            SdkCallManager.getInstance().getPayDetailCallBack().onFail(new ResponseMod<>(8007, "认证中用户无法充值，等待认证结果确认后再尝试", null));
                        }
                    }

                    @Override
                    public void onFail(ResponseMod<IDCardDetails> error) {
                        CustomeToast.show(activity, "认证中用户无法充值，等待认证结果确认后再尝试");
                        SdkCallManager.getInstance().getPayDetailCallBack().onFail(new ResponseMod<>(8007, "认证中用户无法充值，等待认证结果确认后再尝试", null));
                    }
                });

            }
        } else {
            Intent intent = new Intent(activity, PayActivity.class);
            intent.putExtra("skuDetails", skuDetails);
            activity.startActivity(intent);
        }

    }


    /**
     * 切换账号
     */
    public void switchAccount(Activity activity) {
        // bindInfo is only logged below and does not change which screen opens.
        final String bindInfo = getBindAccountInfo();
        // isPhone is read through the singleton, which is this same instance; it is true only
        // after login(Activity) has run.
        if (getInstance().isPhone) {

            Bundle bundle = new Bundle();
            BackgrounActivity.showFragment(activity, bundle, LoginFragment.class);
        } else {
            LogUtils.d("switchAccount-bindInfo:" + bindInfo);
            // When email is the only supported channel, MailboxesFragment opens directly with
            // email_type 2; if any of the other channels flagged in SdkCommon is supported,
            // SwitchActivity opens instead.
            if (SdkCommon.SUPPORT_EMIAL && !SdkCommon.SUPPORT_TWITTER && !SdkCommon.SUPPORT_LINE && !SdkCommon.SUPPORT_GOOGLE && !SdkCommon.SUPPORT_FACEBOOK && !SdkCommon.SUPPORT_AMAZON) {
                Bundle bundle = new Bundle();
                bundle.putInt("email_type", 2);
                BackgrounActivity.showFragment(activity, bundle, MailboxesFragment.class);
            } else {
                Intent intent = new Intent(activity, SwitchActivity.class);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 加载转移码
     *
     * @param codePassword
     */
    public void loadMigrationCode(String codePassword, CallBack<MigrationCodeDetails> callBack) {
        // Passes the password chosen for the migration code to CoreService; the result arrives on
        // callBack.
        mCoreService.loadMigrationCode(codePassword, callBack);
    }

    /***
     * 加载获取转移码
     */
    public void loadGetMigrationCode(CallBack<MigrationCodeDetails> callBack) {
        // Takes no account argument; CoreService makes the request and reports on callBack.
        mCoreService.loadGetMigrationCode(callBack);
    }

    /**
     * 输入转移码登录
     *
     * @param code
     * @param code_password
     */
    public void loginWithCode(String code, String code_password, CallBack<LoginDetails> detailsCallBack) {
        // Logs in with a migration code and its password; the result goes to detailsCallBack, not
        // to the shared login callback.
        mCoreService.loginWithCitationCode(code, code_password, detailsCallBack);
    }

    /**
     * 获取邮箱验证码
     *
     * @param email
     * @param codeType
     * @param callBack
     */
    public void loadGemailCode(String email, int codeType, CallBack<DefaultDetails> callBack) {
        // codeType is passed through to CoreService unchanged; this method does not check its
        // value.
        mCoreService.loadGmailCodeValue(email, codeType, callBack);
    }

    /**
     * 邮箱注册账号
     *
     * @param account
     * @param password
     * @param code
     * @param callBack
     */
    public void registerAccountEmail(String account, String password, String code, CallBack<DefaultDetails> callBack) {
        mCoreService.registerAccountEmail(account, password, code, callBack);
    }

    /**
     * 注册账号
     *
     * @param account
     * @param password
     * @param loginDetailsCallBack
     */
    public void registerAccountUser(String account, String password, final CallBack<LoginDetails> loginDetailsCallBack) {
        mCoreService.registerAccountUser(account, password, loginDetailsCallBack);
    }

    /**
     * 查询用户信息
     *
     * @param account
     * @param type
     * @param userDetailsCallBack
     */
    public void loadUserInfo(String account, final int type, final CallBack<UserDetails> userDetailsCallBack) {
        mCoreService.loadUserInfo(account, type, userDetailsCallBack);
    }

    /**
     * 退出游戏
     *
     * @param detailsCallBack
     */
    public void exitGame(final CallBack<DefaultDetails> detailsCallBack) {
        CustomeMessageCommon messageCommon = new CustomeMessageCommon();
        // Every text is looked up by resource name on SdkCommon's current activity, so that
        // activity must be set before exitGame is called.
        messageCommon.setContext(SdkCommon.getInstance().getActivity());
        messageCommon.setApplicationContext(SdkCommon.getInstance().getActivity().getApplicationContext());
        messageCommon.setCancel(SdkCommon.getInstance().getActivity().getString(ResourceUtils.getResourceID(SdkCommon.getInstance().getActivity(), "R.string.XG_Public_Cancel")));
        messageCommon.setOk(SdkCommon.getInstance().getActivity().getString(ResourceUtils.getResourceID(SdkCommon.getInstance().getActivity(), "R.string.XG_Public_OK")));
        messageCommon.setTitle(SdkCommon.getInstance().getActivity().getString(ResourceUtils.getResourceID(SdkCommon.getInstance().getActivity(), "R.string.XG_Public_Hint")));
        messageCommon.setMessage(SdkCommon.getInstance().getActivity().getString(ResourceUtils.getResourceID(SdkCommon.getInstance().getActivity(), "R.string.XG_Dialog_Hint_2")));
        DialogUtils.showCustomeMessage(messageCommon, new CallBack<DefaultDetails>() {
            @Override
            public void onSuccess(ResponseMod<DefaultDetails> mod) {
                // Confirming reports success with code 0 and the dialog's data; cancelling reports
                // failure with code 8007 and the dialog's error data.
                detailsCallBack.onSuccess(new ResponseMod<DefaultDetails>(0, "退出游戏成功", mod.data));
            }

            @Override
            public void onFail(ResponseMod<DefaultDetails> error) {
                detailsCallBack.onFail(new ResponseMod<DefaultDetails>(8007, "取消退出游戏", error.data));
            }
        });
    }

    /**
     * 第三方绑定账号
     *
     * @param activity
     * @param bindDetailsCallBack
     */
    public void bindAccount(Activity activity, CallBack<BindDetails> bindDetailsCallBack, CallBack<UnbindDetails> unbindDetailsCallBack) {
        // Both callbacks are stored in SdkCallManager before BindActivity starts, because the
        // Intent carries no reference to them.
        SdkCallManager.getInstance().setBindDetailsCallBack(bindDetailsCallBack);
        SdkCallManager.getInstance().setUnbindDetailsCallBack(unbindDetailsCallBack);
        Intent intent = new Intent(activity, BindActivity.class);
        activity.startActivity(intent);
    }


    public void uploadRole(RoleInfoCommon common, final CallBack<DefaultDetails> detailsCallBack) {
        mCoreService.uploadUserToServer(common, detailsCallBack);
    }

    public void openCustomeService(Activity activity, RoleInfoCommon roleInfoCommon) {
        // If the plugin cannot be loaded, nothing opens and the caller is not told.
        serviceComponent = PluginManage.loadAiHelperComponent();
        if (serviceComponent != null) {
            // Passes the role fields, a fixed "0" and the current epoch milliseconds as a string.
            serviceComponent.openService(activity, roleInfoCommon.getRoleId(), roleInfoCommon.getRoleName(), roleInfoCommon.getRoleLevel(), roleInfoCommon.getServerId(), "0", System.currentTimeMillis() + "");
        }
    }

    /**
     * @param type
     * @param detailsCallBack
     */
    public void share(String type, ShareParams params, CallBack<DefaultDetails> detailsCallBack) {
        // Type codes match case-insensitively: "fc", "tw" and "ln" each pick a plugin class. Any
        // other code leaves the name empty, and a null load result then fails with 8007.
        String shareName = "";
        if (type.equalsIgnoreCase("fc")) {
            shareName = "com.ralrotix.facebook.FacebookShareComponent";
        } else if (type.equalsIgnoreCase("tw")) {
            shareName = "com.ralrotix.twitter.TwitterShareComponent";
        } else if (type.equalsIgnoreCase("ln")) {
            shareName = "com.ralrotix.line.LineShareComponent";
        }
        LogUtils.d("Share", "sharename:", shareName);
        shareComponent = PluginManage.loadShareComponent(shareName);
        LogUtils.d("Share", "component:", shareComponent);
        LogUtils.d("Share", "params", GsonUtils.toJson(params));
        LogUtils.d("Share", "ActivityName:", RalroTix.getInstance().getGameActivity().getClass().getName());
        // The share runs on RalroTix's game activity, not on an activity passed in by the caller.
        if (shareComponent != null) {
            shareComponent.share(RalroTix.getInstance().getGameActivity(), params, detailsCallBack);
        } else {
            detailsCallBack.onFail(new ResponseMod<DefaultDetails>(8007, "分享失败", null));
        }
    }

    public void logout() {
        // Clears only the current user; loginDetails, isPhone and any loaded plugins keep their
        // values.
        UserManager.clearCurrentUser();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results only to the last loaded share plugin; results that arrive before any
        // share call are dropped.
        if (shareComponent != null) {
            shareComponent.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void eventCustome(String eventName, String eventValue) {
        // Names are matched with contains in this order, so the first substring hit wins. For
        // example, "role_create" goes to create, and a name holding both "create" and "purchase"
        // also counts as create.
        if (eventName.contains("create")) {
            AnalyticsManager.getInstance().create();
        } else if (eventName.contains("purchase")) {
            try {
                // eventValue must be JSON whose orderId, currency and price can be read as
                // strings, e.g. {"orderId":"A1","currency":"USD","price":"0.99"}. A parse error or
                // a missing key drops the event without reporting it.
                JSONObject jsonObject = new JSONObject(eventValue);
                String orderId = jsonObject.getString("orderId");
                String curreny = jsonObject.getString("currency");
                String price = jsonObject.getString("price");
                AnalyticsManager.getInstance().purchase(orderId, curreny, price);
            } catch (JSONException e) {
            }
        } else if (eventName.contains("retention_2d")) {
            AnalyticsManager.getInstance().retention_2d();
        } else if (eventName.contains("retention_7d")) {
            AnalyticsManager.getInstance().retention_7d();
        } else {
            AnalyticsManager.getInstance().eventUpload(eventName, eventValue);
        }
    }

    /**
     * Returns whatever setLoginDetails last stored, or null if it was never called.
     */
    public LoginDetails getLoginDetails() {
        return loginDetails;
    }

    public void setLoginDetails(LoginDetails loginDetails) {
        this.loginDetails = loginDetails;
    }


    public String getBindAccountInfo() {
        CurrentUser currentUser = UserManager.getCurrentUser();
        // Returns an empty string when the user has no userId or no account, so no binding flags
        // are read.
        if (TextUtils.isEmpty(currentUser.getUserId()) || TextUtils.isEmpty(currentUser.getAccount())) {
            return "";
        }
        // Each set binding flag adds its channel name with an empty value. For example, Google and
        // email bound give an object with keys "google" and "email", in whatever order the HashMap
        // yields.
        Map<String, String> accountInfo = new HashMap<String, String>();
        if (SPUtils.getInstance().getBoolean("is_bind_google")) {
            accountInfo.put("google", "");
        }

        if (SPUtils.getInstance().getBoolean("is_bind_facebook")) {
            accountInfo.put("facebook", "");
        }
        if (SPUtils.getInstance().getBoolean("is_bind_twitter")) {
            accountInfo.put("twitter", "");
        }
        if (SPUtils.getInstance().getBoolean("is_bind_line")) {
            accountInfo.put("line", "");
        }
        if (SPUtils.getInstance().getBoolean("is_bind_mailbox")) {
            accountInfo.put("email", "");
        }
        return GsonUtils.toJson(accountInfo);
    }


    public boolean isPhone() {
        return isPhone;
    }

    /**
     * Also set to true by login(Activity); the value decides which branch switchAccount takes
     * first.
     */
    public void setPhone(boolean phone) {
        isPhone = phone;
    }
}
