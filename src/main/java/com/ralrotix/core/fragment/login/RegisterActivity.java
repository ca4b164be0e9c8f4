/*
 * Runs the quick-registration screen, where the user accepts the agreement, enters an account and
 * a password twice, and submits them for account creation. initView finds every view by resource
 * name through getResId and attaches the click listeners. Toggle state lives in view tags rather
 * than fields: the agreement button's tag holds acceptance, and each eye icon's tag holds password
 * visibility. The submit listener runs its checks in a fixed order, stopping at the first failure
 * with a toast. It then calls CoreComponent.registerAccountUser and passes the outcome to the
 * SDK's shared login-details callback.
 */
package com.ralrotix.core.fragment.login;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.callback.SdkOnClickInterface;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.fragment.base.AbsActivity;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.core.CoreComponent;
import com.ralrotix.core.utils.CustomeToast;
import com.ralrotix.core.utils.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 快速注册页面
 */
public class RegisterActivity extends AbsActivity {
    /**
     * Its tag holds a Boolean for whether the agreement is accepted; initView sets it to true and
     * the submit listener reads it.
     */
    private Button btn_mc_read;
    private TextView txt_mc_agreement;

    private EditText txt_mc_platform_quickregister_account;
    private EditText txt_mc_platform_quickregister_password;
    private EditText txt_mc_platform_quickregister_password_two;
    // 切换密码
    private RelativeLayout rl_mch_register_account_pwd_eye;
    private ImageView iv_mch_register_account_pwd_eye;
    private RelativeLayout rl_mch_register_account_repwd_eye;
    private ImageView iv_mch_register_account_repwd_eye;

    private RelativeLayout btn_mc_platform_quickregistertologin;
    private Button btn_mc_platform_quickregister;

    @Override
    protected int getContentLayoutId() {
        // The layout is looked up by its name at runtime through getResId, not through a generated
        // R constant.
        return getResId("R.layout.ralrotix_platform_register_fragment");
    }

    @Override
    protected void initView() {
        this.btn_mc_read = (Button) findViewById(getResId("R.id.btn_mc_read"));
        btn_mc_read.setBackgroundResource(getResId("R.drawable.ykhw_checkbox_pressed"));
        // The tag must be set before any click, because both listeners unbox it straight to a
        // boolean.
        btn_mc_read.setTag(true);
        btn_mc_read.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View view) {
                // Each click flips the state; for example, tag true gives the unselected drawable
                // and tag false.
                boolean isRead = (Boolean) btn_mc_read.getTag();
                if(isRead){
                    btn_mc_read.setBackgroundResource(getResId("R.drawable.ykhw_selectptb_unselected"));
                }else{
                    btn_mc_read.setBackgroundResource(getResId("R.drawable.ykhw_checkbox_pressed"));
                }
                btn_mc_read.setTag(!isRead);
            }
        });
        txt_mc_agreement = (TextView) findViewById(getResId("R.id.txt_mc_agreement"));
        txt_mc_agreement.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {
                // Opens the agreement URL held by SdkCommon through Util.read.
                Util.read(RegisterActivity.this,SdkCommon.getInstance().getUserAgreementUrl());
            }
        });

        this.txt_mc_platform_quickregister_account = (EditText) findViewById(getResId("R.id.txt_mc_platform_quickregister_account"));
        this.txt_mc_platform_quickregister_password = (EditText) findViewById(getResId("R.id.txt_mc_platform_quickregister_password"));
        this.txt_mc_platform_quickregister_password_two = (EditText) findViewById(getResId("R.id.txt_mc_platform_quickregister_password_two"));
        this.rl_mch_register_account_pwd_eye = (RelativeLayout) findViewById(getResId("R.id.rl_mch_register_account_pwd_eye"));
        this.iv_mch_register_account_pwd_eye = (ImageView) findViewById(getResId("R.id.iv_mch_register_account_pwd_eye"));
        // False means the password is hidden; setPasswordView's listener reads and flips this tag,
        // so it needs a value before the first tap.
        iv_mch_register_account_pwd_eye.setTag(false);
        setPasswordView(rl_mch_register_account_pwd_eye,iv_mch_register_account_pwd_eye,txt_mc_platform_quickregister_password);
        this.rl_mch_register_account_repwd_eye = (RelativeLayout) findViewById(getResId("R.id.rl_mch_register_account_repwd_eye"));
        this.iv_mch_register_account_repwd_eye = (ImageView) findViewById(getResId("R.id.iv_mch_register_account_repwd_eye"));
        iv_mch_register_account_repwd_eye.setTag(false);
        setPasswordView(rl_mch_register_account_repwd_eye,iv_mch_register_account_repwd_eye,txt_mc_platform_quickregister_password_two);

        btn_mc_platform_quickregistertologin = (RelativeLayout) findViewById(getResId("R.id.btn_mc_platform_quickregistertologin"));
        btn_mc_platform_quickregistertologin.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View view) {
                // Returning to login only closes this activity.
                finish();
            }
        });

        btn_mc_platform_quickregister = (Button) findViewById(getResId("R.id.btn_mc_platform_quickregister"));
        btn_mc_platform_quickregister.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View view) {
                // The agreement is checked before any field is read, so with the box cleared only
                // this message shows, whatever was typed.
                if (!(boolean)btn_mc_read.getTag()) {
                    CustomeToast.show(RegisterActivity.this, "请阅读并同意用户注册协议");
                    return;
                }
                // All three inputs are trimmed, so leading or trailing spaces never count toward
                // lengths or the match check.
                String account = txt_mc_platform_quickregister_account.getText().toString().trim();
                String password = txt_mc_platform_quickregister_password.getText().toString().trim();
                String passwordRe = txt_mc_platform_quickregister_password_two.getText().toString().trim();
                //输入不能为空
                if (TextUtils.isEmpty(account)) {
                    CustomeToast.show(RegisterActivity.this, getResources().getString(getResId("R.string.XG_Login_Hint_5")));
                    return;
                }
                //输入不能小于6位
                if (account.trim().length() < 6) {
                    CustomeToast.show(RegisterActivity.this, getResources().getString(getResId("R.string.XG_Login_Hint_6")));
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    CustomeToast.show(RegisterActivity.this, getResources().getString(getResId("R.string.XG_Login_Hint_7")));
                    return;
                }
                //检验格式
                if (!isRegularAcc(password)) {
                    CustomeToast.show(RegisterActivity.this, getResources().getString(getResId("R.string.XG_Login_Hint_8")));
                    return;
                }

                // 第二次密码
                if (TextUtils.isEmpty(passwordRe)) {
                    CustomeToast.show(RegisterActivity.this, getResources().getString(getResId("R.string.XG_Login_Hint_9")));
                    return;
                }

                // 俩次密码不一致
                if (!password.equals(passwordRe)) {
                    CustomeToast.show(RegisterActivity.this, getResources().getString(getResId("R.string.XG_Login_Hint_10")));
                    return;
                }

                // 创建账号
                showProgress();
                CoreComponent.getInstance().registerAccountUser(account,password, new CallBack<LoginDetails>() {
                    @Override
                    public void onSuccess(ResponseMod<LoginDetails> responseMod) {
                        // 加载成功
                        hideProgress();
                        // On success the screen closes first, then the response goes to the shared
                        // login callback.
                        finish();
                        SdkCallManager.getInstance().getLoginDetailsCallBack().onSuccess(responseMod);
                    }

                    @Override
                    public void onFail(ResponseMod<LoginDetails> responseMod) {
                        //加载失败
                        hideProgress();
                        // On failure the screen stays open so the user can retry, and the failure
                        // is still passed to the login callback.
                        CustomeToast.show(RegisterActivity.this, getResources().getString(getResId("R.string.XG_Public_Loginfail")));
                        SdkCallManager.getInstance().getLoginDetailsCallBack().onFail(responseMod);
                    }
                });
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Compiles the pattern on each call, and matches() requires the whole string to fit: "abc_12"
     * passes, while "abc12" (5 characters) and any 16-character string fail.
     */
    private boolean isRegularAcc(String account) {
        String reg_acc = "^[a-zA-Z0-9_]{6,15}$";
        Pattern pattern = Pattern.compile(reg_acc);
        Matcher matcher_acc = pattern.matcher(account);
        boolean b_acc = matcher_acc.matches();
        if(!b_acc){
            return false;
        }
        return true;
    }

    /**
     * 设置密码是否显示的按钮
     */
    public void setPasswordView(RelativeLayout passLayout, ImageView imageView, EditText editText) {
        passLayout.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View view) {
                // True means the password is currently shown; each tap switches the tag, the input
                // type and the icon together.
                boolean passwordVisible = (boolean) imageView.getTag();
                if (passwordVisible) {
                    imageView.setTag(false);
                    // Hiding restores the text class with the password variation, so the
                    // characters are masked again.
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imageView.setImageResource(getResId("R.drawable.ykhw_eye_close"));
                } else {
                    imageView.setTag(true);
                    // Showing sets the visible-password variation and the open-eye icon.
                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    imageView.setImageResource(getResId("R.drawable.ykhw_eye_open"));
                }
            }
        });
    }

}
