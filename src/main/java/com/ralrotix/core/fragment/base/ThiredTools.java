/*
 * Builds the lists of login buttons and payment options that the SDK screens show, from what a
 * server call reports as enabled and from which plugin classes PluginManage can load. loadThired
 * and loadPayType each swap in a fresh empty list, start a CoreService request, and in the success
 * callback append one entry per enabled and loadable channel through the add*Value helpers. Each
 * helper funnels into addSwitchViewDetails or addPayViewDetails, which drop entries whose key is
 * already in the list. Callers read the results through getDetails and getPayDetails on the shared
 * singleton, so they see a full list only after the matching callback has run.
 */
package com.ralrotix.core.fragment.base;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.fragment.PayTypeDetails;
import com.ralrotix.core.fragment.PayViewDetails;
import com.ralrotix.core.fragment.SwitchViewDetails;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.RequestCallback;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.PluginManage;
import com.ralrotix.core.plugins.core.CoreService;
import com.ralrotix.core.plugins.core.ErrorCodeCommponent;
import com.ralrotix.core.utils.CustomeToast;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.ResourceUtils;
import com.ralrotix.core.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作方式
 * 访问第三方机制：
 * 1、获得第三方渠道字符串机制
 * 2、检测相应第三方是否开启
 * 3、拼接出第三方操作视图
 * 在刷新第三方操作区域的时候，需要清空列表
 */
public class ThiredTools {

    /**
     * Login button entries, filled by loadThired; getDetails creates it lazily if nothing has
     * loaded yet.
     */
    private List<SwitchViewDetails> switchViewDetails;
    /**
     * Payment option entries, filled by loadPayType; getPayDetails creates it lazily in the same
     * way.
     */
    private List<PayViewDetails> payViewDetails;

    /**
     * Holds only the most recently built entry; each add*PayValue helper overwrites it before
     * passing it to addPayViewDetails.
     */
    private PayViewDetails payDetails;
    private SwitchViewDetails viewDetails;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile ThiredTools instance;
    /**
     * Lazily created under the class lock in getBindItems; this class never adds to it.
     */
    private List<String> bindItems;
    private String errorMessage;
    /**
     * Scratch flag shared by both dedupe helpers; each resets it to false before scanning.
     */
    private boolean isAdded = false;

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two racing threads from each creating one.
     */
    public static ThiredTools getInstance() {
        if (instance == null) {
            synchronized (ThiredTools.class) {
                if (instance == null)
                    instance = new ThiredTools();
            }
        }
        return instance;
    }

    /**
     * Never returns null, so callers can iterate even before loadThired has finished.
     */
    public List<SwitchViewDetails> getDetails() {
        if (switchViewDetails == null) {
            switchViewDetails = new ArrayList<SwitchViewDetails>();
        }
        return switchViewDetails;
    }

    public void setDetails(List<SwitchViewDetails> details) {
        switchViewDetails = details;
    }

    /**
     * The Context must be an Activity, because the failure path casts it for the toast.
     */
    public void loadThired(final Context mContext) {
        // Replaced before the request so the callback appends to an empty list rather than the
        // previous results.
        switchViewDetails = new ArrayList<SwitchViewDetails>();
        new CoreService().loadThirdLoginType(new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                result.split("|");
                // Channels are picked by substring test on the raw response; for example "fc|gp"
                // passes the "fc" and "gp" checks, so, if those plugins load, the Facebook button
                // goes in before the Google one.
                if (result.contains("fc")) {
                    LogUtils.d("load component facebook component: " + PluginManage.loadAuthCompoent("com.ralrotix.facebook.FacebookComponent"));
                    if (PluginManage.loadAuthCompoent("com.ralrotix.facebook.FacebookComponent") != null) {
                        SdkCommon.SUPPORT_FACEBOOK = true;
                        addFacebookValue();
                    }
                }
                if (result.contains("tw")) {
                    if (PluginManage.loadAuthCompoent("com.ralrotix.twitter.TwitterComponent") != null) {
                        SdkCommon.SUPPORT_TWITTER = true;
                        addTwitterValue();
                    }
                }
                if (result.contains("gp")) {
                    if (PluginManage.loadAuthCompoent("com.ralrotix.google.GoogleEmailComponent") != null) {
                        SdkCommon.SUPPORT_GOOGLE = true;
                        addGoogleValue();
                    }
                }
                if (result.contains("ln")) {
                    if (PluginManage.loadAuthCompoent("com.ralrotix.line.LineComponent") != null) {
                        SdkCommon.SUPPORT_LINE = true;
                        addLineValue();
                    }
                }

                // For "qq", "wx" and "amazon" only the SdkCommon support flag is set; no button is
                // added to switchViewDetails.
                if (result.contains("qq")) {
                    if (PluginManage.loadAuthCompoent("com.ralrotix.qq.TencentQQComponent") != null) {
                        SdkCommon.SUPPORT_QQ = true;
                    }
                }

                if (result.contains("wx")) {
                    if (PluginManage.loadAuthCompoent("com.ralrotix.weixin.TencentWXComponent") != null) {
                        SdkCommon.SUPPORT_WX = true;
                    }
                }


                // Email needs no plugin class, so its flag and button depend only on the response
                // text.
                if (result.contains("email")) {
                    SdkCommon.SUPPORT_EMIAL = true;
                    addEmailValue();
                }

                if (result.contains("amazon")) {
                    if (PluginManage.loadAuthCompoent("com.ralrotix.amazon.login.AmazonAuthComponent") != null) {
                        SdkCommon.SUPPORT_AMAZON = true;
                    }
                }

                // The code button sets no support flag and is added without any plugin check.
                if (result.contains("code")) {
                    addMeCodeValue();
                }
                // Reassigns the field to the list that was just filled, so the result is unchanged
                // unless another call has replaced the field in the meantime.
                setDetails(switchViewDetails);
            }

            @Override
            public void onFailed(int code, String message) {
                // On failure the list stays as it was when the call began, and the server message
                // is shown and stored for setErrorMessage.
                CustomeToast.show((Activity) mContext, "" + message);
                setErrorMessage(message);
            }
        });
    }


    public List<PayViewDetails> getPayDetails() {
        if (payViewDetails == null) {
            payViewDetails = new ArrayList<PayViewDetails>();
        }
        return payViewDetails;
    }

    public void setPayDetails(List<PayViewDetails> payDetails) {
        payViewDetails = payDetails;
    }

    /**
     * Same as the two-argument form with no listener; results are only available through
     * getPayDetails.
     */
    public void loadPayType(final Context mContext) {
        loadPayType(mContext, null);
    }

    /**
     * The listener hears both outcomes through onSuccess: code 0 with the filled list on success,
     * or the server's error code on failure.
     */
    public void loadPayType(final Context mContext, final CallBack<List<PayViewDetails>> listCallBack) {
        // Reset before the request so the callback builds the list from scratch.
        payViewDetails = new ArrayList<PayViewDetails>();
        new CoreService().loadPaytypeService(new CallBack<PayTypeDetails>() {
            @Override
            public void onSuccess(ResponseMod<PayTypeDetails> payTypeDetails) {
                PayTypeDetails details = payTypeDetails.data;
                // The full response is saved as JSON under "pay_type_details" before any channel
                // is checked, so the stored copy keeps channels whose plugin fails to load.
                SPUtils.getInstance().put("pay_type_details", new Gson().toJson(details));
                // A channel is offered only when its server flag equals 1 and its plugin class
                // loads; with zfb_game 1 but no Alipay plugin, nothing is added for it.
                if (details.getZfb_game() == 1 && PluginManage.loadPayComponent("com.ralrotix.alibaba.pay.AliPayComponent") != null) {
                    addAlibabaPayValue();
                }

                if (details.getWx_game() == 1 && PluginManage.loadPayComponent("com.ralrotix.wxchat.pay.WechatPayComponent") != null) {
                    addWxPayValue();
                }

                if (details.getGp_game() == 1 && PluginManage.loadPayComponent("com.ralrotix.google.pay.GooglePayCommon") != null) {
                    addGooglePayValue();
                }

                if (details.getAm_game() == 1 && PluginManage.loadPayComponent("com.ralrotix.amazon.pay.AmazonPayComponent") != null) {
                    addAmazonPayValue();
                }

                if (details.getHw_game() == 1 && PluginManage.loadPayComponent("com.ralrotix.huawei.HuaweiPayComponent") != null) {
                    addHuaweiPayValue();
                }
                // The list order follows these checks, not the order of the server response.
                LogUtils.d("pay type size: " + payViewDetails.size());
                setPayDetails(payViewDetails);
                if (listCallBack != null) {
                    listCallBack.onSuccess(new ResponseMod<List<PayViewDetails>>(0, "获取支付方式成功", payViewDetails));
                }
            }

            @Override
            public void onFail(ResponseMod<PayTypeDetails> details) {
                // The message is looked up from the error code in the response, not taken from its
                // text.
                CustomeToast.show((Activity) mContext, "" + ErrorCodeCommponent.getInstance().getErrorWithCode(details.code));
                setErrorMessage(ErrorCodeCommponent.getInstance().getErrorWithCode(details.code));
                if (listCallBack != null) {
                    // The list passed back is the payViewDetails field, which this failure path
                    // adds nothing to.
                    listCallBack.onSuccess(new ResponseMod<List<PayViewDetails>>(details.code, "获取支付方式失败", payViewDetails));
                }
            }
        });
    }

    /**
     * The plugin class name passed last is the key addPayViewDetails uses to reject duplicates.
     */
    private void addGooglePayValue() {
        payDetails = new PayViewDetails(
                ResourceUtils.getResourceID(SdkCommon.getInstance().getActivity(), "R.drawable.ykhw_new_google_pay"),
                SdkCommon.getInstance().getActivity().getString(ResourceUtils.getResourceID(SdkCommon.getInstance().getActivity(), "R.string.XG_Login_Google")),
                "com.ralrotix.google.pay.GooglePayCommon");
        addPayViewDetails(payDetails);
    }

    private void addHuaweiPayValue() {
        payDetails = new PayViewDetails(
                ResourceUtils.getResourceID(SdkCommon.getInstance().getActivity(), "R.drawable.ykhw_new_huawei_pay"),
                SdkCommon.getInstance().getActivity().getString(ResourceUtils.getResourceID(SdkCommon.getInstance().getActivity(), "R.string.XG_Login_Huawei")),
                "com.ralrotix.huawei.HuaweiPayComponent");
        addPayViewDetails(payDetails);
    }

    private void addWxPayValue() {
        payDetails = new PayViewDetails(
                ResourceUtils.getResourceID(SdkCommon.getInstance().getActivity(), "R.drawable.ykhw_new_ico_80_wx"),
                SdkCommon.getInstance().getActivity().getString(ResourceUtils.getResourceID(SdkCommon.getInstance().getActivity(), "R.string.XG_Recharge_WX")),
                "com.ralrotix.wxchat.pay.WechatPayComponent");
        addPayViewDetails(payDetails);
    }

    private void addAlibabaPayValue() {
        payDetails = new PayViewDetails(
                ResourceUtils.getResourceID(SdkCommon.getInstance().getActivity(), "R.drawable.ykhw_new_ico_80_zfb"),
                SdkCommon.getInstance().getActivity().getString(ResourceUtils.getResourceID(SdkCommon.getInstance().getActivity(), "R.string.XG_Recharge_ZFB")),
                "com.ralrotix.alibaba.pay.AliPayComponent");
        addPayViewDetails(payDetails);
    }

    private void addAmazonPayValue() {
        // Uses a fixed label instead of a string resource, so it is not localized.
        payDetails = new PayViewDetails(ResourceUtils.getResourceID(SdkCommon.getInstance().getActivity(), "R.drawable.ykhw_amazon"), "Amazon",
                "com.ralrotix.amazon.pay.AmazonPayComponent");
        addPayViewDetails(payDetails);
    }

    //添加Google登录
    private void addGoogleValue() {
        // The fourth argument is the tag addSwitchViewDetails compares when skipping duplicates.
        viewDetails = new SwitchViewDetails(
                "R.string.XG_Login_Google",
                "R.drawable.ykhw_new_google",
                "R.drawable.ykhw_new_btn_google",
                "gp",
                "#4c4c4c");
        // The grey unbound background and icon are set apart from the constructor arguments.
        viewDetails.setUnBindBackgroundView("R.drawable.ykhw_new_btn_ash");
        viewDetails.setUnBindIconView("R.drawable.ykhw_new_google_grey");
        addSwitchViewDetails(viewDetails);
    }


    //添加Amazon登录
    private void addAmazonValue() {
        viewDetails = new SwitchViewDetails(
                "R.string.XG_Login_Amazon",
                "R.drawable.ykhw_new_google",
                "R.drawable.ykhw_new_btn_google",
                "gp",
                "#4c4c4c");
        viewDetails.setUnBindBackgroundView("R.drawable.ykhw_new_btn_ash");
        viewDetails.setUnBindIconView("R.drawable.ykhw_new_google_grey");
        addSwitchViewDetails(viewDetails);
    }


    //添加Twitter登录
    private void addTwitterValue() {
        viewDetails = new SwitchViewDetails(
                "R.string.XG_Login_Twittwe",
                "R.drawable.ykhw_new_twitter",
                "R.drawable.ykhw_new_btn_twitter",
                "tw",
                "#ffffff");
        viewDetails.setUnBindBackgroundView("R.drawable.ykhw_new_btn_ash");
        viewDetails.setUnBindIconView("R.drawable.ykhw_new_twitter_grey");
        addSwitchViewDetails(viewDetails);
    }


    //添加Facebook登录
    private void addFacebookValue() {
        viewDetails = new SwitchViewDetails(
                "R.string.XG_Login_FaceBook",
                "R.drawable.ykhw_new_facebook",
                "R.drawable.ykhw_new_btn_facebook",
                "fc",
                "#ffffff");
        viewDetails.setUnBindBackgroundView("R.drawable.ykhw_new_btn_ash");
        viewDetails.setUnBindIconView("R.drawable.ykhw_new_facebook_grey");
        addSwitchViewDetails(viewDetails);
    }

    //添加line登录
    private void addLineValue() {
        viewDetails = new SwitchViewDetails(
                "R.string.XG_Login_Line",
                "R.drawable.ykhw_new_line",
                "R.drawable.ykhw_new_btn_line",
                "ln",
                "#ffffff");
        viewDetails.setUnBindBackgroundView("R.drawable.ykhw_new_btn_ash");
        viewDetails.setUnBindIconView("R.drawable.ykhw_new_line_grey");
        addSwitchViewDetails(viewDetails);
    }


    //添加me-code登录
    public void addMeCodeValue() {
        // Public and callable outside loadThired, so it creates the list itself rather than
        // relying on a load having run first.
        if (switchViewDetails == null) {
            switchViewDetails = new ArrayList<SwitchViewDetails>();
        }
        viewDetails = new SwitchViewDetails(
                "R.string.XG_Login_Code",
                "R.drawable.ykhw_new_code",
                "R.drawable.ykhw_new_btn_code",
                "code",
                "#ffffff");
        viewDetails.setUnBindBackgroundView("R.drawable.ykhw_new_btn_ash");
        viewDetails.setUnBindIconView("R.drawable.ykhw_new_email_grey");
        addSwitchViewDetails(viewDetails);
    }

    //添加邮箱登录
    private void addEmailValue() {
        // Shares its bound background with the Google button, but has its own tag, so both can sit
        // in the list together.
        viewDetails = new SwitchViewDetails(
                "R.string.ralrotix_mailboxes",
                "R.drawable.ralrotix_sdk_email_code",
                "R.drawable.ykhw_new_btn_google",
                "email",
                "#4c4c4c");
        viewDetails.setUnBindBackgroundView("R.drawable.ykhw_new_btn_ash");
        viewDetails.setUnBindIconView("R.drawable.ykhw_new_email_grey");
        addSwitchViewDetails(viewDetails);
    }

    /**
     * Double-checked like getInstance, but the field is not volatile.
     */
    public List<String> getBindItems() {
        if (bindItems == null) {
            synchronized (ThiredTools.class) {
                if (bindItems == null)
                    bindItems = new ArrayList<String>();
            }
        }
        return bindItems;
    }

    public void setBindItems(List<String> bindItems) {
        this.bindItems = bindItems;
    }

    /**
     * Returns the localized failure string and stores it in errorMessage, replacing any message
     * that setErrorMessage saved.
     */
    public String getErrorMessage(Context mContext) {
        errorMessage = ResourceUtils.getString(mContext, "R.string.XG_GET_Thired_Failed");
        return errorMessage;
    }


    //同一标签的登录按钮只添加一次
    private void addSwitchViewDetails(SwitchViewDetails details) {
        // Reset first so a match found in an earlier call cannot block this entry.
        isAdded = false;
        for (SwitchViewDetails existing : switchViewDetails) {
            // Tags are compared ignoring case, so an existing "gp" blocks a new "GP". The loop
            // does not stop at the first match.
            if (existing.getSwitchTAG().equalsIgnoreCase(details.getSwitchTAG())) {
                isAdded = true;
            }
        }
        if (!isAdded) {
            switchViewDetails.add(details);
        }
    }

    /**
     * Same rule as addSwitchViewDetails, keyed on the plugin class name; requires payViewDetails
     * to be non-null, which loadPayType ensures.
     */
    private void addPayViewDetails(PayViewDetails details) {
        isAdded = false;
        for (PayViewDetails existing : payViewDetails) {
            // Two entries with the same plugin class, in any letter case, count as one payment
            // option.
            if (existing.getPluginClassName().equalsIgnoreCase(details.getPluginClassName())) {
                isAdded = true;
            }
        }
        if (!isAdded) {
            payViewDetails.add(details);
        }
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
