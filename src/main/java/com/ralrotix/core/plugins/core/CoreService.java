/*
 * Wraps the SDK's HTTP calls for login, registration, verification codes, migration codes, email
 * binding, user info, payment types, discounts and role upload. Each public method puts its keys
 * into the inherited params map, usually after updateParams or updateDeviceParams. It posts the
 * map through SdkClient to a URL taken from SdkCommon and parses the JSON reply with Gson in a
 * ProcessCallback. A server status of 200 or 1 is usually reported as success with code 0, other
 * statuses pass through as the failure code, and transport errors become
 * SdkCommon.ERROR_CODE_NET_REQUEST. Login replies go to currentUser, currentUserValue or
 * currentUserValueAuto, and methods that read UserManager.getCurrentUser expect a logged-in user
 * to be present.
 */
package com.ralrotix.core.plugins.core;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrotix.core.base.BaseService;
import com.ralrotix.core.common.RoleInfoCommon;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.BindListDetails;
import com.ralrotix.core.entity.ChangeIDCardDetails;
import com.ralrotix.core.entity.CustomerServiceDetails;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.MigrationCodeDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.entity.UserDetails;
import com.ralrotix.core.entity.UserDiscountDetails;
import com.ralrotix.core.fragment.PayTypeDetails;
import com.ralrotix.core.manager.CurrentUser;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ProcessCallback;
import com.ralrotix.core.net.RequestCallback;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.net.SdkClient;
import com.ralrotix.core.net.SdkException;
import com.ralrotix.core.utils.DeviceUtils;
import com.ralrotix.core.utils.ErrorCodeUtils;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.SPUtils;

/**
 * Sdk接口服务
 **/
public class CoreService extends BaseService {

    //第三方登陆
    public void loadThirdLoginType(final RequestCallback<String> requestCallback) {
        // Posts the shared params map to the third-party login type URL; the reply either carries
        // a config field describing the enabled login types or an error status.
        SdkClient.getInstance().post(SdkCommon.getInstance().getThirdLoginTypeUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                LogUtils.d("load third login type: " + result);
                JsonObject returnData = new JsonParser().parse(result).getAsJsonObject();
                // The branch is chosen by a substring test on the raw body, not by a key lookup: a
                // reply such as {"config":"..."} lands here, while an error reply whose text never
                // contains config goes to the else branch.
                if (result.contains("config")) {
                    String config = returnData.get("config").getAsString();

                    // Each app id falls back to an empty string when its key is absent, so on this
                    // path all three static SdkCommon fields are overwritten every time, clearing
                    // ids left from an earlier reply.
                    SdkCommon.QQAPPID = returnData.get("qq_appid") != null ? returnData.get("qq_appid").getAsString() : "";
                    SdkCommon.WXAPPID = returnData.get("wx_appid") != null ? returnData.get("wx_appid").getAsString() : "";
                    SdkCommon.LINEAPPID = returnData.get("ln_appid") != null ? returnData.get("ln_appid").getAsString(): "";
                    // An empty config means third-party login is off; the app ids above are still
                    // stored before failure code 84 is reported.
                    if (TextUtils.isEmpty(config)) {
                        requestCallback.onFailed(84, "未开启第三方登录");
                    } else {
                        requestCallback.onSuccess(config);
                    }
                } else {
                    // Error replies are read for status, return_msg and return_msg_zh; return_msg
                    // goes to the caller with the status as the failure code, while return_msg_zh
                    // is only logged.
                    int status = returnData.get("status").getAsInt();
                    String message = returnData.get("return_msg").getAsString();
                    LogUtils.e("返回错误：" + returnData.get("return_msg_zh").getAsString());
                    requestCallback.onFailed(status, "" + message);
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                // Transport errors use the shared network error code; concatenating with an empty
                // string turns a null exception message into the text null.
                requestCallback.onFailed(SdkCommon.ERROR_CODE_NET_REQUEST, "" + exception.getMessage());
            }
        });
    }

    //游客登陆
    public void loginGuest(final String loginType, final CallBack<LoginDetails> callBack) {
        // Adds only login_type to the refreshed params and hands both the params and the type to
        // currentUser, which sends the request and reports to callBack.
        updateParams();
        params.put("login_type", loginType);
        currentUser(loginType, params, callBack);
    }

    /**
     *  账号密码登陆
     * @param account
     * @param password
     * @param callBack
     */
    public void loginWithAccountPwd(final String account, final String password, final CallBack<LoginDetails> callBack) {
        updateParams();
        params.put("account", account);
        params.put("password", password);
        LogUtils.d("account: " + account);
        SdkClient.getInstance().post(SdkCommon.getInstance().getPlatformUserLoginUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                LogUtils.d("account sdk: " + result);
                // The reply is first handed to currentUserValue, which reports to callBack; it is
                // then parsed a second time here only to decide whether to remember the
                // credentials.
                currentUserValue("account", result, callBack);
                DefaultDetails defaultDetails = new Gson().fromJson(result, DefaultDetails.class);
                // Only on status 200 or 1 are the account and password stored through
                // UserManager.addPasswordCurrentUser and checkBindAccountInfo run; on any other
                // status nothing is stored here.
                if (defaultDetails.status == 200 || defaultDetails.status == 1) {
                    CurrentUser currentUser = new CurrentUser();
                    currentUser.setPassword(password);
                    currentUser.setAccount(account);
                    UserManager.addPasswordCurrentUser(currentUser);
                    checkBindAccountInfo();
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                // Network failures are reported with the shared network code and a login-failed
                // text that includes the exception message.
                callBack.onFail(new ResponseMod<LoginDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "登陆失败: " + exception.getMessage(), null));
            }
        });
    }

    /**
     * 获取当前账号的绑定数据
     * @param bindListDetailsCallBack
     */
    public void bindAccountInfo(final CallBack<BindListDetails> bindListDetailsCallBack) {
        // Uses updateDeviceParams rather than updateParams, then adds the current user's id;
        // UserManager must already hold a logged-in user.
        updateDeviceParams();
        CurrentUser currentUser = UserManager.getCurrentUser();
        params.put("user_id", currentUser.getUserId());
        SdkClient.getInstance().post(SdkCommon.getInstance().getBindList(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                LogUtils.d("bind list result: " + result);
                BindListDetails bindListDetails = new Gson().fromJson(result, BindListDetails.class);
                // Status 200 or 1 becomes code 0; on other statuses the parsed details are still
                // passed along with the server status so the caller can inspect them.
                if (bindListDetails.status == 200 || bindListDetails.status == 1) {
                    bindListDetailsCallBack.onSuccess(new ResponseMod<BindListDetails>(0, "获取绑定数据成功", bindListDetails));
                } else {
                    bindListDetailsCallBack.onFail(new ResponseMod<BindListDetails>(bindListDetails.status, "获取绑定数据失败", bindListDetails));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                bindListDetailsCallBack.onFail(new ResponseMod<BindListDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "获取绑定数据失败, " + exception.getMessage(), null));
            }
        });
    }

    /**
     * 自动登录
     *
     * @param jsonValue
     * @param callBack
     */
    public void currentUserValueAuto(String loginType, String jsonValue, CallBack<LoginDetails> callBack) {
        // Parses the auto-login reply synchronously and stamps it with loginType before anything
        // is stored, so the saved session records how it was obtained.
        LoginDetails loginDetails = new Gson().fromJson(jsonValue, LoginDetails.class);
        loginDetails.loginType = loginType;
        // On success the details become the SDK's login state in three places, in this order:
        // SdkCommon, the ykaccount key through SPUtils, and UserManager; only then does the caller
        // hear success.
        if (loginDetails.status == 200 || loginDetails.status == 1) {
            SdkCommon.getInstance().setLoginDetails(loginDetails);
            SPUtils.getInstance().put("ykaccount", loginDetails.account);
            UserManager.saveCurrentUser(loginDetails);
            callBack.onSuccess(new ResponseMod<LoginDetails>(0, "登陆成功", loginDetails));
        } else {
            // On failure the stored current user is removed. The message is the server's returnMsg
            // or, when that is empty or null, ErrorCodeUtils' text for the status; for example
            // status 500 with no returnMsg gives ErrorCodeUtils.getErrorMsg(500).
            UserManager.removeCurrentUser(UserManager.getCurrentUser());
            callBack.onFail(new ResponseMod<LoginDetails>(loginDetails.status, TextUtils.isEmpty(loginDetails.returnMsg) ? ErrorCodeUtils.getErrorMsg(loginDetails.status) : loginDetails.returnMsg, null));
        }
    }

    /**
     * 完全自动登录 账号 + 通行证
     *
     * @param account
     * @param token
     * @param callBack
     */
    public void loginCurrentUser(final String loginType, String account, String token, final CallBack<LoginDetails> callBack) {
        // Auto-login authenticates with the stored account and token instead of a password.
        updateParams();
        params.put("account", account);
        params.put("token", token);
        // device_code is added only when READ_PHONE_STATE is granted, so the request goes out
        // without it otherwise; the permission check needs SdkCommon to hold an activity.
        if (ContextCompat.checkSelfPermission(SdkCommon.getInstance().getActivity(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            params.put("device_code", DeviceUtils.getInstance().getDeviceNo(SdkCommon.getInstance().getActivity()));
        }
        SdkClient.getInstance().post(SdkCommon.getInstance().getPlatformUserAutoLoginUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                LogUtils.d("登录当前帐号:" + result);
                // The wrapper callback forwards both outcomes unchanged, so the caller sees
                // exactly what currentUserValueAuto decided.
                currentUserValueAuto(loginType, result, new CallBack<LoginDetails>() {
                    @Override
                    public void onSuccess(ResponseMod<LoginDetails> mod) {
                        callBack.onSuccess(mod);
                    }

                    @Override
                    public void onFail(ResponseMod<LoginDetails> mod) {
                        callBack.onFail(mod);
                    }
                });
                // checkBindAccountInfo runs after currentUserValueAuto has returned, whether or
                // not the login succeeded.
                checkBindAccountInfo();
            }

            @Override
            public void onFailed(SdkException exception) {
                LogUtils.d("登录当前帐号,发生错误:" + exception.getMessage());
                callBack.onFail(new ResponseMod<LoginDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "" + exception.getMessage(), null));
            }
        });
    }

    /**
     * 继承码登录
     *
     * @param migrationCode
     * @param migrationPwd
     * @param callBack
     */
    public void loginMigrationCode(String migrationCode, String migrationPwd, final CallBack<LoginDetails> callBack) {
        // The migration code and its password identify the account to log into; no account or
        // token is sent.
        updateParams();
        params.put("code", migrationCode);
        params.put("code_passwd", migrationPwd);
        // Unlike loginCurrentUser, this also sends Build.MODEL as phone_model, and both device
        // fields depend on the same READ_PHONE_STATE check.
        if (ContextCompat.checkSelfPermission(SdkCommon.getInstance().getActivity(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            params.put("device_code", DeviceUtils.getInstance().getDeviceNo(SdkCommon.getInstance().getActivity()));
            params.put("phone_model", Build.MODEL);
        }
        SdkClient.getInstance().post(SdkCommon.getInstance().getCodeLoginUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                // Reply handling, including success and failure reporting, is delegated to
                // currentUserValue with login type yk.
                currentUserValue("yk", result, callBack);
            }

            @Override
            public void onFailed(SdkException exception) {
                callBack.onFail(new ResponseMod<LoginDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "" + exception.getMessage(), null));
            }
        });
    }

    /**
     * 获取继承码
     */
    public void loadMigrationCode(String codePassword, final CallBack<MigrationCodeDetails> callBack) {
        // Reads the current user first; its account and token authenticate the request, and
        // codePassword goes under code_passwd.
        CurrentUser currentUser = UserManager.getCurrentUser();
        updateParams();
        params.put("account", currentUser.getAccount());
        params.put("token", currentUser.getToken());
        params.put("code_passwd", codePassword);
        SdkClient.getInstance().post(SdkCommon.getInstance().getCodeGenUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                LogUtils.d("获取继承码：" + result);
                MigrationCodeDetails migrationCodeDetails = new Gson().fromJson(result, MigrationCodeDetails.class);
                // Success passes the server message through with code 0; failure keeps the parsed
                // details in the result, whereas loadGetMigrationCode passes null on failure.
                if (migrationCodeDetails.status == 200 || migrationCodeDetails.status == 1) {
                    callBack.onSuccess(new ResponseMod<MigrationCodeDetails>(0, migrationCodeDetails.message, migrationCodeDetails));
                } else {
                    callBack.onFail(new ResponseMod<MigrationCodeDetails>(migrationCodeDetails.status, migrationCodeDetails.message, migrationCodeDetails));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                // Network failure gives a fixed message without the exception text.
                callBack.onFail(new ResponseMod<MigrationCodeDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "获取继承码失败", null));
            }
        });
    }


    /**
     * Fetches the current user's existing migration code using only account and token, with no
     * code password.
     */
    public void loadGetMigrationCode(final CallBack<MigrationCodeDetails> codeDetailsCallBack) {
        CurrentUser currentUser = UserManager.getCurrentUser();
        updateParams();
        params.put("account", currentUser.getAccount());
        params.put("token", currentUser.getToken());
        SdkClient.getInstance().post(SdkCommon.getInstance().getCodeGetUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                MigrationCodeDetails migrationCodeDetails = new Gson().fromJson(result, MigrationCodeDetails.class);
                if (migrationCodeDetails.status == 200 || migrationCodeDetails.status == 1) {
                    codeDetailsCallBack.onSuccess(new ResponseMod<MigrationCodeDetails>(0, migrationCodeDetails.message, migrationCodeDetails));
                } else {
                    // On a non-success status the caller gets the server message but no details
                    // object.
                    codeDetailsCallBack.onFail(new ResponseMod<MigrationCodeDetails>(migrationCodeDetails.status, migrationCodeDetails.message, null));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                codeDetailsCallBack.onFail(new ResponseMod<MigrationCodeDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "获取继承码失败", null));
            }
        });
    }

    /**
     * 复制账号密码登录
     */
    public void loadAccountUser(final String account, final String password, final CallBack<LoginDetails> callBack) {
        // Same request and post-login steps as loginWithAccountPwd, without logging the reply;
        // registerAccountUser also calls it as its second step.
        updateParams();
        params.put("account", account);
        params.put("password", password);
        SdkClient.getInstance().post(SdkCommon.getInstance().getPlatformUserLoginUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                currentUserValue("account", result, callBack);
                DefaultDetails defaultDetails = new Gson().fromJson(result, DefaultDetails.class);
                // The credentials are remembered and the bind check runs only after a successful
                // status, after currentUserValue has already reported.
                if (defaultDetails.status == 200 || defaultDetails.status == 1) {
                    CurrentUser currentUser = new CurrentUser();
                    currentUser.setPassword(password);
                    currentUser.setAccount(account);
                    UserManager.addPasswordCurrentUser(currentUser);
                    checkBindAccountInfo();
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                // The network failure message is a fixed text that does not include the exception
                // message.
                callBack.onFail(new ResponseMod<LoginDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "login failed", null));
            }
        });
    }

    /**
     * 获取gmail验证码
     */
    public void loadGmailCodeValue(final String email, int codeType, final CallBack<DefaultDetails> callBack) {
        // codeType is sent as an int under code_type; the server decides what each value selects.
        updateParams();
        params.put("email", email);
        params.put("code_type", codeType);
        SdkClient.getInstance().post(SdkCommon.getInstance().getVerifyMailCodeUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                DefaultDetails defaultDetails = new Gson().fromJson(result, DefaultDetails.class);
                // Only status 200 counts as success here; a status of 1, which most other methods
                // accept, is reported as a failure.
                if (defaultDetails.status == 200) {
                    callBack.onSuccess(new ResponseMod<DefaultDetails>(0, defaultDetails.returnMsg, defaultDetails));
                } else {
                    callBack.onFail(new ResponseMod<DefaultDetails>(defaultDetails.status, defaultDetails.returnMsg, null));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                callBack.onFail(new ResponseMod<DefaultDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, exception.getMessage(), null));
            }
        });
    }

    /**
     * gmail注册
     */
    public void registerAccountEmail(String email, String password, String code, final CallBack<DefaultDetails> callBack) {
        // The email is sent as the account name, along with the password and the verification
        // code.
        updateParams();
        params.put("account", email);
        params.put("password", password);
        params.put("code", code);
        SdkClient.getInstance().post(SdkCommon.getInstance().getplatformUserMailRegisterUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                LogUtils.d("注册帐号成功：" + result);
                DefaultDetails defaultDetails = new Gson().fromJson(result, DefaultDetails.class);
                if (defaultDetails.status == 200 || defaultDetails.status == 1) {
                    callBack.onSuccess(new ResponseMod<DefaultDetails>(0, defaultDetails.returnMsg, defaultDetails));
                } else {
                    // Failure text is built from returnMsgZh with a registration-failed prefix;
                    // success passes returnMsg instead.
                    callBack.onFail(new ResponseMod<DefaultDetails>(defaultDetails.status, "注册失败:" + defaultDetails.returnMsgZh, null));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                LogUtils.d("注册帐号失败：" + exception.getMessage());
                callBack.onFail(new ResponseMod<DefaultDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "注册失败:" + exception.getMessage(), null));
            }
        });
    }

    /**
     * ly注册请求，邮箱，帐号密码
     */
    public void registerAccountUser(final String account, final String password, final CallBack<LoginDetails> callBack) {
        // Registers an account and password, then logs that account in.
        updateParams();
        params.put("account", account);
        params.put("password", password);
        SdkClient.getInstance().post(SdkCommon.getInstance().getPlatformUserRegisterUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                DefaultDetails defaultDetails = new Gson().fromJson(result, DefaultDetails.class);
                // Registering alone does not log in. On status 200 or 1 the same account and
                // password are posted again through loadAccountUser, and callBack only hears the
                // result of that login. A status-200 registration therefore leads to a second
                // request whose reply goes to currentUserValue.
                if (defaultDetails.status == 200 || defaultDetails.status == 1) {
                    loadAccountUser(account, password, callBack);
                } else {
                    callBack.onFail(new ResponseMod<LoginDetails>(defaultDetails.status, "注册失败:" + defaultDetails.returnMsgZh, null));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                LogUtils.d("帐号 + 密码 注册帐号失败:" + exception.getMessage());
                callBack.onFail(new ResponseMod<LoginDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "注册失败:" + exception.getMessage(), null));
            }
        });
    }


    /**
     * 实名认证
     *
     * @param idCard           身份证号
     * @param realName         真实名字
     * @param idCardDetailsCallBack
     */
    public void idChangeUserIDCard(String idCard, String realName, final CallBack<ChangeIDCardDetails> idCardDetailsCallBack) {
        // Real-name verification sends the current user's id, account and token along with the
        // card number and name.
        updateParams();
        CurrentUser currentUser = UserManager.getCurrentUser();
        params.put("user_id", currentUser.getUserId());
        params.put("account", currentUser.getAccount());
        params.put("token", currentUser.getToken());
        // The ID number is lowercased before sending, so a trailing X goes out as x; toLowerCase
        // uses the default locale.
        params.put("idcard", idCard.toLowerCase());
        params.put("real_name", realName);
        SdkClient.getInstance().post(SdkCommon.getInstance().getCertificate(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                ChangeIDCardDetails changeIDCardDetails = new Gson().fromJson(result, ChangeIDCardDetails.class);
                if (changeIDCardDetails.status == 200 || changeIDCardDetails.status == 1) {
                    idCardDetailsCallBack.onSuccess(new ResponseMod<ChangeIDCardDetails>(0, "实名认证成功", changeIDCardDetails));
                } else {
                    // Failure passes the server's returnMsg, prefixed with an empty string so a
                    // null message becomes the text null.
                    idCardDetailsCallBack.onFail(new ResponseMod<ChangeIDCardDetails>(changeIDCardDetails.status, "" + changeIDCardDetails.returnMsg, null));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                idCardDetailsCallBack.onFail(new ResponseMod<ChangeIDCardDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "" + exception.getMessage(), null));
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param account
     * @param type
     * @param callBack
     */
    public void loadUserInfo(String account, final int type, final CallBack<UserDetails> callBack) {
        // The account key always comes from the current user; the account argument is used only as
        // user_id when type is 1.
        updateDeviceParams();
        CurrentUser currentUser = UserManager.getCurrentUser();
        params.put("account", "" + currentUser.getAccount());
        params.put("sdk_version", "1");
        // type chooses whose id is sent: with type 1 and account "123", user_id is "123"; with
        // type 0 it is the current user's id; any other type sends no user_id at all. type itself
        // is sent as a string.
        if (type == 1) params.put("user_id", account);
        if (type == 0) params.put("user_id", currentUser.getUserId());
        params.put("type", "" + type);
        SdkClient.getInstance().post(SdkCommon.getInstance().getUserInfoUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                LogUtils.d("获取用户信息成功:" + result);
                UserDetails userDetails = new Gson().fromJson(result, UserDetails.class);
                if (userDetails.status == 200 || userDetails.status == 1) {
                    callBack.onSuccess(new ResponseMod<UserDetails>(0, "获取信息成功", userDetails));
                } else {
                    // Failure text combines a fixed prefix with the server's returnMsgZh.
                    callBack.onFail(new ResponseMod<UserDetails>(userDetails.status, "获取信息失败:" + userDetails.returnMsgZh, null));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                LogUtils.d("获取用户信息失败:" + exception.getMessage());
                callBack.onFail(new ResponseMod<UserDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "获取信息失败:" + exception.getMessage(), null));
            }
        });
    }


    /**
     * 获取手机验证码
     *
     * @param phone
     * @param type
     * @param callBack
     */
    public void getPhoneVtifyCode(String phone, int type, final CallBack<DefaultDetails> callBack) {
        // Unlike loadUserInfo, type is put into params as an int rather than a string.
        updateParams();
        params.put("phone", phone);
        params.put("type", type);
        SdkClient.getInstance().post(SdkCommon.getInstance().getVerifyPhoneCodeUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                LogUtils.d("get phone vtify code success result: " + result);
                DefaultDetails defaultDetails = new Gson().fromJson(result, DefaultDetails.class);
                if (defaultDetails.status == 200 || defaultDetails.status == 1) {
                    // Success uses a fixed message; failure passes the server's returnMsg with the
                    // server status.
                    callBack.onSuccess(new ResponseMod<DefaultDetails>(0, "发送验证码成功", defaultDetails));
                } else {
                    callBack.onFail(new ResponseMod<DefaultDetails>(defaultDetails.status, "" + defaultDetails.returnMsg, null));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                LogUtils.d("get phone vtify code fail: " + exception.getMessage());
                callBack.onFail(new ResponseMod<DefaultDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "" + exception.getMessage(), null));

            }
        });
    }


    /**
     * 手机快捷登录
     * @param phone
     * @param code
     * @param detailsCallBack
     */
    public void loginWithPhoneCode(String phone, String code, final CallBack<LoginDetails> detailsCallBack) {
        // The phone number is sent under the account key, together with the code.
        updateParams();
        params.put("account", phone);
        params.put("code", code);
        SdkClient.getInstance().post(SdkCommon.getInstance().getPlatformUserPhoneRegisterUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                LogUtils.d("loginWithPhoneCode", result);
                // Inside this callback the int code parameter shadows the String code argument;
                // currentUserValue receives login type phone and reports to detailsCallBack.
                currentUserValue("phone", result, detailsCallBack);
            }

            @Override
            public void onFailed(SdkException exception) {
                // Network failure reports the shared network code with a login-failed prefix and
                // the exception message.
                detailsCallBack.onFail(new ResponseMod<LoginDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "登陆失败, " + exception.getMessage(), null));
            }
        });
    }

    /**
     * 验证gmail验证码
     * @param email
     * @param code
     * @param callBack
     */
    public void checkMailCode(String email, String code, final CallBack<DefaultDetails> callBack) {
        // Only asks the server to check an email code; nothing is stored, logged in or bound here.
        updateDeviceParams();
        params.put("code", code);
        params.put("email", email);
        SdkClient.getInstance().post(SdkCommon.getInstance().getCheckMailCode(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                DefaultDetails defaultDetails = new Gson().fromJson(result, DefaultDetails.class);
                // Status 200 or 1 becomes code 0 with a fixed message; any other status passes
                // returnMsg through.
                if (defaultDetails.status == 200 || defaultDetails.status == 1) {
                    callBack.onSuccess(new ResponseMod<DefaultDetails>(0, "检查成功", defaultDetails));
                } else {
                    callBack.onFail(new ResponseMod<DefaultDetails>(defaultDetails.status, "" + defaultDetails.returnMsg, null));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                callBack.onFail(new ResponseMod<DefaultDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "检查失败," + exception.getMessage(), null));
            }
        });
    }

    /**
     * 验证手机验证码
     * @param phone
     * @param code
     * @param defaultDetailsCallBack
     */
    public void checkPhoneCode(String phone, String code, final CallBack<DefaultDetails> defaultDetailsCallBack) {
        // Same pattern as checkMailCode but for a phone number, sent under the phone key.
        updateDeviceParams();
        params.put("code", code);
        params.put("phone", phone);
        SdkClient.getInstance().post(SdkCommon.getInstance().getCheckPhoneCode(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                DefaultDetails defaultDetails = new Gson().fromJson(result, DefaultDetails.class);
                if (defaultDetails.status == 200 || defaultDetails.status == 1) {
                    defaultDetailsCallBack.onSuccess(new ResponseMod<DefaultDetails>(0, "验证码验证成功", defaultDetails));
                } else {
                    defaultDetailsCallBack.onFail(new ResponseMod<DefaultDetails>(defaultDetails.status, "" + defaultDetails.returnMsg, null));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                defaultDetailsCallBack.onFail(new ResponseMod<DefaultDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "验证码验证失败," + exception.getMessage(), null));
            }
        });
    }

    /**
     * 请求客服
     * @param detailsCallBack
     */
    public void connectCustomerService(final CallBack<CustomerServiceDetails> detailsCallBack) {
        // promote_id comes from SdkCommon's init params, not from the current user, so no login is
        // read here.
        updateDeviceParams();
        params.put("promote_id", SdkCommon.getInstance().getParams().getPromoteId());
        SdkClient.getInstance().post(SdkCommon.getInstance().getGetServiceUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                LogUtils.d("connect customer service: " + result);
                CustomerServiceDetails details = new Gson().fromJson(result, CustomerServiceDetails.class);
                // Only status 200 succeeds, with an empty message; on network failure the
                // exception text is logged but the caller gets only a fixed message.
                if (details.status == 200) {
                    detailsCallBack.onSuccess(new ResponseMod<CustomerServiceDetails>(0, "", details));
                } else {
                    detailsCallBack.onFail(new ResponseMod<CustomerServiceDetails>(details.status, "" + details.returnMsg, null));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                LogUtils.d("connect customer service: " + exception.getMessage());
                detailsCallBack.onFail(new ResponseMod<CustomerServiceDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "网络请求失败", null));
            }
        });
    }

    /**
     * 忘记密码
     * @param details
     * @param code
     * @param detailsCallBack
     */
    public void setNewPassword(UserDetails details, String code, String newPassword, final CallBack<DefaultDetails> detailsCallBack) {
        // The user id and account come from the passed UserDetails rather than UserManager, and
        // the new password is sent together with the verification code.
        updateDeviceParams();
        params.put("user_id", details.id);
        params.put("password", newPassword);
        params.put("code", code);
        // The account always goes under the phone key; only code_type changes: "2" when
        // SdkCommon.REGULAR_MAIL accepts the account as an email, "1" otherwise.
        if (SdkCommon.REGULAR_MAIL(details.account)) {
            params.put("phone", details.account);
            params.put("code_type", "2");
        } else {
            params.put("phone", details.account);
            params.put("code_type", "1");
        }
        SdkClient.getInstance().post(SdkCommon.getInstance().getForgmentPasswordUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                DefaultDetails defaultDetails = new Gson().fromJson(result, DefaultDetails.class);
                if (defaultDetails.status == 200 || defaultDetails.status == 1) {
                    detailsCallBack.onSuccess(new ResponseMod<DefaultDetails>(0, "新密码设置成功", defaultDetails));
                } else {
                    // Failure text joins a fixed prefix with the server's returnMsg.
                    detailsCallBack.onFail(new ResponseMod<DefaultDetails>(defaultDetails.status, "新密码设置失败," + defaultDetails.returnMsg, null));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                detailsCallBack.onFail(new ResponseMod<DefaultDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "新密码设置失败," + exception.getMessage(), null));
            }
        });
    }

    /**
     * 展示支付方式
     * @param payTypeDetailsCallBack
     */
    public void loadPaytypeService(final CallBack<PayTypeDetails> payTypeDetailsCallBack) {
        // Sends only what updateDeviceParams leaves in params; no user or promote fields are
        // added.
        updateDeviceParams();
        SdkClient.getInstance().post(SdkCommon.getInstance().getShowPayTypeUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                LogUtils.d("load pay type url: " + result);
                PayTypeDetails typeDetails = new Gson().fromJson(result, PayTypeDetails.class);
                // The status is logged in both branches before the caller is told; success is
                // reported with code 0.
                if (typeDetails.status == 200 || typeDetails.status == 1) {
                    LogUtils.d("code: SUccess " + typeDetails.status);
                    payTypeDetailsCallBack.onSuccess(new ResponseMod<PayTypeDetails>(0, "获取支付方式成功", typeDetails));
                } else {
                    LogUtils.d("code: failed " + typeDetails.status);
                    payTypeDetailsCallBack.onFail(new ResponseMod<PayTypeDetails>(typeDetails.status, "获取支付方式失败, " + typeDetails.returnMsg, null));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                LogUtils.d("code: exception " + exception.getMessage());
                payTypeDetailsCallBack.onFail(new ResponseMod<PayTypeDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "获取支付方式失败, " + exception.getMessage(), null));
            }
        });
    }

    /**
     * 获取用户折扣
     * @param detailsCallBack
     */
    public void loadUserDiscount(final CallBack<UserDiscountDetails> detailsCallBack) {
        // Needs a current user: its id and the promote id from SdkCommon's params select the
        // discount.
        updateDeviceParams();
        params.put("promote_id", SdkCommon.getInstance().getParams().getPromoteId());
        params.put("user_id", UserManager.getCurrentUser().getUserId());
        SdkClient.getInstance().post(SdkCommon.getInstance().getUserDiscountUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                UserDiscountDetails userDiscountDetails = new Gson().fromJson(result, UserDiscountDetails.class);
                if (userDiscountDetails.status == 200 || userDiscountDetails.status == 1) {
                    // Success carries an empty message; failure prefixes the server's returnMsg.
                    detailsCallBack.onSuccess(new ResponseMod<UserDiscountDetails>(0, "", userDiscountDetails));
                } else {
                    detailsCallBack.onFail(new ResponseMod<UserDiscountDetails>(userDiscountDetails.status, "获取信息失败, " + userDiscountDetails.returnMsg, null));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                detailsCallBack.onFail(new ResponseMod<UserDiscountDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "获取信息失败, " + exception.getMessage(), null));
            }
        });
    }

    /**
     * 上传用户信息
     *
     * @param roleInfo
     * @param detailsCallBack
     */
    public void uploadUserToServer(RoleInfoCommon roleInfo, final CallBack<DefaultDetails> detailsCallBack) {
        // Copies the server id and name, role name and role level from roleInfo into the request,
        // alongside the current user's id and the promote id.
        updateParams();
        CurrentUser currentUser = UserManager.getCurrentUser();
        params.put("user_id", currentUser.getUserId());
        params.put("server_id", roleInfo.getServerId());
        params.put("server_name", roleInfo.getServerName());
        params.put("game_player_name", roleInfo.getRoleName());
        params.put("promote_id", SdkCommon.getInstance().getParams().getPromoteId());
        params.put("role_level", roleInfo.getRoleLevel());
        SdkClient.getInstance().post(SdkCommon.getInstance().getUploadRoleUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                DefaultDetails defaultDetails = new Gson().fromJson(result, DefaultDetails.class);
                if (defaultDetails.status == 200 || defaultDetails.status == 1) {
                    detailsCallBack.onSuccess(new ResponseMod<DefaultDetails>(0, "上传用户信息成功", defaultDetails));
                } else {
                    // Failure text is built from returnMsgZh, like registerAccountEmail.
                    detailsCallBack.onFail(new ResponseMod<DefaultDetails>(defaultDetails.status, "上传用户信息失败, " + defaultDetails.returnMsgZh, null));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                detailsCallBack.onFail(new ResponseMod<DefaultDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "上传用户信息失败, " + exception.getMessage(), null));
            }
        });
    }

    /**
     * 继承码登录
     * @param code
     * @param code_password
     * @param loginDetailsCallBack
     */
    public void loginWithCitationCode(String code, String code_password, final CallBack<LoginDetails> loginDetailsCallBack) {
        // Posts to the same code-login URL as loginMigrationCode, but never sends device_code or
        // phone_model, and passes login type code instead of yk to currentUserValue.
        updateParams();
        params.put("code", code);
        params.put("code_passwd", code_password);
        SdkClient.getInstance().post(SdkCommon.getInstance().getCodeLoginUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                currentUserValue("code", result, loginDetailsCallBack);
            }

            @Override
            public void onFailed(SdkException exception) {
                // Network failure reports a fixed message, dropping the exception text.
                loginDetailsCallBack.onFail(new ResponseMod<LoginDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "登陆失败", null));
            }
        });
    }


    /**
     * 邮箱登录
     * @param email
     * @param code
     * @param loginDetailsCallBack
     */
    public void loginWithEmail(String email, String code, final CallBack<LoginDetails> loginDetailsCallBack) {
        // Email login sends the address and its verification code, and reply handling goes to
        // currentUserValue with login type email.
        updateParams();
        params.put("email", email);
        params.put("code", code);
        SdkClient.getInstance().post(SdkCommon.getInstance().getLoginWithEmailUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                currentUserValue("email", result, loginDetailsCallBack);
            }

            @Override
            public void onFailed(SdkException exception) {
                loginDetailsCallBack.onFail(new ResponseMod<LoginDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "登陆失败", null));
            }
        });
    }


    /**
     * 绑定邮箱
     * @param email
     * @param code
     * @param bindDetailsCallBack
     */
    public void bindEmailCode(String email, String code, final CallBack<BindDetails> bindDetailsCallBack) {
        // Binding needs the current user's account and token in addition to the email and its
        // code.
        updateParams();
        CurrentUser currentUser = UserManager.getCurrentUser();
        params.put("email", email);
        params.put("code", code);
        params.put("account", currentUser.getAccount());
        params.put("token", currentUser.getToken());
        SdkClient.getInstance().post(SdkCommon.getInstance().getEmailBindUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                BindDetails bindDetails = new Gson().fromJson(result, BindDetails.class);
                if (bindDetails.status == 200 || bindDetails.status == 1) {
                    bindDetailsCallBack.onSuccess(new ResponseMod<BindDetails>(0, "绑定成功", bindDetails));
                } else {
                    // Failure passes the entity's return_msg field as the message with no prefix.
                    bindDetailsCallBack.onFail(new ResponseMod<BindDetails>(bindDetails.status, bindDetails.return_msg, null));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                bindDetailsCallBack.onFail(new ResponseMod<BindDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "绑定失败", null));
            }
        });
    }


    /**
     * 解除绑定
     * @param email
     * @param code
     * @param unbindDetailsCallBack
     */
    public void unBindEmailCode(String email, String code, final CallBack<UnbindDetails> unbindDetailsCallBack) {
        // Mirrors bindEmailCode's parameters but posts to the unbind URL.
        updateParams();
        CurrentUser currentUser = UserManager.getCurrentUser();
        params.put("email", email);
        params.put("code", code);
        params.put("account", currentUser.getAccount());
        params.put("token", currentUser.getToken());
        SdkClient.getInstance().post(SdkCommon.getInstance().getUnBindEmail(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {
                UnbindDetails unbindDetails = new Gson().fromJson(result, UnbindDetails.class);
                if (unbindDetails.status == 200 || unbindDetails.status == 1) {
                    unbindDetailsCallBack.onSuccess(new ResponseMod<UnbindDetails>(0, "解除绑定成功", unbindDetails));
                } else {
                    // Failure passes returnMsg prefixed with an empty string, so a null value
                    // becomes the text null.
                    unbindDetailsCallBack.onFail(new ResponseMod<UnbindDetails>(unbindDetails.status, "" + unbindDetails.returnMsg, null));
                }

            }

            @Override
            public void onFailed(SdkException exception) {
                unbindDetailsCallBack.onFail(new ResponseMod<UnbindDetails>(SdkCommon.ERROR_CODE_NET_REQUEST, "解除绑定失败", null));
            }
        });
    }
}
