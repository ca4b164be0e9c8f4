/*
 * Adds third-party login settings to the language constants: per-channel enable switches and app
 * ids, short channel code strings, and fully qualified component class names for login, share and
 * pay. The switches and ids are non-final statics, so one assignment changes them for every class
 * in the hierarchy. Email starts enabled and every other channel starts disabled with empty ids.
 * The codes and class names are compile-time constants.
 */
package com.ralrotix.core.common;

public class LoginTypeCommon extends LanguageTypeCommon {

    /**
     * Thirdpart login type
     */
    public static String WXAPPID = "";
    /**
     * The app ids start as empty strings and are not final, so they only hold a real id after code
     * assigns one at runtime.
     */
    public static String QQAPPID = "";

    public static String LINEAPPID="";

    /**
     * This is the only switch that starts true; the others start false until code sets them.
     */
    public static boolean SUPPORT_EMIAL = true;

    public static boolean SUPPORT_FACEBOOK = false;

    public static boolean SUPPORT_WX = false;

    public static boolean SUPPORT_QQ = false;

    public static boolean SUPPORT_GOOGLE = false;

    public static boolean SUPPORT_TWITTER = false;

    public static boolean SUPPORT_LINE = false;

    public static boolean SUPPORT_AMAZON  = false;

    // thirdpart component inner Login
    public static final String THIRDLOGIN_YK = "yk"; // guest
    public static final String THIRDLOGIN_FB = "fc"; // facebook
    public static final String THIRDLOGIN_WX = "wx"; // wechat
    public static final String THIRDLOGIN_QQ = "qq"; // qq
    public static final String THIRDLOGIN_GP = "gp"; // google play
    public static final String THIRDLOGIN_EMAIL = "email"; // email account
    public static final String THIRDLOGIN_ACCOUNT = "account"; // account
    public static final String THIRDLOGIN_PHONE = "phone"; // phone
    public static final String THIRDLOGIN_TW = "tw"; // twitter
    public static final String THIRDLOGIN_CODE = "code";//code认证登录渠道
    public static final String THIRDLOGIN_LN = "ln";//line
    public static final String THIRDLOGIN_BD ="bd";
    public static final String THIRDLOGIN_AW = "aw";//amazon
    public static final String THIRDLOGIN_WB= "wb";

    /**
     * These are class names held as plain strings. Renaming or moving the named classes does not
     * update them, so each value must be kept equal to its class's full name by hand.
     */
    public static final String facebookAuthName = "com.ralrotix.facebook.FacebookComponent";
    public static final String facebookShareName= "com.ralrotix.facebook.FacebookShareComponent";

    public static final String tencentWxAuthName = "com.ralrotix.weixin.TencentWXComponent";
    public static final String tencentQQAuthName = "com.ralrotix.qq.TencentQQComponent";

    public static final String googleAuthName = "com.ralrotix.google.GoogleEmailComponent";

    public static final String googlePayClassName = "com.ralrotix.google.pay.GooglePayCommon";
    public static final String googleWithDeveloperLoadClassName = "com.ralrotix.google.pay.GooglePayComponent";
    public static final String alibabaPayClassName = "com.ralrotix.alibaba.pay.AliPayComponent";

    public static final String lineAuthName = "com.ralrotix.line.LineComponent";
    public static final String lineShareNames = "com.ralrotix.line.LineShareComponent";

    public static final String twitterAuthName = "com.ralrotix.twitter.TwitterComponent";
    public static final String twitterShareName = "com.ralrotix.twitter.TwitterShareComponent";

    public static final String huaweiPayClassName = "com.ralrotix.huawei.HuaweiPayComponent";

    public static final String wxPayClassName = "com.ralrotix.wxchat.pay.WechatPayComponent";

    public static final String amazonAuthName = "com.ralrotix.amazon.login.AmazonAuthComponent";
    public static final String amazonPayClassName = "com.ralrotix.amazon.pay.AmazonPayComponent";

}
