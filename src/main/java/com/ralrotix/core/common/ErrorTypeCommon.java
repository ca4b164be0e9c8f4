package com.ralrotix.core.common;

/**
 * 错误码：回调 ResponseMod.code 里 SDK 自己给出的失败/取消码。
 * 服务器返回的失败码（status）原样透传，不在这里。
 * 分段：90xx 通用，91xx Facebook，92xx Google 登录，93xx Google 支付，94xx Line，95xx Twitter。
 */
public class ErrorTypeCommon extends SdkUrlCommon {

    /*************************** 通用 ****************************************************/
    // 网络请求失败（连接失败、非 200 响应等）
    public static final int ERROR_CODE_NET_REQUEST = 9001;
    // 用户取消绑定
    public static final int ERROR_CODE_BIND_CANCEL = 9002;
    // 用户取消邮箱验证
    public static final int ERROR_CODE_EMAIL_AUTH_CANCEL = 9003;
    // 用户取消切换账号
    public static final int ERROR_CODE_SWITCH_CANCEL = 9004;
    // 用户取消支付
    public static final int ERROR_CODE_PAY_CANCEL = 9005;

    /*************************** Facebook ****************************************************/
    public static final int ERROR_CODE_FACEBOOK_AUTH_CANCEL = 9101;
    /**
     * Facebook login has a cancel and failure pair, 9101 and 9102, kept apart from the sharing
     * pair 9103 and 9104.
     */
    public static final int ERROR_CODE_FACEBOOK_AUTH_FAILED = 9102;
    public static final int ERROR_CODE_FACEBOOK_SHARE_CANCEL = 9103;
    public static final int ERROR_CODE_FACEBOOK_SHARE_FAILED = 9104;
    // 未安装 Facebook 应用
    public static final int ERROR_CODE_FACEBOOK_SHARE_FAILED_INSTALLED = 9105;

    /*************************** Google 登录 ****************************************************/
    public static final int ERROR_CODE_GOOGLE_AUTH_ERROR = 9201;
    /**
     * The Google sign-in block holds fourteen codes, 9201 through 9214. Its cancel code is 9212,
     * in line with the cancel codes kept in the other groups.
     */
    public static final int ERROR_CODE_GOOGLE_AUTH_SERVICE_UPDATE = 9202;
    public static final int ERROR_CODE_GOOGLE_AUTH_SERIVCE_UNVALIBALE = 9203;
    public static final int ERROR_CODE_GOOGLE_AUTH_RESIGNIN = 9204;
    public static final int ERROR_CODE_GOOGLE_AUTH_ACCOUNT_UNVALIBALE = 9205;
    public static final int ERROR_CODE_GOOGLE_AUTH_RESOLUTION_REQUIRED = 9206;
    public static final int ERROR_CODE_GOOGLE_AUTH_NETWORK_ERROR = 9207;
    public static final int ERROR_CODE_GOOGLE_AUTH_INTERNAL_ERROR = 9208;
    public static final int ERROR_CODE_GOOGLE_AUTH_DEVELOPER_ERROR = 9209;
    public static final int ERROR_CODE_GOOGLE_AUTH_INTERRUPTED = 9210;
    public static final int ERROR_CODE_GOOGLE_AUTH_TIMEOUT = 9211;
    public static final int ERROR_CODE_GOOGLE_AUTH_CACEL = 9212;
    public static final int ERROR_CODE_GOOGLE_AUTH_API_NOT_CONNECTED = 9213;
    public static final int ERROR_CODE_GOOGLE_AUTH_DEAD_CLIENT = 9214;

    /*************************** Google 支付 ****************************************************/
    public static final int ERROR_CODE_GOOGLE_PAY_ITEM_ALREADY_OWNED = 9301;
    /**
     * The Google payment block runs 9301 through 9311. Its user-cancel code 9309 is separate from
     * the general pay cancel 9005.
     */
    public static final int ERROR_CODE_GOOGLE_PAY_SERVICE_DISCONNECTED = 9302;
    public static final int ERROR_CODE_GOOGLE_PAY_FEATURE_NOT_SUPPORTED = 9303;
    public static final int ERROR_CODE_GOOGLE_PAY_SERVICE_UNAVAILABLE = 9304;
    public static final int ERROR_CODE_GOOGLE_PAY_BILLING_UNAVAILABLE = 9305;
    public static final int ERROR_CODE_GOOGLE_PAY_ITEM_UNAVAILABLE = 9306;
    public static final int ERROR_CODE_GOOGLE_PAY_DEVELOPER_ERROR = 9307;
    public static final int ERROR_CODE_GOOGLE_PAY_ERROR = 9308;
    public static final int ERROR_CODE_GOOGLE_PAY_USER_CANCELED = 9309;
    public static final int ERROR_CODE_GOOGLE_PAY_ITEM_NOT_OWNED = 9310;
    public static final int ERROR_CODE_GOOGLE_PAY_SERVICE_TIMEOUT = 9311;

    /*************************** Line ****************************************************/
    public static final int ERROR_CODE_LINE_AUTHENTICATION_AGENT_ERROR = 9401;
    /**
     * The Line block runs 9401 through 9405, and 9402 is its cancel code.
     */
    public static final int ERROR_CODE_LINE_CANCEL = 9402;
    public static final int ERROR_CODE_LINE_SERVER_ERROR = 9403;
    public static final int ERROR_CODE_LINE_NETWORK_ERROR = 9404;
    public static final int ERROR_CODE_LINE_INTERNAL_ERROR = 9405;

    /*************************** Twitter ****************************************************/
    public static final int ERROR_CODE_TWITTER_AUTH_FAILED = 9501;
    /**
     * The Twitter block has one login code, 9501, plus a cancel and failure pair for sharing.
     */
    public static final int ERROR_CODE_TWITTER_SHARE_CANCEL = 9502;
    public static final int ERROR_CODE_TWITTER_SHARE_FAILED = 9503;
}
