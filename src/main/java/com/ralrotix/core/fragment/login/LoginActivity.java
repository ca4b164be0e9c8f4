/*
 * Runs the SDK's login screen: account and password fields filled from the saved user list, a
 * dropdown for switching or deleting saved accounts, a guest login, buttons for third-party login
 * and links to register or reset a password. Password, guest and third-party logins all report to
 * loginDetailsCallBack, which hides the progress view and passes the result on to the callback
 * held by SdkCallManager. The screen closes only on success. Third-party buttons are told apart by
 * view id in loginSdkClick, which loads a plugin component by class name. That component is kept
 * in loginComponent so onActivityResult can pass results back to it.
 */
package com.ralrotix.core.fragment.login;

import android.content.Intent;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.callback.SdkOnClickInterface;
import com.ralrotix.core.common.CustomeMessageCommon;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.fragment.base.AbsActivity;
import com.ralrotix.core.manager.CurrentUser;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.PluginManage;
import com.ralrotix.core.plugins.core.CoreComponent;
import com.ralrotix.core.plugins.third.IThirdComponent;
import com.ralrotix.core.utils.CustomeToast;
import com.ralrotix.core.utils.DialogUtils;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.SPUtils;
import com.ralrotix.core.view.PopWindowClearCallback;
import com.ralrotix.core.view.SpinerPopWindow;

import java.util.LinkedList;

/**
 * Description: 登录窗口
 */
public class LoginActivity extends AbsActivity {
    /**
     * Saved users from UserManager. It is re-read in initEditView and on every tap of the switch
     * control, and the delete handler removes entries from it in place. Dropdown positions are
     * indexes into this list.
     */
    private LinkedList<CurrentUser> list;


    private LinearLayout btn_mc_platform_facebooklogin;
    private LinearLayout btn_mc_platform_twitterlogin;
    private LinearLayout btn_mc_platform_linelogin;
    private LinearLayout btn_mc_platform_googlelogin;
    private LinearLayout btn_mc_platform_toquickregister;

    private EditText edt_mc_platform_login_account;//登录帐号
    private EditText edt_mc_platform_login_password;//登录密码

    private ImageView iv_mch_login_switch_account;// 切换和收缩用户列表的标识
    private SpinerPopWindow mSpinerPopWindow;//切换用户的下拉列表
    /**
     * True while the dropdown counts as closed. The switch click toggles it, and dismissListener
     * sets it back to true.
     */
    private boolean accountListClosed = true;

    private LinearLayout ll_facebooklogin;
    private LinearLayout ll_twitterlogin;
    private LinearLayout ll_linelogin;
    private LinearLayout ll_googlelogin;

    private LinearLayout ll_qqlogin;
    private LinearLayout ll_wxlogin;
    private LinearLayout ll_wblogin;
    private LinearLayout ll_amazonlogin;

    private LinearLayout ll_mch_qqlogin;
    private LinearLayout ll_mch_wxlogin;
    private LinearLayout ll_bdlogin;

    /**
     * Component loaded by the last third-party click. It stays null until a click loads one, and
     * it is reset to null at the start of each such click.
     */
    private IThirdComponent loginComponent;

    private boolean booleanOpenEye = false;//眼睛的状态
    private ImageView iv_mch_login_eye;//登录密码右边的眼睛
    private TextView tv_mch_login_to_register;


    @Override
    protected void initView() {
        // Closing here finishes the screen without calling either side of the login callback.
        findViewById(getResId("R.id.mch_tv_login_close")).setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {
                //点击关闭登录窗口
                LoginActivity.this.finish();
            }
        });
        // initContentView has to run before initButtonOnClick, because the listeners are attached
        // to the fields it assigns. initEditView assigns the edit fields that the dropdown
        // listeners write to.
        initContentView();//初始化内容视图
        initButtonOnClick();//初始化点击事件
        initEditView();//初始化编辑窗口
        initRegister();//初始化注册帐号视图
    }

    /**
     * The ll_* containers assigned to fields are the ones loadData may hide. The btn_* views and
     * ll_qqlogin, ll_wxlogin, ll_wblogin and ll_amazonlogin are the click targets.
     */
    private void initContentView() {
        ll_facebooklogin = (LinearLayout) findViewById(getResId("R.id.ll_facebooklogin"));
        ll_twitterlogin = (LinearLayout) findViewById(getResId("R.id.ll_twitterlogin"));
        ll_linelogin = (LinearLayout) findViewById(getResId("R.id.ll_linelogin"));
        ll_googlelogin = (LinearLayout) findViewById(getResId("R.id.ll_googlelogin"));
        LinearLayout ll_qucklogin = (LinearLayout) findViewById(getResId("R.id.ll_qucklogin"));
        ll_mch_qqlogin = (LinearLayout) findViewById(getResId("R.id.ll_mch_qqlogin"));
        ll_mch_wxlogin = (LinearLayout) findViewById(getResId("R.id.ll_mch_wxlogin"));
        LinearLayout ll_mch_wblogin = (LinearLayout) findViewById(getResId("R.id.ll_mch_wblogin"));
        LinearLayout ll_mch_bdlogin = (LinearLayout) findViewById(getResId("R.id.ll_mch_bdlogin"));
        LinearLayout ll_mch_amazonlogin = (LinearLayout) findViewById(getResId("R.id.ll_mch_amazonlogin"));

        btn_mc_platform_facebooklogin = (LinearLayout) findViewById(getResId("R.id.btn_mc_platform_facebooklogin"));
        btn_mc_platform_twitterlogin = (LinearLayout) findViewById(getResId("R.id.btn_mc_platform_twitterlogin"));
        btn_mc_platform_linelogin = (LinearLayout) findViewById(getResId("R.id.btn_mc_platform_linelogin"));
        btn_mc_platform_googlelogin = (LinearLayout) findViewById(getResId("R.id.btn_mc_platform_googlelogin"));
        btn_mc_platform_toquickregister = (LinearLayout) findViewById(getResId("R.id.btn_mc_platform_toquickregister"));

        ll_qqlogin = (LinearLayout) findViewById(getResId("R.id.ll_qqlogin"));
        ll_wxlogin = (LinearLayout) findViewById(getResId("R.id.ll_wxlogin"));
        ll_wblogin = (LinearLayout) findViewById(getResId("R.id.ll_wblogin"));
        ll_amazonlogin = (LinearLayout) findViewById(getResId("R.id.ll_amazonlogin"));
    }


    /**
     * 初始化按钮的 按钮点击处理
     */
    private void initButtonOnClick() {
        // All four buttons share one listener, which picks the provider by comparing the clicked
        // view's id.
        btn_mc_platform_facebooklogin.setOnClickListener(loginSdkClick);
        btn_mc_platform_twitterlogin.setOnClickListener(loginSdkClick);
        btn_mc_platform_linelogin.setOnClickListener(loginSdkClick);
        btn_mc_platform_googlelogin.setOnClickListener(loginSdkClick);
        btn_mc_platform_toquickregister.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {
                //点击游客登录
                showProgress();
                // The guest login shows the same progress view, and loginDetailsCallBack hides it
                // again on success or failure.
                CoreComponent.getInstance().loginGuest(loginDetailsCallBack);
            }
        });

        ll_qqlogin.setOnClickListener(loginSdkClick);
        ll_wxlogin.setOnClickListener(loginSdkClick);
        ll_wblogin.setOnClickListener(loginSdkClick);
        ll_amazonlogin.setOnClickListener(loginSdkClick);
    }


    /**
     * 监听下拉列表的隐藏
     */
    private final PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() { // 当下拉列表隐藏时候调用
        // Also runs when the popup closes by itself, not only on an item tap, so the flag and the
        // arrow icon stay in step with what is on screen.
        public void onDismiss() {
            accountListClosed = true;
            iv_mch_login_switch_account.setImageResource(getResId("R.drawable.ykhw_account_down"));
        }
    };

    /**
     * 监听下拉列表点击事件
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The popup is dismissed first. The guard after it covers a list left empty, and in
            // that case the fields stay as they are.
            mSpinerPopWindow.dismiss();//点击完成之后，列表的消失
            if (list == null || list.size() == 0) {
                return;
            }
            // Both fields are filled from the saved user at the tapped position.
            edt_mc_platform_login_account.setText(list.get(position).getAccount());
            edt_mc_platform_login_password.setText(list.get(position).getPassword());
        }
    };

    /**
     * 监听下拉列表的删除点击事件
     */
    private final PopWindowClearCallback itemClearListener = new PopWindowClearCallback() {
        @Override
        public void reslut(final int position) {
            //弹出提示框
            CustomeMessageCommon customeMessageCommon = new CustomeMessageCommon();
            customeMessageCommon.setTitle(LoginActivity.this.getResources().getString(getResId("R.string.XG_Public_Hint")));
            customeMessageCommon.setMessage(LoginActivity.this.getResources().getString(getResId("R.string.XG_Dialog_Hint_1")));
            customeMessageCommon.setApplicationContext(getApplicationContext());
            customeMessageCommon.setOk(LoginActivity.this.getResources().getString(getResId("R.string.XG_Public_OK")));
            customeMessageCommon.setCancel(LoginActivity.this.getResources().getString(getResId("R.string.XG_Public_Cancel")));
            customeMessageCommon.setContext(LoginActivity.this);
            DialogUtils.showCustomeMessage(customeMessageCommon, new CallBack<DefaultDetails>() {
                @Override
                public void onSuccess(ResponseMod<DefaultDetails> mod) {
                    if (list == null) {
                        return;
                    }
                    if (list.size() == 0) {
                        return;
                    }
                    // The account is read before the removal, so the comparison below can still
                    // match the deleted entry.
                    String account = list.get(position).getAccount();
                    UserManager.removeCurrentUser(list.get(position));
                    list.remove(position);
                    // The shortened list is saved as JSON under the key, after removing the entry
                    // from UserManager and from the local list.
                    SPUtils.getInstance().put("current_password_user_list", new Gson().toJson(list));
                    // If the deleted account is the one shown, the fields move to the first
                    // remaining user, or are cleared when none is left. Example: with saved users
                    // a, b and c, and a shown, deleting a at position 0 fills in b.
                    if (edt_mc_platform_login_account.getText().toString().trim().equals(account)) {
                        if (list.size() > 0) {
                            edt_mc_platform_login_account.setText(list.get(0).getAccount());
                            edt_mc_platform_login_password.setText(list.get(0).getPassword());
                        } else {
                            edt_mc_platform_login_account.setText("");
                            edt_mc_platform_login_password.setText("");
                        }
                    }
                    // The popup is closed after the delete. Each open builds a new popup from a
                    // freshly read list.
                    mSpinerPopWindow.dismiss();
                }

                @Override
                public void onFail(ResponseMod<DefaultDetails> mod) {

                }
            });
        }
    };


    /**
     * 初始化编辑窗口
     */
    private void initEditView() {
        //获取当前的信息
        list = UserManager.getUserPasswordLinkValue();
        // With no saved users this empty CurrentUser supplies whatever account and password both
        // fields get.
        CurrentUser currentUser = new CurrentUser();
        if (list != null && list.size() > 0) {
            // Takes the last entry of the list. For example, with 3 saved users it reads index 2.
            currentUser = list.get(UserManager.getUserPasswordLinkValue().size() - 1);
        }
        edt_mc_platform_login_account = (EditText) findViewById(getResId("R.id.edt_mc_platform_login_account"));//登录帐号
        edt_mc_platform_login_account.setText(currentUser.getAccount());
        edt_mc_platform_login_password = (EditText) findViewById(getResId("R.id.edt_mc_platform_login_password"));//登录密码
        edt_mc_platform_login_password.setText(currentUser.getPassword());

        RelativeLayout rl_mch_login_acc_clear = (RelativeLayout) findViewById(getResId("R.id.rl_mch_login_acc_clear"));//清空帐号内容
        RelativeLayout rl_mch_login_pwd_clear = (RelativeLayout) findViewById(getResId("R.id.rl_mch_login_pwd_clear"));//清空密码内容
        // Each field is paired with its own clear control through the base class helper.
        setTextChangeListener(edt_mc_platform_login_account, rl_mch_login_acc_clear);
        setTextChangeListener(edt_mc_platform_login_password, rl_mch_login_pwd_clear);


        RelativeLayout rl_mch_login_switch_account = (RelativeLayout) findViewById(getResId("R.id.rl_mch_login_switch_account"));
        iv_mch_login_switch_account = (ImageView) findViewById(getResId("R.id.iv_mch_login_switch_account"));

        RelativeLayout rl_mch_login_eye = (RelativeLayout) findViewById(getResId("R.id.rl_mch_login_eye"));
        iv_mch_login_eye = (ImageView) findViewById(getResId("R.id.iv_mch_login_eye"));

        Button btn_mc_platform_login = (Button) findViewById(getResId("R.id.btn_mc_platform_login"));

        rl_mch_login_eye.setOnClickListener(new SdkOnClickInterface() {
                                                @Override
                                                public void onViewClick(View v) {
                                                    // The icon toggles between two modes. Masked mode
                                                    // uses the text class with the password variation,
                                                    // and visible mode sets only the visible-password
                                                    // variation. The booleanOpenEye flag and the icon
                                                    // follow the current mode.
                                                    if (booleanOpenEye) {
                                                        booleanOpenEye = false;
                                                        edt_mc_platform_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                                        iv_mch_login_eye.setImageResource(getResId("R.drawable.ykhw_eye_close"));
                                                    } else {
                                                        booleanOpenEye = true;
                                                        edt_mc_platform_login_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                                                        iv_mch_login_eye.setImageResource(getResId("R.drawable.ykhw_eye_open"));
                                                    }
                                                    // Puts the caret back at the end of the password
                                                    // after the input type changes.
                                                    Selection.setSelection(edt_mc_platform_login_password.getText(), edt_mc_platform_login_password.length());
                                                }
                                            }
        );

        rl_mch_login_switch_account.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {
                // The list is re-read on each tap so the dropdown shows entries saved or deleted
                // since the last open.
                list = UserManager.getUserPasswordLinkValue();
                Selection.setSelection(edt_mc_platform_login_account.getText(), edt_mc_platform_login_account.length());
                // The flag and the up arrow are set before the empty check. With no saved users
                // the arrow points up but no popup appears, and the next tap only flips it back.
                if (accountListClosed) {
                    accountListClosed = false;
                    iv_mch_login_switch_account.setImageResource(getResId("R.drawable.ykhw_account_up"));
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // A new popup is built on each open. Its width matches the account field and
                    // it drops 10 pixels below it.
                    mSpinerPopWindow = new SpinerPopWindow(LoginActivity.this, list, itemClickListener, itemClearListener);
                    mSpinerPopWindow.setBackgroundDrawable(getResources().getDrawable(getResId("R.drawable.ykhw_circle_5dp_pop_gray")));
                    mSpinerPopWindow.setOnDismissListener(dismissListener);
                    mSpinerPopWindow.setWidth(edt_mc_platform_login_account.getWidth());
                    mSpinerPopWindow.showAsDropDown(edt_mc_platform_login_account, 0, 10);
                } else {
                    // This branch only resets the flag and the arrow icon.
                    accountListClosed = true;
                    iv_mch_login_switch_account.setImageResource(getResId("R.drawable.ykhw_account_down"));
                }
            }
        });
        btn_mc_platform_login.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {
                // Both values are trimmed, so leading or trailing spaces in the password are
                // dropped before the login call.
                String account = edt_mc_platform_login_account.getText().toString().trim();
                String password = edt_mc_platform_login_password.getText().toString().trim();
                showProgress();
                CoreComponent.getInstance().login(account, password, loginDetailsCallBack);
            }
        });
    }

    /**
     * 设置注册视图
     */
    private void initRegister() {
        // Register and forgot password each start their own activity without finishing this one.
        tv_mch_login_to_register = (TextView) findViewById(getResId("R.id.tv_mch_login_to_register"));
        tv_mch_login_to_register.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {
                //点击注册信息
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // Starting RegisterActivity leaves this login screen in place under it.
                LoginActivity.this.startActivity(intent);
            }
        });
        findViewById(getResId("R.id.tv_mch_platform_forgment_pwd")).setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {
                //点击忘记密码
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                // Starting ForgetPasswordActivity also leaves this screen open under it.
                LoginActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {

        // Each provider container is hidden when its SdkCommon support flag is false. This needs
        // the fields set in initContentView. Only Line, Facebook, Twitter, QQ, WeChat and Google
        // are checked here.
        if (!SdkCommon.SUPPORT_LINE) {
            LogUtils.e("不支持: Line");
            ll_linelogin.setVisibility(View.GONE);
        }

        if (!SdkCommon.SUPPORT_FACEBOOK) {
            LogUtils.e("不支持: Facebook");
            ll_facebooklogin.setVisibility(View.GONE);
        }

        if (!SdkCommon.SUPPORT_TWITTER) {
            LogUtils.e("不支持: Twitter");
            ll_twitterlogin.setVisibility(View.GONE);
        }

        if (!SdkCommon.SUPPORT_QQ) {
            LogUtils.e("不支持: QQ");
            ll_mch_qqlogin.setVisibility(View.GONE);
        }

        if (!SdkCommon.SUPPORT_WX) {
            LogUtils.e("不支持: WX");
            ll_mch_wxlogin.setVisibility(View.GONE);
        }

        if (!SdkCommon.SUPPORT_GOOGLE) {
            LogUtils.e("不支持: Google");
            ll_googlelogin.setVisibility(View.GONE);
        }

    }


    @Override
    protected int getContentLayoutId() {
        // The layout is looked up by name through getResId rather than by a generated constant.
        return getResId("R.layout.ralrotix_login_fragment_layout");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed to the last loaded third-party component, because provider login
        // flows may finish through an activity result.
        super.onActivityResult(requestCode, resultCode, data);
        if (loginComponent != null) {
            loginComponent.onActivityResult(requestCode, resultCode, data);
        }
    }

    final SdkOnClickInterface loginSdkClick = new SdkOnClickInterface() {
        @Override
        public void onViewClick(View v) {
            // Cleared before choosing, so a load that returns null leaves no earlier component for
            // onActivityResult.
            loginComponent = null;

            String authName = "";

            // The clicked id is compared against each button in turn. The first match picks the
            // fully qualified class name passed to PluginManage.
            if (v.getId() == btn_mc_platform_facebooklogin.getId()) {
                authName = "com.ralrotix.facebook.FacebookComponent";
            } else if (v.getId() == btn_mc_platform_twitterlogin.getId()) {
                authName = "com.ralrotix.twitter.TwitterComponent";
            } else if (v.getId() == btn_mc_platform_linelogin.getId()) {
                authName = "com.ralrotix.line.LineComponent";
            } else if (v.getId() == btn_mc_platform_googlelogin.getId()) {
                authName = "com.ralrotix.google.GoogleEmailComponent";
            } else if (v.getId() == ll_qqlogin.getId()) {
                authName = "com.ralrotix.qq.TencentQQComponent";
            } else if (v.getId() == ll_wxlogin.getId()) {
                authName = "com.ralrotix.weixin.TencentWXComponent";
            }

            // A null result means nothing is started, and this click does nothing more.
            loginComponent = PluginManage.loadAuthCompoent(authName);

            if (loginComponent != null) {
                // The component runs its own login and reports through the shared callback.
                loginComponent.login(LoginActivity.this, loginDetailsCallBack);
            }

        }
    };


    /**
     * Shared by the password, guest and third-party logins, so all of them end the same way.
     */
    final CallBack<LoginDetails> loginDetailsCallBack = new CallBack<LoginDetails>() {

        @Override
        public void onSuccess(ResponseMod<LoginDetails> mod) {
            // On success the progress view is hidden, the result goes to the SDK-level callback,
            // and the screen closes.
            hideProgress();
            SdkCallManager.getInstance().getLoginDetailsCallBack().onSuccess(mod);
            finish();
        }

        @Override
        public void onFail(ResponseMod<LoginDetails> mod) {
            // On failure the screen stays open for another try. The message from the response is
            // shown as a toast, and the failure is still passed on to the SDK-level callback.
            hideProgress();
            CustomeToast.show(LoginActivity.this, mod.msg);
            SdkCallManager.getInstance().getLoginDetailsCallBack().onFail(mod);
        }
    };
}
