/*
 * Logs a user in with a migration code and its password inside a dialog and reports the outcome to
 * the login-details callback from SdkCallManager. bindView captures that callback once, then wires
 * clear icons for both fields, a close button that reports cancellation, and a go button that
 * calls RalroTix.loginWithMigrationCode. A successful login sets an OK result on the host
 * activity, closes the dialog and forwards the response marked as a switch. A failed login only
 * shows a message.
 */
package com.ralrotix.core.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralrotix.core.RalroTix;
import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.fragment.base.AbsDialogFragment;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.CustomeToast;
import com.ralrotix.core.utils.ResourceUtils;

public class InheritanceCodeFragment extends AbsDialogFragment {

    private EditText ralrotix_code_edit, ralrotix_code_phone_code_edit;
    private View ralrotix_delete_account_imageView;
    private View ralrotix_delete_code_imageView;
    private View login_close_imageView;
    private Button ralrotix_code_go_btn;

    @Override
    public void loadData() {

    }

    @Override
    protected int getLayoutRes() {
        return getResId("R.layout.ralrotix_platfrom_inheritance_code_fragment_layout");
    }

    /**
     * Raw CallBack fetched in bindView. Both the close path and the success path report through
     * it, so it must be assigned before either click can happen.
     */
    private CallBack switchDetailsCallBack;

    @Override
    protected void bindView(View view) {
        switchDetailsCallBack = SdkCallManager.getInstance().getLoginDetailsCallBack();
        login_close_imageView = view.findViewById(getResId("R.id.login_close_imageView"));
        login_close_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, then SdkCommon.ERROR_CODE_SWITCH_CANCEL is
                // reported with null data.
                dismissDialog();
                switchDetailsCallBack.onFail(new ResponseMod<LoginDetails>(SdkCommon.ERROR_CODE_SWITCH_CANCEL, "操作取消", null));
            }
        });

        ralrotix_code_edit = view.findViewById(getResId("R.id.ralrotix_code_edit"));

        ralrotix_code_phone_code_edit = view.findViewById(getResId("R.id.ralrotix_code_phone_code_edit"));

        ralrotix_code_go_btn = view.findViewById(getResId("R.id.ralrotix_code_go_btn"));

        ralrotix_delete_account_imageView = view.findViewById(getResId("R.id.ralrotix_delete_account_imageView"));
        ralrotix_delete_code_imageView = view.findViewById(getResId("R.id.ralrotix_delete_code_imageView"));

        setTextChangeListener(ralrotix_code_edit, ralrotix_delete_account_imageView);
        setTextChangeListener(ralrotix_code_phone_code_edit, ralrotix_delete_code_imageView);

        ralrotix_code_go_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String migrationCode = ralrotix_code_edit.getText().toString();
                String migrationPassWord = ralrotix_code_phone_code_edit.getText().toString();

                // Both fields must be non-empty; otherwise a toast is shown and no login request
                // is made.
                if (TextUtils.isEmpty(migrationCode) || TextUtils.isEmpty(migrationPassWord)) {
                    CustomeToast.show(getActivity(), ResourceUtils.getString(getContext(),"R.string.ralrotix_code_password_noempty"));
                    return;
                }

                showProgress();

                RalroTix.loginWithMigrationCode(migrationCode,migrationPassWord, new CallBack<LoginDetails>() {

                    @Override
                    public void onSuccess(ResponseMod<LoginDetails> mData) {
                        hideProgress();
                        // The host activity receives RESULT_OK with an extra named result set to
                        // 0.
                        Intent intent = new Intent();
                        intent.putExtra("result", 0);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        // Both the fragment's own dismiss and dismissDialog run before the success
                        // toast is shown.
                        InheritanceCodeFragment.this.dismiss();
                        dismissDialog();
                        CustomeToast.show(getActivity(), getString(getResId("R.string.XG_Login_success")));
                        // The message is replaced by the marker switch before the response is
                        // forwarded to the login-details callback.
                        mData.msg = "switch";
                        switchDetailsCallBack.onSuccess(mData);
                    }

                    @Override
                    public void onFail(ResponseMod<LoginDetails> mData) {
                        hideProgress();
                        // A fixed English text is used when the server message is empty. The
                        // dialog stays open for another attempt.
                        String msg = "Inheritance code error.";
                        if (!TextUtils.isEmpty(mData.msg)) msg = mData.msg;
                        CustomeToast.show(getActivity(), msg);
                    }
                });
            }
        });
    }
}
