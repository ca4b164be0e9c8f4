/*
 * Drives a four-step password-recovery screen inside one activity: enter an account, enter a code
 * sent to the account's phone or mail address, enter a new password twice, then see a success
 * panel. Each step method (step_subacc, step_secval, step_respwd, step_succes) shows one panel,
 * hides the rest and recolours the progress icons, labels and connector lines. One click listener
 * routes the buttons to validation methods, which call CoreService or CoreComponent and, on
 * success, move to the next step method. The account lookup fills userDetails, account and mPhone,
 * which the code-sending, code-checking and reset calls then read, so those calls depend on step
 * one having succeeded. A countdown watcher, added in onResume and removed in onPause, relabels
 * the resend button through a handler.
 */
package com.ralrotix.core.fragment.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrotix.core.callback.SdkOnClickInterface;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.entity.CustomerServiceDetails;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.entity.UserDetails;
import com.ralrotix.core.fragment.base.AbsActivity;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.core.CoreComponent;
import com.ralrotix.core.plugins.core.CoreService;
import com.ralrotix.core.utils.CustomeToast;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.SecondsWatcher;
import com.ralrotix.core.utils.TimeFactory;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends AbsActivity {

    /**
     * 控件集
     */
    String id, inpPhoValNum, account, mPhone, showMail;
    /**
     * Set to this activity in initView; failure callbacks use it as the toast context, and the
     * customer-service branch starts the chat intent from it.
     */
    Activity con;
    Button teptwo_btn_checknumber, teptwo_btn_back, teptwo_btn_next, stepone_btn_submit, tempthree_btn_submit, tempthree_btn_back;
    /**
     * The four step_* views are the progress icons; the names ending in an underscore are their
     * text labels, recoloured by each step method.
     */
    TextView teptwo_tv_phonenumber, teptwo_tv_useraccount, step_subacc, step_secval, step_respwd, step_succes, step_subacc_, step_secval_,
            step_respwd_, step_succes_, tv_hint, tv_hint_2;
    EditText teptwo_et_checknumber, stepone_et_username, tempthree_et_newpassword, tempthree_et_subnewpassword;
    TextView stepfour_tv_current, stepfour_tv_back, tempthree_tv_account;
    RelativeLayout rlForgetPwdFirst;
    /**
     * Panels swapped by the step methods; steps two and three each show a LinearLayout plus its
     * ScrollView, so both must be toggled together.
     */
    LinearLayout llForgetPwdSecond, llForgetPwdThird, llForgetPwdFourth;
    ScrollView frogetpassword_steptwo_sc, forgetpassword_stepthree_sc;
    View lineFirst, lineSecond, lineThird;


    /**
     * 第一步查询到的用户信息.
     */
    private UserDetails userDetails;

    /**
     * 各步骤按钮点击监听.
     */
    SdkOnClickInterface forgetPasswordListener = new SdkOnClickInterface() {
        @Override
        public void onViewClick(View view) {
            // Dispatches on the clicked view's id. Most branches resolve the id by name through
            // getResId, while the code-request branch compares against the bound button's own id.
            int id = view.getId();
            if (id == getResId("R.id.btn_mch_forget_pwd")) {
                // 返回
                LogUtils.d("R.id.btn_mch_forget_pwd");
                // The bottom back button closes the whole flow rather than stepping back one
                // panel.
                finish();

            } else if (id == teptwo_btn_checknumber.getId()) {
                // 获取验证码
                LogUtils.d("获取验证码");
                getPhoneNumberCode();

            } else if (id == getResId("R.id.teptwo_btn_back")) {
                // 返回第一个步骤
                LogUtils.d("返回第一步");
                // Going back only swaps panels; userDetails, account and mPhone keep their values
                // until the next lookup overwrites them.
                step_subacc();

            } else if (id == getResId("R.id.stepone_btn_submit")) {
                // 提交验证账号
                LogUtils.d("第一步");
                checkAccountUserInfo();

            } else if (id == getResId("R.id.teptwo_btn_next")) {
                // 提交验证码
                LogUtils.d("第二步");
                checkCode();

            } else if (id == getResId("R.id.tempthree_btn_submit")) {
                // 验证码后,提交
                LogUtils.d("第三步");
                resetPassword();

            } else if (id == getResId("R.id.tempthree_btn_back")) {
                // 第三步后,返回
                LogUtils.d("R.id.tempthree_btn_back");
                // Returns from the password panel to the code panel; checkCode reads the code
                // field again before the next check, so inpPhoValNum is refreshed there.
                step_secval();

            } else if (id == getResId("R.id.stepfour_tv_back")) {
                // 第四步,返回平台
                LogUtils.d("R.id.stepfour_tv_back");
                finish();
            } else if (id == getResId("R.id.teptwo_tv_service")) {
                // Shows the progress overlay, fetches customer-service details, and hides the
                // overlay in both the success and failure callbacks.
                showProgress();
                new CoreService().connectCustomerService(new CallBack<CustomerServiceDetails>() {
                    @Override
                    public void onSuccess(ResponseMod<CustomerServiceDetails> res) {
                        hideProgress();
                        CustomerServiceDetails details = res.data;
                        // An empty ccustomServiceQq means no contact is configured, so the user
                        // gets a toast and no intent is fired.
                        if (TextUtils.isEmpty(details.ccustomServiceQq)) {
                            CustomeToast.show(ForgetPasswordActivity.this
                                    , getString(getResId("R.string.ralrotix_no_setup_qq")));
                            return;
                        }
                        // startActivity throws when no installed app handles the mqqwpa scheme;
                        // the catch turns that, or any other exception here, into the "not
                        // installed" toast.
                        try {
                            // Places the configured contact number in the uin query parameter of
                            // the chat deep link.
                            String urlQQ = "mqqwpa://im/chat?chat_type=wpa&uin=" + details.ccustomServiceQq + "&version=1";
                            Intent resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlQQ));
                            con.startActivity(resultIntent);
                        } catch (Exception e) {
                            CustomeToast.show(ForgetPasswordActivity.this
                                    , getString(getResId("R.string.ralrotix_no_install_qq")));
                        }
                    }

                    @Override
                    public void onFail(ResponseMod<CustomerServiceDetails> res) {
                        hideProgress();
                        CustomeToast.show(con, res.msg);
                    }
                });
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        // The layout, like every view below, is looked up by resource name through getResId rather
        // than through a generated constant.
        return getResId("R.layout.ralrotix_forgetpassword_fragment");
    }

    @Override
    protected void initView() {
        // Assigned first, because failure callbacks and the chat branch dereference con.
        con = this;
        //返回事件.
        findViewById(getResId("R.id.iv_mch_header_back")).setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });


        // Views must be bound before step_subacc runs, since it dereferences the lines, panels and
        // step icons.
        initContentView();
        step_subacc();
    }

    /**
     * 第一步, 输入账号
     */
    void step_subacc() {
        // Step one: all three connectors grey, only the account panel visible, only the first icon
        // and label blue. Every step method sets all lines, panels, icons and labels explicitly,
        // so moving forward or back leaves no colour from the previous step.
        lineFirst.setBackgroundColor(Color.parseColor("#979797"));
        lineSecond.setBackgroundColor(Color.parseColor("#979797"));
        lineThird.setBackgroundColor(Color.parseColor("#979797"));

        rlForgetPwdFirst.setVisibility(View.VISIBLE);
        llForgetPwdSecond.setVisibility(View.GONE);
        frogetpassword_steptwo_sc.setVisibility(View.GONE);
        llForgetPwdThird.setVisibility(View.GONE);
        forgetpassword_stepthree_sc.setVisibility(View.GONE);
        llForgetPwdFourth.setVisibility(View.GONE);

        step_subacc.setBackgroundResource(getResId("R.drawable.ykhw_step1_80x80_blue"));
        step_secval.setBackgroundResource(getResId("R.drawable.ykhw_step2_80x80_grey"));
        step_respwd.setBackgroundResource(getResId("R.drawable.ykhw_step3_80x80_grey"));
        step_succes.setBackgroundResource(getResId("R.drawable.ykhw_step4_80x80_grey"));
        step_subacc_.setTextColor(0xff3d559d);
        step_secval_.setTextColor(0xff979797);
        step_respwd_.setTextColor(0xff979797);
        step_succes_.setTextColor(0xff979797);
    }


    /**
     * 第二步, 输入验证码
     */
    void step_secval() {
        // Step two turns the first connector blue and shows the code panel together with its
        // scroll container.
        lineFirst.setBackgroundColor(Color.parseColor("#3d559d"));
        lineSecond.setBackgroundColor(Color.parseColor("#979797"));
        lineThird.setBackgroundColor(Color.parseColor("#979797"));

        rlForgetPwdFirst.setVisibility(View.GONE);
        llForgetPwdSecond.setVisibility(View.VISIBLE);
        frogetpassword_steptwo_sc.setVisibility(View.VISIBLE);
        llForgetPwdThird.setVisibility(View.GONE);
        forgetpassword_stepthree_sc.setVisibility(View.GONE);
        llForgetPwdFourth.setVisibility(View.GONE);

        step_subacc.setBackgroundResource(getResId("R.drawable.ykhw_step1_80x80_blue"));
        step_secval.setBackgroundResource(getResId("R.drawable.ykhw_step2_80x80_blue"));
        step_respwd.setBackgroundResource(getResId("R.drawable.ykhw_step3_80x80_grey"));
        step_succes.setBackgroundResource(getResId("R.drawable.ykhw_step4_80x80_grey"));
        step_subacc_.setTextColor(0xff3d559d);
        step_secval_.setTextColor(0xff3d559d);
        step_respwd_.setTextColor(0xff979797);
        step_succes_.setTextColor(0xff979797);
    }

    /**
     * 第三步, 重置密码
     */
    void step_respwd() {
        lineFirst.setBackgroundColor(Color.parseColor("#3d559d"));
        lineSecond.setBackgroundColor(Color.parseColor("#3d559d"));
        lineThird.setBackgroundColor(Color.parseColor("#979797"));

        // Shows the account string returned by the lookup, not the raw text typed in step one.
        tempthree_tv_account.setText(account);

        rlForgetPwdFirst.setVisibility(View.GONE);
        llForgetPwdSecond.setVisibility(View.GONE);
        frogetpassword_steptwo_sc.setVisibility(View.GONE);
        llForgetPwdThird.setVisibility(View.VISIBLE);
        forgetpassword_stepthree_sc.setVisibility(View.VISIBLE);
        llForgetPwdFourth.setVisibility(View.GONE);

        step_subacc.setBackgroundResource(getResId("R.drawable.ykhw_step1_80x80_blue"));
        step_secval.setBackgroundResource(getResId("R.drawable.ykhw_step2_80x80_blue"));
        step_respwd.setBackgroundResource(getResId("R.drawable.ykhw_step3_80x80_blue"));
        step_succes.setBackgroundResource(getResId("R.drawable.ykhw_step4_80x80_grey"));
        step_subacc_.setTextColor(0xff3d559d);
        step_secval_.setTextColor(0xff3d559d);
        step_respwd_.setTextColor(0xff3d559d);
        step_succes_.setTextColor(0xff979797);
    }

    /**
     * 第四步, 成功
     */
    void step_succes() {
        // All connectors, icons and labels turn blue and only the success panel stays visible.
        lineFirst.setBackgroundColor(Color.parseColor("#3d559d"));
        lineSecond.setBackgroundColor(Color.parseColor("#3d559d"));
        lineThird.setBackgroundColor(Color.parseColor("#3d559d"));

        rlForgetPwdFirst.setVisibility(View.GONE);
        llForgetPwdSecond.setVisibility(View.GONE);
        frogetpassword_steptwo_sc.setVisibility(View.GONE);
        llForgetPwdThird.setVisibility(View.GONE);
        forgetpassword_stepthree_sc.setVisibility(View.GONE);
        llForgetPwdFourth.setVisibility(View.VISIBLE);

        step_subacc.setBackgroundResource(getResId("R.drawable.ykhw_step1_80x80_blue"));
        step_secval.setBackgroundResource(getResId("R.drawable.ykhw_step2_80x80_blue"));
        step_respwd.setBackgroundResource(getResId("R.drawable.ykhw_step3_80x80_blue"));
        step_succes.setBackgroundResource(getResId("R.drawable.ykhw_step4_80x80_blue"));
        step_subacc_.setTextColor(0xff3d559d);
        step_secval_.setTextColor(0xff3d559d);
        step_respwd_.setTextColor(0xff3d559d);
        step_succes_.setTextColor(0xff3d559d);

        // The underline and colour spans cover indices 0 to 4, exactly the four characters of this
        // text; changing the text length means changing both span ends.
        SpannableString msp = new SpannableString("返回平台");
        msp.setSpan(new UnderlineSpan(), 0, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ARGB colour with alpha 0x99, that is 153 of 255, so the link text is partly transparent.
        msp.setSpan(new ForegroundColorSpan(0x99ffb400), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stepfour_tv_back.setText(msp);
    }

    /**
     * 验证成功后, 重置密码.
     */
    private void resetPassword() {
        // Both fields are trimmed, so leading or trailing spaces count neither toward the length
        // nor against the pattern.
        String pwd = tempthree_et_newpassword.getText().toString().trim();
        String repwd = tempthree_et_subnewpassword.getText().toString().trim();

        if (TextUtils.isEmpty(pwd)) {
            CustomeToast.show(this, getString(getResId("R.string.XG_Login_Hint_2")));
            return;
        }

        // Allows 6 to 15 letters, digits or underscores: "abc_12" passes, while "abc12" (five
        // characters) and "abc-123" fail. The checks run in order and stop at the first failure,
        // showing one toast.
        if (!pwd.matches("^[a-zA-Z0-9_]{6,15}$")) {
            CustomeToast.show(this, getString(getResId("R.string.XG_Login_Hint_8")));
            return;
        }

        if (TextUtils.isEmpty(repwd)) {
            CustomeToast.show(this, getString(getResId("R.string.XG_Login_Hint_9")));
            return;
        }

        // The confirmation needs no pattern check of its own, since equality with pwd implies it
        // already passed.
        if (!TextUtils.equals(pwd, repwd)) {
            CustomeToast.show(this, getString(getResId("R.string.XG_Login_Hint_10")));
            return;
        }

        showProgress();
        // Sends userDetails from step one and the code stored by checkCode together with the new
        // password, so both earlier steps must have run in this session.
        new CoreService().setNewPassword(userDetails,inpPhoValNum, pwd, new CallBack<DefaultDetails>() {
            @Override
            public void onSuccess(ResponseMod<DefaultDetails> res) {
                hideProgress();
                // Switches to the success panel before the toast, so the toast appears over step
                // four.
                step_succes();
                CustomeToast.show(ForgetPasswordActivity.this, getString(getResId("R.string.GP_Public_ChangePasswordSuccess")));
            }

            @Override
            public void onFail(ResponseMod<DefaultDetails> res) {
                hideProgress();
                CustomeToast.show(con, res.msg);
            }
        });
    }

    /**
     * 校验验证码.
     */
    private void checkCode() {
        // Stored in a field, not a local, because resetPassword sends the same code again.
        inpPhoValNum = teptwo_et_checknumber.getText().toString().trim();
        if (TextUtils.isEmpty(inpPhoValNum)) {
            CustomeToast.show(this, getString(getResId("R.string.ralrotix_please_input_code")));
            return;
        }
        showProgress();
        CallBack<DefaultDetails> checkCallBack = new CallBack<DefaultDetails>() {
            @Override
            public void onSuccess(ResponseMod<DefaultDetails> res) {
                hideProgress();
                step_respwd();
            }

            @Override
            public void onFail(ResponseMod<DefaultDetails> res) {
                hideProgress();
                CustomeToast.show(con, res.msg);
            }
        };

        // A mail-shaped account checks a mail code keyed by account; otherwise the phone code is
        // checked against mPhone. getPhoneNumberCode makes the same choice, so a code is checked
        // on the channel it was sent through.
        if(SdkCommon.REGULAR_MAIL(account)){
            new CoreService().checkMailCode(account,inpPhoValNum,checkCallBack);
        }else {
            new CoreService().checkPhoneCode(mPhone, inpPhoValNum, checkCallBack);
        }
    }

    /**
     * 验证码, 获取验证码.
     */
    private void getPhoneNumberCode() {
        // Disabled before the request so repeated taps while it is pending cannot send several
        // codes.
        teptwo_btn_checknumber.setEnabled(false);
        teptwo_btn_checknumber.setTextColor(Color.parseColor("#19B1EA"));
        showProgress();
        CallBack<DefaultDetails> loadVetifyCodeCallBack = new CallBack<DefaultDetails>() {
            @Override
            public void onSuccess(ResponseMod<DefaultDetails> res) {
                hideProgress();
                teptwo_btn_checknumber.setEnabled(false);
                teptwo_btn_checknumber.setTextColor(Color.parseColor("#949494"));
                CustomeToast.show(ForgetPasswordActivity.this, getString(
                        getResId("R.string.ralrotix_idCard_SendCode_Success")));
                // Starts the shared countdown; its ticks reach forgetpasswordWatcher, which
                // relabels the button until "0" re-enables it.
                TimeFactory.creator(0).Start();
            }

            @Override
            public void onFail(ResponseMod<DefaultDetails> res) {
                hideProgress();
                // On failure the label, enabled state and colour are restored so the user can
                // request again at once.
                teptwo_btn_checknumber.setText(getString(getResId("R.string.ralrotix_idCard_GetVCode")));
                teptwo_btn_checknumber.setEnabled(true);
                teptwo_btn_checknumber.setTextColor(Color.parseColor("#19B1EA"));
                CustomeToast.show(con, res.msg);
            }
        };
        // Same mail-or-phone decision as checkCode; the mail path goes through the CoreComponent
        // singleton, the phone path through a new CoreService, and both share one callback.
        if(SdkCommon.REGULAR_MAIL(account)){
            CoreComponent.getInstance().loadGemailCode(account,2,loadVetifyCodeCallBack);
        }else {
            new CoreService().getPhoneVtifyCode(mPhone,1,loadVetifyCodeCallBack);
        }
    }

    /**
     * 验证 账号的存在与否.
     *
     */
    private void checkAccountUserInfo() {
        String accountNum = stepone_et_username.getText().toString().trim();
        if (TextUtils.isEmpty(accountNum)) {
            CustomeToast.show(this, getString(getResId("R.string.XG_Login_Hint_5")));
            return;
        }

        // Input passes when it is 6 to 15 word characters or when SdkCommon.REGULAR_MAIL accepts
        // it; an input containing '@' or '.' fails the first pattern and can pass only through the
        // mail check.
        if (!accountNum.matches("^[a-zA-Z0-9_]{6,15}$") && !SdkCommon.REGULAR_MAIL(accountNum)) {
            CustomeToast.show(this, getString(getResId("R.string.XG_Login_Hint_6")));
            return;
        }

        showProgress();
        CoreComponent.getInstance().loadUserInfo(accountNum, 1, new CallBack<UserDetails>() {
            @Override
            public void onSuccess(ResponseMod<UserDetails> res) {
                hideProgress();
                // Stored before validation, so a rejected lookup still replaces the previous
                // userDetails.
                userDetails = res.data;
                if (userDetails != null && !TextUtils.isEmpty(userDetails.account)) {
                    // The account exists but has no phone and is not mail-shaped, so no channel
                    // exists to send a code and the flow stops on step one.
                    if (TextUtils.isEmpty(userDetails.phone) && !SdkCommon.REGULAR_MAIL(userDetails.account)) {
                        CustomeToast.show(ForgetPasswordActivity.this, getString(getResId("R.string.ralrotix_account_not_bind_phone")));
                        return;
                    }
                } else {
                    // A null result and an empty account share the same toast; only the null case
                    // is logged.
                    if(userDetails==null)
                    LogUtils.e("fun#subAccToSecVal info is null ");
                    CustomeToast.show(ForgetPasswordActivity.this, getString(getResId("R.string.ralrotix_account_not_exits")));
                    return;
                }
                //初始化.
                id = userDetails.id;
                // account decides the mail-or-phone channel in later steps, and mPhone receives
                // the phone code.
                account = userDetails.account;
                mPhone = userDetails.phone;
                // Exactly 11 digits starting with 1: "13812345678" matches, while "23812345678"
                // and a 10-digit number do not.
                String validateCode = "^1[0-9]{10}$";
                // Order matters: a non-empty phone that fails the pattern stops the flow even for
                // a mail-shaped account, because this test comes before the mail branch.
                if (!TextUtils.isEmpty(mPhone) && !mPhone.matches(validateCode)) {
                    CustomeToast.show(ForgetPasswordActivity.this, getString(getResId("R.string.ralrotix_bind_phone_number_incorrect")) + mPhone);
                    return;
                } else if (SdkCommon.REGULAR_MAIL(account)) {
                    tv_hint.setText(getString(getResId("R.string.ralrotix_email_address")));
                    tv_hint_2.setText(getString(getResId("R.string.ralrotix_if_email_incorrect")));
                    // Keeps the local part minus its last three characters: a six-character local
                    // part keeps three and shows "***" before the '@'. When '@' sits at index 3 or
                    // less, the whole local part becomes "***".
                    int i = account.indexOf("@");
                    if (i > 3) {
                        showMail = account.substring(0, i - 3) + "***" + account.substring(i, account.length());
                    } else {
                        showMail = "***" + account.substring(i, account.length());
                    }
                    teptwo_tv_phonenumber.setText(showMail);
                    teptwo_tv_useraccount.setText(userDetails.account);
                } else if (!TextUtils.isEmpty(mPhone) && mPhone.matches(validateCode)) {
                    tv_hint.setText(getString(getResId("R.string.ralrotix_your_phone_number")));
                    tv_hint_2.setText(getString(getResId("R.string.ralrotix_if_phone_num_incorrect")));
                    // The regex check above guarantees exactly 11 digits, so these indices are in
                    // range: "13812345678" shows as "138****5678".
                    String showPhoNum = mPhone.substring(0, 3) + "****" + mPhone.substring(7, 11);
                    teptwo_tv_phonenumber.setText(showPhoNum);
                    teptwo_tv_useraccount.setText(userDetails.account);
                }

                // Reached only after one of the two display branches has filled the hint and
                // masked-contact texts.
                step_secval();
            }

            @Override
            public void onFail(ResponseMod<UserDetails> res) {
                hideProgress();
                // Concatenating with "" turns a null msg into the text "null" instead of passing
                // null to the toast.
                CustomeToast.show(con, "" + res.msg);
            }
        });
    }


    /**
     * Binds every view by resource name and attaches forgetPasswordListener to each step button;
     * every field the step methods touch must be bound here before step_subacc runs.
     */
    private void initContentView() {
        step_subacc = (TextView) findViewById(getResId("R.id.step_subacc"));
        step_secval = (TextView) findViewById(getResId("R.id.step_secval"));
        step_respwd = (TextView) findViewById(getResId("R.id.step_respwd"));
        step_succes = (TextView) findViewById(getResId("R.id.step_succes"));
        step_subacc_ = (TextView) findViewById(getResId("R.id.step_subacc_"));
        step_secval_ = (TextView) findViewById(getResId("R.id.step_secval_"));
        step_respwd_ = (TextView) findViewById(getResId("R.id.step_respwd_"));
        step_succes_ = (TextView) findViewById(getResId("R.id.step_succes_"));

        rlForgetPwdFirst = (RelativeLayout) findViewById(getResId("R.id.rl_mch_forgetpwd_first"));
        llForgetPwdSecond = (LinearLayout) findViewById(getResId("R.id.ll_mch_forgetpwd_second"));
        llForgetPwdThird = (LinearLayout) findViewById(getResId("R.id.ll_mch_forgetpwd_third"));
        forgetpassword_stepthree_sc = (ScrollView) findViewById(getResId("R.id.forgetpassword_stepthree_sc"));
        llForgetPwdFourth = (LinearLayout) findViewById(getResId("R.id.ll_mch_forgetpwd_fourth"));
        //返回
        findViewById(getResId("R.id.btn_mch_forget_pwd")).setOnClickListener(forgetPasswordListener);

        lineFirst = findViewById(getResId("R.id.line_forgetpwd_1"));
        lineSecond = findViewById(getResId("R.id.line_forgetpwd_2"));
        lineThird = findViewById(getResId("R.id.line_forgetpwd_3"));

        stepone_et_username = (EditText) findViewById(getResId("R.id.stepone_et_username"));
        stepone_btn_submit = (Button) findViewById(getResId("R.id.stepone_btn_submit"));
        stepone_btn_submit.setOnClickListener(forgetPasswordListener);

        teptwo_tv_useraccount = (TextView) findViewById(getResId("R.id.teptwo_tv_useraccount"));
        findViewById(getResId("R.id.teptwo_tv_service")).setOnClickListener(forgetPasswordListener);
        teptwo_tv_phonenumber = (TextView) findViewById(getResId("R.id.teptwo_tv_phonenumber"));
        teptwo_btn_checknumber = (Button) findViewById(getResId("R.id.teptwo_btn_checknumber"));
        tv_hint = (TextView) findViewById(getResId("R.id.tv_hint"));
        tv_hint_2 = (TextView) findViewById(getResId("R.id.tv_hint_2"));
        teptwo_btn_checknumber.setOnClickListener(forgetPasswordListener);

        teptwo_et_checknumber = (EditText) findViewById(getResId("R.id.teptwo_et_checknumber"));

        teptwo_btn_back = (Button) findViewById(getResId("R.id.teptwo_btn_back"));
        teptwo_btn_back.setOnClickListener(forgetPasswordListener);
        teptwo_btn_next = (Button) findViewById(getResId("R.id.teptwo_btn_next"));
        teptwo_btn_next.setOnClickListener(forgetPasswordListener);
        frogetpassword_steptwo_sc = (ScrollView) findViewById(getResId("R.id.frogetpassword_steptwo_sc"));

        tempthree_tv_account = (TextView) findViewById(getResId("R.id.tempthree_tv_account"));
        tempthree_et_newpassword = (EditText) findViewById(getResId("R.id.tempthree_et_newpassword"));
        tempthree_et_subnewpassword = (EditText) findViewById(getResId("R.id.tempthree_et_subnewpassword"));
        tempthree_btn_submit = (Button) findViewById(getResId("R.id.tempthree_btn_submit"));
        tempthree_btn_submit.setOnClickListener(forgetPasswordListener);
        tempthree_btn_back = (Button) findViewById(getResId("R.id.tempthree_btn_back"));
        tempthree_btn_back.setOnClickListener(forgetPasswordListener);

        stepfour_tv_current = (TextView) findViewById(getResId("R.id.stepfour_tv_current"));
        stepfour_tv_back = (TextView) findViewById(getResId("R.id.stepfour_tv_back"));
        stepfour_tv_back.setOnClickListener(forgetPasswordListener);
    }

    /**
     * Forwards each countdown tick to secondsHandler as a what=0 message, so the button is updated
     * in handleMessage rather than inside the watcher callback.
     */
    SecondsWatcher forgetpasswordWatcher = new SecondsWatcher() {
        @Override
        public void updateSeconds(String seconds) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = seconds;
            secondsHandler.sendMessage(msg);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread, so handleMessage can touch views.
     */
    @SuppressLint("HandlerLeak")
    Handler secondsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String seconds = (String) msg.obj;
                    // Ticks are dropped while the code panel is not shown, so a countdown running
                    // during another step leaves the button unchanged.
                    if (teptwo_btn_checknumber == null || !llForgetPwdSecond.isShown())
                        break;
                    // Any value other than "0" becomes the label and keeps the button disabled and
                    // grey, for example "59"; "0" restores the request label, re-enables the
                    // button and restores the blue colour.
                    if (!seconds.equals("0")) {
                        teptwo_btn_checknumber.setText(seconds);
                        teptwo_btn_checknumber.setEnabled(false);
                        teptwo_btn_checknumber.setTextColor(Color.parseColor("#949494"));
                    } else if (seconds.equals("0")) {
                        teptwo_btn_checknumber.setText(getString(getResId("R.string.ralrotix_idCard_GetVCode")));
                        teptwo_btn_checknumber.setEnabled(true);
                        teptwo_btn_checknumber.setTextColor(Color.parseColor("#19B1EA"));
                    }
                    break;
            }
        }
    };

    /**
     * Nothing loads up front; every request starts from a button click.
     */
    @Override
    protected void loadData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and paired with the removal in onPause, so ticks during a
        // pause are missed and the button catches up on the next tick.
        TimeFactory.creator(0).getTimeChange().addWatcher(forgetpasswordWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        TimeFactory.creator(0).getTimeChange().removeWatcher(forgetpasswordWatcher);
    }

    private static final String TAG = "YKHWForgetPasswordActivity";


}
