/*
 * Builds and holds the server endpoint addresses the SDK calls, each derived from one base
 * address. initUrlInfo reads the base from SdkConfig.getSdkUrl() and then calls initSDKChannelUrl.
 * That method fills the endpoint fields by appending a fixed path and the language suffix
 * "/lang/1" to the base. The getters only hand back the stored strings, so they are meaningful
 * only after that order has run. Calling setIpAddress alone changes no endpoint until
 * initSDKChannelUrl runs again. The merchant key, the cookie and the three code-login endpoints
 * can also be set directly.
 */
package com.ralrotix.core.common;

import com.ralrotix.core.config.SdkConfig;
import com.ralrotix.core.utils.LogUtils;

/**
 * 这个是所有的固定参数
 */
public class SdkUrlCommon extends PermissonCommon {

	private static final String TAG = "YKHWConstant";
	// 基础路径
	private String ipAddress;
	private String UserAgreementUrl;
	// 参数配置接口地址
	private String errorMessageUrl = "";

	/*************************** 创建账号 ****************************************************/
	private String platformUserLoginUrl = "";
	// 自动登录
	private String platformUserAutoLoginUrl = "";
	// 创建账号
	private String platformUserRegisterUrl = "";
	// 通过邮箱登录
	private String loginWithEmailUrl = "";
	// 手机号表单提交(短信)
	private String platformUserPhoneRegisterUrl = "";
	// 邮箱号注册
	private String platformUserMailRegisterUrl = "";

	/*************************** PTB ****************************************************/
	// 请求商品信息
	private String goodsOrderInfoUrl = "";
	// 支付宝验证
	private String zfbVerificationOrderUrl = "";
	// 平台币支付
	private String ptbPayOrderUrl = "";
	// 支付宝支付结果校验
	private String payResultVerificationUrl = "";
	// 游戏GAME方通知
	private String noticeGamePaySuccess = "";
	// 平台币记录
	private String noticeAddPTBUrl = "";
	// 添加平台币 数据库
	private String addPTBRecordURL = "";
	// 常见问题
	private String commonProblem = "";
	// 问题反馈列表
	private String problemFeedback = "";
	// 查询游戏币接口
	private String queryUserPTBUrl = "";
	// 微信的id
	public String wxShopId;

	// 礼包接口地址
	private String gamePacksList;
	private String packsCodeUrl;

	/**
	 * Before initialization, fields declared with = "" return an empty string from their getters
	 * and fields without an initializer return null. For example, getPlatformUserLoginUrl gives ""
	 * while getUserInfoUrl gives null.
	 */
	private String userInfoUrl;
	// 防沉迷接口
	private String antiAddictionUrl;
	private String verifyPhoneCodeUrl;
	private String verifyMailCodeUrl;
	// 完善个人信息
	private String updateUserInfoUrl;
	// 验证手机验证码的方法
	private String checkPhoneCode;
	private String checkMailCode;

	// 忘记密码
	private String forgmentPasswordUrl;

	// 私钥
	private String MCHKEY;

	// 微付通订单信息
	private String wftOrderInfoUrl = "";

	// 新的微信支付
	private String wxPayUrl = "";
	private String gameRecodeUrl = "";
	private String gameRecodeUrl_b = "";

	private String showPayTypeUrl = "";

	// 河费宝的订单地址
	private String hfbOrderInfoUrl;
	private String jftOrderInfoUrl;

	// 请求支付的id
	private String put_appidUrl = "";

	// 下载logourl
	private String downloadLogoUrl;

	// 解绑手机号码
	private String userUnBindPhoneUrl;

	private String get_code = "";
	// 微信支付
	private String wftWapPayUrl;
	// 上传游戏角色信息
	private String uploadRoleUrl = "";

	// 微信登录
	private String userWxLoginUrl;
	// 第三方登录
	private String thirdloginUrl;
	private String thirdloginrequest;

	// 用户享受的折扣数量
	private String userDiscountUrl;

	// 游戏第三方登录
	private String thirdLoginTypeUrl;
	// 绑定、解绑邮箱
	public String emailBindUrl;
	private String emailUnbindUrl;

	// 更改等级和等级名称
	private String changeLevelNameUrl;
	// 实名认证
	private String certificate;
	// 停服公告
	private String offlineAnnouceUrl;
	// 微信订单查询
	private String wxPayResultUrl;

	// 获取游戏客服信息
	private String getServiceUrl;

	// 初始化浮窗地址
	private String initFloatingUrl = "";

	// 添加小号的地址
	private String addSmallAccount = "";

	// 小号登录
	private String smallAccountLogin = "";

	// 游戏强制更新
	private String checkGameUp = "";

	// 支付宝h5支付
	private String zfbWapPay = "";

	// 绑定列表
	private String bindList = "";

	// 用户反馈
	private String userFeedback = "";

	// 解绑第三方
	private String userUnBindThirdAccount = "";

	// 谷歌支付
	private String payGooglePay = "";

	// 谷歌支付回调
	private String googlePayCall = "";

	/**
	 * Holds a cookie string stored and read only through setCookie and getCookie; URL
	 * initialization does not touch it, so it survives a rebuild of the endpoints.
	 */
	private String cookie;

	/* 华为支付 */
	private String huaweiPay = "";
	/* 华为支付通知 */
	private String huaweiNotify;
	/* 华为支付确认 */
	private String huaweiPayConfirm;

	/**
	 * 参数获取，在初始化前先初始化本地IP地址
	 */
	public void initUrlInfo() {
		// 初始化IP地址
		ipAddress = SdkConfig.getSdkUrl();
		// 初始化SDK相关的接口地址
		initSDKChannelUrl();
	}

	// 语言类型
	private String languageType;

	/**
	 * 设置URL参数
	 */
	public void initSDKChannelUrl() {
		// The suffix is reassigned on every run and appended to nearly every endpoint below, so
		// changing this one value switches the language segment for all of them at once. For
		// example, a base B gives a login endpoint of B + "User/user_login/lang/1".
		languageType = "/lang/1";
		// The base must already be set here, because Java string concatenation turns a null base
		// into the text "null". A null base would make the login endpoint
		// "nullUser/user_login/lang/1".
		LogUtils.d("base url:",ipAddress);
		// 错误信息返回接口
		errorMessageUrl = ipAddress + "base/getAllLangConfig";

		// 用户创建和登录
		platformUserLoginUrl = ipAddress + "User/user_login" + languageType;
		// Paths are joined to the base with no separator, so the base has to end in "/". A base of
		// "X/sdk.php/" gives "X/sdk.php/User/auto_login/lang/1", while "X/sdk.php" would give
		// "X/sdk.phpUser/auto_login/lang/1".
		platformUserAutoLoginUrl = ipAddress + "User/auto_login" + languageType;
		platformUserRegisterUrl = ipAddress + "User/user_register" + languageType;
		platformUserPhoneRegisterUrl = ipAddress + "User/user_phone_register" + languageType;
		platformUserMailRegisterUrl = ipAddress + "User/user_email_register" + languageType;
		zfbVerificationOrderUrl = ipAddress + "Pay/alipay_pay" + languageType;
		ptbPayOrderUrl = ipAddress + "Pay/platform_coin_pay" + languageType;
		queryUserPTBUrl = ipAddress + "User/user_platform_coin" + languageType;

		// 礼包接口
		gamePacksList = ipAddress + "GameGift/gift_list" + languageType;
		// Path casing is sent exactly as written and mixes "User/" with "user/" and "Pay/" with
		// "pay/". Keep each path's case when editing, since the request carries it unchanged.
		packsCodeUrl = ipAddress + "GameGift/receive_gift" + languageType;
		userInfoUrl = ipAddress + "User/user_info" + languageType;
		verifyPhoneCodeUrl = ipAddress + "User/send_sms" + languageType;
		verifyMailCodeUrl = ipAddress + "user/send_email" + languageType;
		updateUserInfoUrl = ipAddress + "User/user_update_data" + languageType;
		checkPhoneCode = ipAddress + "User/verify_sms" + languageType;
		checkMailCode = ipAddress + "User/verify_email" + languageType;
		forgmentPasswordUrl = ipAddress + "User/forget_password" + languageType;
		hfbOrderInfoUrl = ipAddress + "pay/heepay_pay" + languageType;
		jftOrderInfoUrl = ipAddress + "pay/jft_pay" + languageType;
		addPTBRecordURL = ipAddress + "User/user_deposit_record" + languageType;
		userUnBindPhoneUrl = ipAddress + "User/user_phone_unbind" + languageType;
		wftOrderInfoUrl = ipAddress + "Pay/outher_pay" + languageType;
		wxPayUrl = ipAddress + "pay/wx_pay" + languageType;
		payResultVerificationUrl = ipAddress + "Pay/pay_validation" + languageType;
		noticeGamePaySuccess = ipAddress + "GameNotify/game_pay_notify" + languageType;
		gameRecodeUrl = ipAddress + "Spend/spend_recond_list" + languageType;
		gameRecodeUrl_b = ipAddress + "Spend/bind_spend_recond_list" + languageType;
		commonProblem = ipAddress + "user/get_problem" + languageType;
		problemFeedback = ipAddress + "user/get_question" + languageType;
		showPayTypeUrl = ipAddress + "user/get_pay_server" + languageType;
		get_code = ipAddress + "user/get_code" + languageType;
		userWxLoginUrl = ipAddress + "user/wx_login" + languageType;

		put_appidUrl = ipAddress + "user/put_appid" +  languageType;
		thirdloginUrl = ipAddress + "user/oauth_param" + languageType;
		thirdloginrequest = ipAddress + "user/oauth_login" + languageType;

		userDiscountUrl = ipAddress + "user/get_user_discount" + languageType;
		thirdLoginTypeUrl = ipAddress + "User/thirdparty" + languageType;
		emailBindUrl = ipAddress + "User/user_email_bind" + languageType;
		emailUnbindUrl = ipAddress + "User/user_email_unbind" + languageType;
		changeLevelNameUrl = ipAddress + "user/update_user_play" + languageType;
		certificate = ipAddress + "user/idcard_change" + languageType;
		antiAddictionUrl = ipAddress + "user/return_age" + languageType;
		offlineAnnouceUrl = ipAddress + "user/get_down_time" + languageType;
		wftWapPayUrl = ipAddress + "WapPay/weixin_pay" + languageType;
		uploadRoleUrl = ipAddress + "User/save_user_play_info" + languageType;
		wxPayResultUrl = ipAddress + "WapPay/get_orderno_restart" + languageType;
		getServiceUrl = ipAddress + "Game/get_game_ccustom_service_qq" + languageType;
		initFloatingUrl = ipAddress + "game/get_suspend" + languageType;
		addSmallAccount = ipAddress + "user/add_small" + languageType;
		smallAccountLogin = ipAddress + "user/get_enter_game_info" + languageType;
		checkGameUp = ipAddress + "user/force_update" + languageType;
		zfbWapPay = ipAddress + "WapPay/alipay_pay" + languageType;
		bindList = ipAddress + "user/bind_third_list" + languageType;
		userFeedback = ipAddress + "user/post_message" + languageType;
		userUnBindThirdAccount = ipAddress + "user/unbind_third_login" + languageType;
		payGooglePay = ipAddress + "pay/google_pay" + languageType;
		// The Google Pay callback is the one endpoint not rooted under the base's "sdk.php/"
		// segment. replace removes every "sdk.php/" from the base, and then
		// "callback.php/Notify2/google_pay_callback" plus the suffix is appended. A base of
		// "X/sdk.php/" yields "X/callback.php/Notify2/google_pay_callback/lang/1". If the base has
		// no "sdk.php/", the path is appended to the unchanged base.
		googlePayCall = ipAddress.replace("sdk.php/", "")+"callback.php/Notify2/google_pay_callback" + languageType;

		// These three code-login endpoints also have public setters. A value set through those
		// setters lasts only until initSDKChannelUrl runs again and overwrites it with the
		// base-derived address.
		codeGenUrl = ipAddress + "user/code_gen" + languageType;
		codeGetUrl = ipAddress + "user/code_get" + languageType;
		codeLoginUrl = ipAddress + "user/code_login" + languageType;
		loginWithEmailUrl = ipAddress + "user/user_email_login" + languageType;

		// The Huawei pay, notify and confirm endpoints share the "huawei/" prefix and the same
		// suffix, so a base B gives B + "huawei/confirm/lang/1" for confirmation.
		huaweiPay = ipAddress + "huawei/pay" + languageType;
		huaweiNotify = ipAddress + "huawei/notify" + languageType;
		huaweiPayConfirm = ipAddress + "huawei/confirm" + languageType;
	}
	public String getHuaweiNotify() {
		return huaweiNotify;
	}

	public String getHuaweiPayConfirm() {
		return huaweiPayConfirm;
	}

	public String getHuaweiPay() {
		return huaweiPay;
	}

	public String getGooglePayCall() {
		return googlePayCall;
	}

	public String getUnBindEmail() {
		return emailUnbindUrl;
	}

	public String getPayGooglePay() {
		return payGooglePay;
	}

	public String getUserUnBindThirdAccount() {
		return userUnBindThirdAccount;
	}

	public String getUserFeedback() {
		return userFeedback;
	}

	public String getBindList() {
		return bindList;
	}

	public String getLoginWithEmailUrl() {
		return loginWithEmailUrl;
	}

	public String getZfbWapPay() {
		return zfbWapPay;
	}

	public String getCertificate() {
		return certificate;
	}

	public String getPlatformUserLoginUrl() {
		return platformUserLoginUrl;
	}

	public String getPlatformUserAutoLoginUrl() {
		return platformUserAutoLoginUrl;
	}

	public String getPlatformUserRegisterUrl() {
		return platformUserRegisterUrl;
	}


	public String getZfbVerificationOrderUrl() {
		return zfbVerificationOrderUrl;
	}

	public String getPtbPayOrderUrl() {
		return ptbPayOrderUrl;
	}

	public String getPayResultVerificationUrl() {
		return payResultVerificationUrl;
	}

	public String getNoticeGamePaySuccess() {
		return noticeGamePaySuccess;
	}

	public String getWxShopId() {
		return wxShopId;
	}

	public String getGamePacksList() {
		return gamePacksList;
	}

	public String getUserInfoUrl() {
		return userInfoUrl;
	}

	public String getAntiAddictionUrl() {
		return antiAddictionUrl;
	}

	public String getVerifyPhoneCodeUrl() {
		return verifyPhoneCodeUrl;
	}

	public String getVerifyMailCodeUrl() {
		return verifyMailCodeUrl;
	}

	public String getUpdateUserInfoUrl() {
		return updateUserInfoUrl;
	}

	public String getForgmentPasswordUrl() {
		return forgmentPasswordUrl;
	}

	public String getNoticeAddPTBUrl() {
		return noticeAddPTBUrl;
	}

	public String getAddPTBRecordURL() {
		return addPTBRecordURL;
	}

	/**
	 * Concatenating with "" means this never returns null. An unset key comes back as the
	 * four-character text "null", so a caller testing for a missing key has to compare against
	 * that text rather than null.
	 */
	public String getMCHKEY() {
		return MCHKEY + "";
	}

	public String getQueryUserPTBUrl() {
		return queryUserPTBUrl;
	}

	public String getPlatformUserPhoneRegisterUrl() {
		return platformUserPhoneRegisterUrl;
	}

	public String getplatformUserMailRegisterUrl() {
		return platformUserMailRegisterUrl;
	}

	public String getWftOrderInfoUrl() {
		return wftOrderInfoUrl;
	}

	public String getWxPayUrl() {
		return wxPayUrl;
	}

	public String getPacksCodeUrl() {
		return packsCodeUrl;
	}

	/**
	 * Returns the base as last stored, which can differ from the base the endpoints were built
	 * from if setIpAddress ran after initialization.
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * Stores the base only, and the endpoint fields keep their old values until initSDKChannelUrl
	 * rebuilds them. A later initUrlInfo call overwrites this value with SdkConfig.getSdkUrl().
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * Sets the key that getMCHKEY returns; URL initialization never assigns it.
	 */
	public void setMCHKEY(String MCHKEY) {
		this.MCHKEY = MCHKEY;
	}

	public String getUserUnBindPhoneUrl() {
		return userUnBindPhoneUrl;
	}

	public String getGameRecodeUrl() {
		return gameRecodeUrl;
	}

	public String getUserDiscountUrl() {
		return userDiscountUrl;
	}

	public String getJftOrderInfoUrl() {
		return jftOrderInfoUrl;
	}

	public String getProblemFeedback() {
		return problemFeedback;
	}

	public String getCommonProblem() {
		return commonProblem;
	}

	public String getShowPayTypeUrl() {
		return showPayTypeUrl;
	}

	public String getHfbOrderInfoUrl() {
		return hfbOrderInfoUrl;
	}

	public String getThirdloginUrl() {
		return thirdloginUrl;
	}

	public String getThirdloginrequest() {
		return thirdloginrequest;
	}

	public String getThirdLoginTypeUrl() {
		return thirdLoginTypeUrl;
	}

	public String getUserAgreementUrl() {
		return UserAgreementUrl;
	}

	public String getEmailBindUrl() {
		return emailBindUrl;
	}

	public String getDownloadLogoUrl() {
		return downloadLogoUrl;
	}

	public String getWftWapPayUrl() {
		return wftWapPayUrl;
	}

	public String getCheckPhoneCode() {
		return checkPhoneCode;
	}

	public String getCheckMailCode() {
		return checkMailCode;
	}

	public String getUploadRoleUrl() {
		return uploadRoleUrl;
	}

	public String getWxPayResultUrl() {
		return wxPayResultUrl;
	}

	public String getGetServiceUrl() {
		return getServiceUrl;
	}

	public String getInitFloatingUrl() {
		return initFloatingUrl;
	}

	public String getAddSmallAccount() {
		return addSmallAccount;
	}

	public String getSmallAccountLoginURL() {
		return smallAccountLogin;
	}

	public String getCheckGameUp() {
		return checkGameUp;
	}

	private String codeGenUrl;
	private String codeGetUrl;
	private String codeLoginUrl;

	public String getCodeGenUrl() {
		return codeGenUrl;
	}

	public void setCodeGenUrl(String codeGenUrl) {
		this.codeGenUrl = codeGenUrl;
	}

	public String getCodeGetUrl() {
		return codeGetUrl;
	}

	public void setCodeGetUrl(String codeGetUrl) {
		this.codeGetUrl = codeGetUrl;
	}

	public String getCodeLoginUrl() {
		return codeLoginUrl;
	}

	public void setCodeLoginUrl(String codeLoginUrl) {
		this.codeLoginUrl = codeLoginUrl;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	/**
	 * This endpoint is built as the base plus "base/getAllLangConfig" with no "/lang/1" suffix,
	 * unlike the other endpoints built in initSDKChannelUrl.
	 */
	public String getErrorMessageUrl() {
		return errorMessageUrl;
	}

}
