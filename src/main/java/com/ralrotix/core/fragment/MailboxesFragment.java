/*
 * Shows an email verification-code dialog that binds an email (type 0), unbinds it (type 1) or
 * logs in with it (type 2), depending on the "email_type" argument. loadData reads the type, puts
 * the matching SdkCallManager callback into detailCallBack and posts the dialog title through
 * mHanlder; bindView wires the request-code and submit buttons. Requesting a code validates the
 * address, calls RalroTix.loadEmailCodeValue and, on success, starts a 180-second countdown that
 * locks the request button. Submitting sends the email and code to the CoreService call for the
 * type. Success sets RESULT_OK on the host activity and dismisses the dialog, and every outcome,
 * including closing, is passed to detailCallBack.
 */
package com.ralrotix.core.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrotix.core.RalroTix;
import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.callback.SdkOnClickInterface;
import com.ralrotix.core.code.utils.RegexUtils;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.fragment.base.AbsDialogFragment;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.core.CoreService;
import com.ralrotix.core.utils.CustomeToast;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class MailboxesFragment extends AbsDialogFragment {
    private EditText ralrotix_email_edit, ralrotix_email_code_edit;
    private Button ralrotix_login_Get_emailCode, ralrotix_emailCode_go_btn;
    private ImageView ralrotix_email_close_imageView, ralrotix_delete_email_imageView, ralrotix_delete_emailCode_imageView;
    private LinearLayout ralrotix_login_load_code_btn;
    public int T = 60;
    private TextView ralrotix_email_title;
    /**
     * Stays 0, meaning bind, when the arguments carry no "email_type".
     */
    private int type;

    @Override
    protected int getLayoutRes() {
        return getResId("R.layout.ralrotix_platfrom_email_fragment_layout");
    }

    /**
     * cancel() skips onFinish, so onFinish is called here to restore the label and re-enable both
     * controls for when the dialog is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        if (hidden) {
            timer.cancel();
            timer.onFinish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here and in onDestroyView, so no tick touches the views after
        // they are gone.
        timer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
    }

    @Override
    protected void bindView(View view) {
        ralrotix_email_close_imageView = (ImageView) view.findViewById(getResId("R.id.ralrotix_email_close_imageView"));
        ralrotix_email_close_imageView.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {
                dismissDialog();
                // The cancel message ends with the type, for example "操作取消:1" when closing an
                // unbind dialog; detailCallBack must already have been assigned by loadData.
                detailCallBack.onFail(new ResponseMod<DefaultDetails>(SdkCommon.ERROR_CODE_EMAIL_AUTH_CANCEL, "操作取消:" + type, null));
            }
        });
        ralrotix_email_edit = (EditText) view.findViewById(getResId("R.id.ralrotix_email_edit"));
        ralrotix_email_code_edit = (EditText) view.findViewById(getResId("R.id.ralrotix_email_code_edit"));
        ralrotix_email_title = (TextView) view.findViewById(getResId("R.id.ralrotix_email_title"));
        ralrotix_delete_email_imageView = (ImageView) view.findViewById(getResId("R.id.ralrotix_delete_email_imageView"));
        ralrotix_delete_emailCode_imageView = (ImageView) view.findViewById(getResId("R.id.ralrotix_delete_emailCode_imageView"));

        // Each field's clear icon is wired through the base helper.
        setTextChangeListener(ralrotix_email_edit, ralrotix_delete_email_imageView);
        setTextChangeListener(ralrotix_email_code_edit, ralrotix_delete_emailCode_imageView);

        ralrotix_login_Get_emailCode = (Button) view.findViewById(getResId("R.id.ralrotix_login_Get_emailCode"));
        ralrotix_emailCode_go_btn = (Button) view.findViewById(getResId("R.id.ralrotix_emailCode_go_btn"));
        ralrotix_login_load_code_btn = (LinearLayout) view.findViewById(getResId("R.id.ralrotix_login_load_code_btn"));

        ralrotix_login_Get_emailCode.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {
                final String email = ralrotix_email_edit.getText().toString();
                LogUtils.d("email", email);
                if (TextUtils.isEmpty(email)) {
                    CustomeToast.show(getActivity(), getResources().getString(getResId("R.string.ralrotix_string_email_empty")));
                    return;
                }
                // The format is checked only here; submit tests only for empty fields.
                if (!RegexUtils.isEmail(email)) {
                    CustomeToast.show(getActivity(), getResources().getString(getResId("R.string.ralrotix_Mail_formatError")));
                    return;
                }
                LogUtils.d("start load email code");
                showProgress();
                // On success no toast is shown; the dialog just starts the countdown.
                RalroTix.loadEmailCodeValue(email, 1, new CallBack<DefaultDetails>() {
                    @Override
                    public void onSuccess(ResponseMod<DefaultDetails> mod) {
                        hideProgress();
                        // Closed while the request was out: no countdown.
                        if (!isAdded()) {
                            return;
                        }
                        timer.start();
                    }

                    @Override
                    public void onFail(ResponseMod<DefaultDetails> mod) {
                        // Failure hides the progress through mHanlder. Because what is 2, the
                        // handler skips the title update and only calls hideProgress.
                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = 1;
                        mHanlder.sendMessage(message);
                        // The message is posted before this check, so the progress is cleared even
                        // if the fragment was closed.
                        if (!isAdded()) {
                            return;
                        }
                        CustomeToast.show(getActivity(), mod.msg);
                    }
                });

            }
        });

        ralrotix_emailCode_go_btn.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {
                final String email = ralrotix_email_edit.getText().toString();
                final String code = ralrotix_email_code_edit.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    CustomeToast.show(getActivity(), getResources().getString(getResId("R.string.ralrotix_string_email_empty")));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    CustomeToast.show(getActivity(), getResources().getString(getResId("R.string.ralrotix_string_code_empty")));
                    return;
                }
                showProgress();
                // Only types 0, 1 and 2 send a request; each request's callbacks hide the progress
                // shown above.
                if (type == 0) {
                    bind(email, code);
                } else if (type == 1) {
                    unBind(email, code);
                } else if (type == 2) {
                    switchAccount(email, code);
                }
            }
        });
    }

    private void bind(String email, String code) {
        new CoreService().bindEmailCode(email, code, new CallBack<BindDetails>() {
            @Override
            public void onSuccess(ResponseMod<BindDetails> mod) {
                hideProgress();
                // The host activity gets RESULT_OK with a "result" extra of 0 before the dialog is
                // dismissed.
                Intent intent = new Intent();
                intent.putExtra("result", 0);
                getActivity().setResult(Activity.RESULT_OK, intent);
                dismissDialog();

                // Serialized by Gson into a message such as {"type":"bind","channel":"mail"}, with
                // key order set by the HashMap, and sent as the success text alongside the
                // server's BindDetails.
                Map<String, String> bindValue = new HashMap<>();
                bindValue.put("type", "bind");
                bindValue.put("channel", "mail");
                // 绑定邮箱（修改状态）
                SPUtils.getInstance().put("is_bind_mailbox", true);
                detailCallBack.onSuccess(new ResponseMod<BindDetails>(0, new Gson().toJson(bindValue), mod.data));
            }

            @Override
            public void onFail(ResponseMod<BindDetails> mod) {
                // On a bind failure the dialog stays open for another try, and the server's
                // response is forwarded unchanged.
                LogUtils.d("绑定失败:" + mod.msg);
                hideProgress();
                CustomeToast.show(getActivity(), mod.msg);
                detailCallBack.onFail(mod);
            }
        });
    }

    private void unBind(String email, String code) {
        new CoreService().unBindEmailCode(email, code, new CallBack<UnbindDetails>() {
            @Override
            public void onSuccess(ResponseMod<UnbindDetails> mod) {
                hideProgress();
                Intent intent = new Intent();
                intent.putExtra("result", 0);
                getActivity().setResult(Activity.RESULT_OK, intent);
                dismissDialog();

                // 解绑邮箱（修改状态）
                SPUtils.getInstance().put("is_bind_mailbox", false);
                // Unlike bind, the server's response is forwarded as is, with its own code and
                // message.
                detailCallBack.onSuccess(mod);
            }

            @Override
            public void onFail(ResponseMod<UnbindDetails> mod) {
                hideProgress();
                CustomeToast.show(getActivity(), mod.msg);
                detailCallBack.onFail(mod);
            }
        });
    }

    private void switchAccount(String email, String code) {
        new CoreService().loginWithEmail(email, code, new CallBack<LoginDetails>() {
            @Override
            public void onSuccess(ResponseMod<LoginDetails> mod) {
                hideProgress();
                LogUtils.d("login with email result: " + "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
                Intent intent = new Intent();
                intent.putExtra("result", 0);
                getActivity().setResult(Activity.RESULT_OK, intent);
                dismiss();
                dismissDialog();
                // msg is overwritten with "switch" so the login callback receives a fixed marker
                // instead of the server's text.
                mod.msg = "switch";
                detailCallBack.onSuccess(mod);
            }

            @Override
            public void onFail(ResponseMod<LoginDetails> mod) {
                hideProgress();
                // Unlike bind and unbind, a failed email login also closes the dialog.
                dismissDialog();
                CustomeToast.show(getActivity(), mod.msg);
                detailCallBack.onFail(mod);
            }
        });
    }

    /**
     * Every message hides the progress; what 1 also sets the title from msg.obj, which loadData
     * supplies.
     */
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgress();
            if (msg.what == 1) {
                String title = (String) msg.obj;

                ralrotix_email_title.setText(title);
            }
        }

    };

    @Override
    public void loadData() {
        // Reads the type from the arguments and chooses the callback and the title string for it.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("email_type")) {
            type = bundle.getInt("email_type");
        }
        LogUtils.d("type::::::" + type);
        Message message = new Message();
        message.what = 1;
        // Values other than 0, 1 or 2 leave detailCallBack unassigned and message.obj unset.
        if (type == 0) {
            detailCallBack = SdkCallManager.getInstance().getBindDetailsCallBack();
            message.obj = getString(getResId("R.string.ralrotix_idCard_email_Bind"));
        }
        if (type == 1) {
            detailCallBack = SdkCallManager.getInstance().getUnbindDetailsCallBack();
            message.obj = getString(getResId("R.string.ralrotix_idCard_email_UnBind"));
        }
        if (type == 2) {
            detailCallBack = SdkCallManager.getInstance().getLoginDetailsCallBack();
            message.obj = getString(getResId("R.string.ralrotix_idCard_email_Login"));
        }
        mHanlder.sendMessage(message);
    }

    /**
     * Runs for 180 s with one tick per second; for example, 179600 ms remaining shows "(179s)".
     */
    CountDownTimer timer = new CountDownTimer(60 * 3 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            ralrotix_login_Get_emailCode.setText("(" + millisUntilFinished / 1000 + "s)");
            ralrotix_login_load_code_btn.setBackgroundResource(getResId("R.drawable.ralrotix_sdk_button_ground_gray"));
            // Both the outer layout and the button are made unclickable on every tick, and
            // onFinish re-enables both.
            ralrotix_login_load_code_btn.setClickable(false);
            ralrotix_login_Get_emailCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            ralrotix_login_Get_emailCode.setText(getString(getResId("R.string.ralrotix_idCard_GetVCode")));
            ralrotix_login_load_code_btn.setBackgroundResource(getResId("R.drawable.ralrotix_sdk_button_ground"));
            ralrotix_login_load_code_btn.setClickable(true);
            ralrotix_login_Get_emailCode.setClickable(true);
        }
    };

    /**
     * Declared as a raw CallBack so that one field can hold the bind, unbind and login callbacks,
     * which carry different detail types.
     */
    private CallBack detailCallBack;
}
