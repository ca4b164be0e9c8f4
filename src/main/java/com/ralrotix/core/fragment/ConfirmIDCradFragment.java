/*
 * Shows, for confirmation, the name, ID number and adult or minor label taken from its arguments.
 * The re-enter button replaces this dialog with IdCardFragment and hands it the unchanged argument
 * bundle.
 */
package com.ralrotix.core.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrotix.core.callback.SdkOnClickInterface;
import com.ralrotix.core.fragment.base.AbsDialogFragment;

public class ConfirmIDCradFragment extends AbsDialogFragment {

    private TextView ralrotix_confrim_username_tv;
    private TextView ralrotix_confrim_idCard_tv;
    private String ageStatus;

    private String check_idCard_userName;
    private String check_idCard_numBer;
    private TextView ralrotix_idCard_result;
    private String check_idCard_result;

    @Override
    protected int getLayoutRes() {
        return getResId("R.layout.ralrotix_confirm_idcard_fragment_layout");
    }

    @Override
    protected void bindView(View v) {

        ralrotix_confrim_username_tv = v.findViewById(getResId("R.id.ralrotix_confrim_username_tv"));
        ralrotix_confrim_idCard_tv = v.findViewById(getResId("R.id.ralrotix_confrim_idCard_tv"));
        ralrotix_idCard_result = v.findViewById(getResId("R.id.ralrotix_idCard_result"));
        Bundle bundle = getArguments();
        if (bundle != null) {
            check_idCard_userName = bundle.getString("idCard");
            check_idCard_numBer = bundle.getString("idCardNumber");
            // getBoolean returns false when the key is absent, so a missing idCardAge shows the
            // minor label.
            if (bundle.getBoolean("idCardAge")) {
                check_idCard_result = "已成年";
            } else {
                check_idCard_result = "未成年";
            }
            // The same String status IdCardFragment reads from these arguments.
            ageStatus = bundle.getString("ageStatus");
        }
        // Without arguments the name and number texts stay null and the result label is never set.
        ralrotix_confrim_username_tv.setText(check_idCard_userName);
        ralrotix_confrim_idCard_tv.setText(check_idCard_numBer);
        ralrotix_idCard_result.setText(check_idCard_result);

        v.findViewById(getResId("R.id.ralrotix_repet_inputIdCard_btn")).setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View view) {
                // Passes getArguments() as it stands, so IdCardFragment receives the same name,
                // number and age values.
                replace(getArguments(), ConfirmIDCradFragment.this, IdCardFragment.class);
            }
        });

        v.findViewById(getResId("R.id.ralrotix_confirm_inputIdCard_btn")).setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View view) {
                showProgress();
            }
        });

    }

    @Override
    public void loadData() {

    }


}
