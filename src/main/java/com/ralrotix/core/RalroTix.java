package com.ralrotix.core;

import android.app.Activity;

import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.config.SdkParams;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.fragment.base.ThiredTools;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.plugins.core.CoreComponent;

/**
 * SDK 对游戏方的入口：先调用 init，其余功能见 CoreComponent。
 */
public class RalroTix {

    private static final RalroTix INSTANCE = new RalroTix();

    private RalroTix() {
    }

    public static RalroTix getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化 SDK：记下游戏 Activity（SdkCommon、RalroTix、RalroTixApi 都从这里读），
     * 再用 params（ipUrl 为服务器地址，须以 "/" 结尾）初始化接口地址、网络与错误码表，
     * 并向服务器读取第三方渠道与支付方式。
     * 须在其他调用之前、在主线程调用。
     */
    public static void init(Activity activity, SdkParams params) {
        RalroTixApi.getInstance().setGameActivity(activity);
        SdkCommon.getInstance().setActivity(activity);
        CoreComponent.getInstance().initSdk(activity, params);
        // 登录、切换、绑定界面与 CoreComponent.pay 读取的第三方渠道列表和支付方式列表
        ThiredTools.getInstance().loadThired(activity);
        ThiredTools.getInstance().loadPayType(activity);
    }

    public Activity getGameActivity() {
        return RalroTixApi.getInstance().getGameActivity();
    }

    /**
     * 支付结果回调（PayActivity 与 CoreComponent 从 SdkCallManager 读取）
     */
    public static void setPayDetailCallback(CallBack<Object> callBack) {
        SdkCallManager.getInstance().setPayDetailCallBack(callBack);
    }

    /**
     * 继承码登录
     */
    public static void loginWithMigrationCode(String code, String password, CallBack<LoginDetails> callBack) {
        CoreComponent.getInstance().loginWithCode(code, password, callBack);
    }

    /**
     * 获取邮箱验证码，type 为验证码类型（如 1 注册/绑定，2 找回密码）
     */
    public static void loadEmailCodeValue(String email, int type, CallBack<DefaultDetails> callBack) {
        CoreComponent.getInstance().loadGemailCode(email, type, callBack);
    }
}
