/*
 * Shows a phone-number login dialog in which the user requests an SMS code, types it, and submits
 * both to CoreService.loginWithPhoneCode. The result goes to the login callback held by
 * SdkCallManager. bindView wires every listener and prefills the number, first from the current
 * user when their login type is "phone" and then from LoginDetails passed under the "ageStatus"
 * argument. A successful code request starts the shared timer, which locks the request button for
 * sixty seconds; hiding or destroying the fragment cancels it. A double back press or the close
 * icon dismisses the dialog with failure code 8006, and a successful login dismisses it with code
 * 0.
 */
package com.ralrotix.core.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.callback.SdkOnClickInterface;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.fragment.base.AbsDialogFragment;
import com.ralrotix.core.manager.CurrentUser;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.core.CoreComponent;
import com.ralrotix.core.plugins.core.CoreService;
import com.ralrotix.core.utils.CustomeToast;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.SPUtils;

public class LoginFragment extends AbsDialogFragment {
    private ImageView ralrotix_delete_account_imageView, ralrotix_delete_phoneCode_imageView;
    private static final String KEY_TCONTROLLER = "ralrotixController";
    private EditText ralrotix_login_phone_edit, ralrotix_login_phone_code_edit;
    private Button ralrotix_login_Get_phoneCode, ralrotix_login_go_btn;
    private LinearLayout ralrotix_login_linear_view, ralrotix_login_load_code_btn;
    private ImageView login_close_imageView;
    /**
     * Set by the first back press and cleared by handler two seconds later; being static, the flag
     * is shared by every instance of this fragment.
     */
    private static boolean isExit = false;


    @Override
    protected int getLayoutRes() {
        // Resources in this class are resolved by name through getResId, using strings such as
        // "R.layout.…", not generated R constants.
        return getResId("R.layout.ralrotix_platfrom_login_fragment_layout");
    }

    @Override
    protected void bindView(View view) {
        NavigationBarStatusBar(getActivity(), true);
        // When CoreComponent reports isSynofen, the root layout's background is replaced with the
        // alternate drawable.
        if (CoreComponent.getInstance().isSynofen()) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(getResId("R.id.ralrotix_background"));
            linearLayout.setBackgroundResource(getResId("R.drawable.ralrotix_sdk_background_new"));
        }
        ralrotix_login_load_code_btn = (LinearLayout) view.findViewById(getResId("R.id.ralrotix_login_load_code_btn"));
        // Back pressed twice within two seconds cancels the login
        onKeyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the key-down counts; the key-up of the same press is consumed.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // The first press arms the flag and schedules message 0 for 2000 ms later; a
                    // press before handler clears the flag dismisses and reports failure 8006. For
                    // example, presses at 0 s and 1.5 s cancel the login, while presses at 0 s and
                    // 2.5 s only re-arm the flag.
                    if (!isExit) {
                        isExit = true;
                        handler.sendEmptyMessageDelayed(0, 2000);
                    } else {
                        dismissDialog();
                        SdkCallManager.getInstance().getLoginDetailsCallBack().onFail(new ResponseMod<LoginDetails>(8006, "取消登录", null));
                    }
                    return true;
                }
                // Keys other than back are not consumed, so the dialog handles them as usual.
                return false;
            }
        };
        ralrotix_login_phone_edit = (EditText) view.findViewById(getResId("R.id.ralrotix_login_phone_edit"));
        ralrotix_login_phone_code_edit = (EditText) view.findViewById(getResId("R.id.ralrotix_login_phone_code_edit"));
        Bundle bundle = getArguments();

        // Account data passed by the caller is kept in the loginDetails field and used to prefill
        // the phone field.
        if (bundle != null && bundle.containsKey("ageStatus")) {
            loginDetails = (LoginDetails) bundle.getSerializable("ageStatus");
            if (loginDetails != null) {
                ralrotix_login_phone_edit.setText(loginDetails.account);
            }
        }
        login_close_imageView = (ImageView) view.findViewById(getResId("R.id.login_close_imageView"));
        login_close_imageView.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {
                // Unlike the back-key path, the failure is reported before the dialog is
                // dismissed.
                SdkCallManager.getInstance().getLoginDetailsCallBack().onFail(new ResponseMod<LoginDetails>(8006, "取消登录", null));
                dismissDialog();
            }
        });
        ralrotix_login_go_btn = (Button) view.findViewById(getResId("R.id.ralrotix_login_go_btn"));
        ralrotix_login_linear_view = (LinearLayout) view.findViewById(getResId("R.id.ralrotix_login_linear_view"));
        ralrotix_login_linear_view.measure(0, 0);
        ralrotix_delete_account_imageView = (ImageView) view.findViewById(getResId("R.id.ralrotix_delete_account_imageView"));
        ralrotix_delete_phoneCode_imageView = (ImageView) view.findViewById(getResId("R.id.ralrotix_delete_phoneCode_imageView"));
        // Both clear icons start hidden.
        ralrotix_delete_account_imageView.setVisibility(View.GONE);
        ralrotix_delete_phoneCode_imageView.setVisibility(View.GONE);

        CurrentUser currentUser = UserManager.getCurrentUser();
        if (currentUser.getLoginType().equalsIgnoreCase("phone")) {
            ralrotix_login_phone_edit.setText(currentUser.getAccount());
        }

        // This runs after the current-user prefill, so an account passed in the arguments
        // overrides the saved phone login.
        if (loginDetails != null) {
            ralrotix_login_phone_edit.setText(loginDetails.account);
        }
        if (!ralrotix_login_go_btn.isClickable()) {
            ralrotix_login_go_btn.setClickable(true);
        }

        ralrotix_login_Get_phoneCode = (Button) view.findViewById(getResId("R.id.ralrotix_login_Get_phoneCode"));
        ralrotix_login_Get_phoneCode.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {

                setAnimateAction(ralrotix_login_Get_phoneCode);
                // Focus moves to the code field as soon as the button is tapped, before the number
                // is checked.
                ralrotix_login_phone_code_edit.setFocusable(true);
                ralrotix_login_phone_code_edit.setFocusableInTouchMode(true);
                ralrotix_login_phone_code_edit.requestFocus();

                final String phone = ralrotix_login_phone_edit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    CustomeToast.show(getActivity(), getString(getResId("R.string.ralrotix_idCard_PhoneNumber_Emapty")));
                } else {
                    // Accepts exactly eleven digits starting with 1: "13800000000" passes, while
                    // "23800000000" and the ten-digit "1380000000" both fail.
                    String valCode = "^1[0-9]{10}$";
                    boolean isPhoneValid = phone.matches(valCode);
                    if (isPhoneValid == false) {
                        CustomeToast.show(getActivity(), getString(getResId("R.string.ralrotix_idCard_Error_PhoneNumber")));

                    } else {
                        // The progress is hidden in both callbacks before the isAdded check, so it
                        // is cleared even when the fragment has been closed.
                        showProgress();
                        new CoreService().getPhoneVtifyCode(phone, 1, new CallBack<DefaultDetails>() {
                            @Override
                            public void onSuccess(ResponseMod<DefaultDetails> mod) {
                                hideProgress();
                                // Closed while the request was out: no toast or countdown.
                                if (!isAdded()) {
                                    return;
                                }
                                CustomeToast.show(getActivity(), getString(getResId("R.string.ralrotix_idCard_SendCode_Success")));
                                // The countdown starts only after the server accepts the request,
                                // so a failed request leaves the button usable.
                                timer.start();
                            }

                            @Override
                            public void onFail(ResponseMod<DefaultDetails> mod) {
                                hideProgress();
                                if (!isAdded()) {
                                    return;
                                }
                                // The failure toast uses fixed text asking the user to retry, not
                                // the server's message.
                                CustomeToast.show(getActivity(), "获取验证码失败,请重试");
                            }
                        });

                    }
                }
            }

        });

        ralrotix_login_go_btn.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {
                // The "is_phone" flag is stored on every tap, before any field is validated.
                SPUtils.getInstance().put("is_phone", true);

                setAnimateAction(ralrotix_login_go_btn);
                final String phone = ralrotix_login_phone_edit.getText().toString();
                final String code = ralrotix_login_phone_code_edit.getText().toString();
                // Checks run in order: empty phone, empty code, then phone format. The format
                // error uses a different string resource from the one on the code-request path.
                if (TextUtils.isEmpty(phone)) {
                    CustomeToast.show(getActivity(), getString(getResId("R.string.ralrotix_idCard_PhoneNumber_Emapty")));
                } else {
                    if (TextUtils.isEmpty(code)) {
                        CustomeToast.show(getActivity(), getString(getResId("R.string.ralrotix_idCard_SendCode_Empaty")));
                    } else {
                        String valCode = "^1[0-9]{10}$";
                        boolean isPhoneValid = phone.matches(valCode);
                        if (isPhoneValid == false) {
                            CustomeToast.show(getActivity(), getString(getResId("R.string.ralrotix_idCard_PhoneNumber_Invalue")));
                        } else {
                            showProgress();
                            new CoreService().loginWithPhoneCode(phone, code, new CallBack<LoginDetails>() {
                                @Override
                                public void onSuccess(ResponseMod<LoginDetails> mod) {
                                    // This local variable shadows the loginDetails field, which
                                    // stays unchanged.
                                    LoginDetails loginDetails = mod.data;
                                    hideProgress();
                                    dismissDialog();
                                    // The toast is shown on the activity held by SdkCommon,
                                    // because the dialog has already been dismissed.
                                    CustomeToast.loginPoregress(SdkCommon.getInstance().getActivity(), loginDetails.account);
                                    SdkCallManager.getInstance().getLoginDetailsCallBack().onSuccess(new ResponseMod<LoginDetails>(0, "登陆成功", loginDetails));
                                }

                                @Override
                                public void onFail(ResponseMod<LoginDetails> mod) {
                                    // On failure the dialog stays open and only the server's
                                    // message is shown; the login callback is not notified, so the
                                    // user can retry.
                                    hideProgress();
                                    CustomeToast.show(getActivity(), mod.msg);
                                }
                            });
                        }
                    }
                }
            }
        });
        setTextChangeListener(ralrotix_login_phone_edit, ralrotix_delete_account_imageView);
        setTextChangeListener(ralrotix_login_phone_code_edit, ralrotix_delete_phoneCode_imageView, 4);
    }

    @Override
    public void loadData() {
    }

    /**
     * Runs for 60 s with one tick per second. onTick keeps the request button unclickable and
     * grey, and onFinish restores the label, the background and clickability.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            ralrotix_login_Get_phoneCode.setClickable(false);
            // Integer division truncates: 59400 ms remaining shows "(59s)".
            ralrotix_login_Get_phoneCode.setText("(" + millisUntilFinished / 1000 + "s)");
            ralrotix_login_load_code_btn.setBackgroundResource(getResId("R.drawable.ralrotix_sdk_button_ground_gray"));

        }

        @Override
        public void onFinish() {
            ralrotix_login_Get_phoneCode.setClickable(true);
            ralrotix_login_Get_phoneCode.setText(getString(getResId("R.string.ralrotix_idCard_GetVCode")));
            ralrotix_login_load_code_btn.setBackgroundResource(getResId("R.drawable.ralrotix_sdk_button_ground"));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("onDestroy");
        // The timer is cancelled here and in onDestroyView, so no tick touches the views after
        // they are gone.
        timer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d("onDestroyView");
        timer.cancel();
    }

    /**
     * cancel() does not call onFinish, so onFinish is called here to restore the label and the
     * button for when the dialog is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        if (hidden) {
            LogUtils.d("onHiddenChanged: " + true);
            timer.cancel();
            timer.onFinish();
        }
    }

    /**
     * Any message clears isExit; the only message sent is the delayed 0 from the back-key
     * listener.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            isExit = false;
        }
    };

    /**
     * Filled from the "ageStatus" argument in bindView; it is null when no such argument was
     * passed.
     */
    LoginDetails loginDetails = null;

}
