/*
 * Shows a dialog for entering a real name and an ID number, prefilled from the fragment arguments,
 * and submits them for verification. bindView reads the arguments, wires the two input fields,
 * their clear icons and the confirm button, and registers layout listeners for the bottom view.
 * The button handler validates the input locally in a fixed order and calls CoreService only when
 * every check passes. On success the returned ageStatus is wrapped into an IDCardDetails and
 * delivered to the card-details callback held by SdkCallManager before the dialog closes; on
 * failure the server message is shown and the dialog stays open.
 */
package com.ralrotix.core.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.callback.SdkOnClickInterface;
import com.ralrotix.core.entity.ChangeIDCardDetails;
import com.ralrotix.core.entity.IDCardDetails;
import com.ralrotix.core.fragment.base.AbsDialogFragment;
import com.ralrotix.core.manager.CurrentUser;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.core.CoreComponent;
import com.ralrotix.core.plugins.core.CoreService;
import com.ralrotix.core.utils.CustomeToast;
import com.ralrotix.core.utils.IdentityUtils;
import com.ralrotix.core.utils.LogUtils;

import java.util.Calendar;
import java.util.regex.Pattern;

public class IdCardFragment extends AbsDialogFragment {

    private EditText ralrotix_idCard_userName_edit, ralrotix_idCard_numBer_edit;
    private View ralrotix_idCard_realName_inputView;
    /**
     * Prefill values for the two fields; they stay empty strings when the arguments carry no
     * idCardNumber key.
     */
    private String old_idCard = "", old_UserName = "", ageStatus;

    private LinearLayout linearLayout,ralrotix_rootView;

    @Override
    protected int getLayoutRes() {
        return getResId("R.layout.ralrotix_platform_idcard_fragment");
    }

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    @Override
    protected void bindView(View view) {
        linearLayout = view.findViewById(getResId("R.id.ralrotix_background"));
        ralrotix_rootView = view.findViewById(getResId("R.id.ralrotix_rootView"));
        if (CoreComponent.getInstance().isSynofen()){
            linearLayout.setBackgroundResource(getResId("R.drawable.ralrotix_sdk_background_new"));
        }

        Bundle mBundle = getArguments();
        // Both prefill values are read under the idCardNumber check only, and the name comes from
        // the idCard key.
        if (mBundle != null && mBundle.containsKey("idCardNumber")) {
            old_idCard = mBundle.getString("idCardNumber");
            old_UserName = mBundle.getString("idCard");
        }

        if (mBundle != null && mBundle.containsKey("ageStatus")) {
            ageStatus = mBundle.getString("ageStatus");
        }

        // Defaulting to 0 keeps the equals calls below off null and selects the branch that hides
        // the re-input view.
        if (TextUtils.isEmpty(ageStatus)) {
            ageStatus = "0";
        }

        ralrotix_idCard_realName_inputView = view.findViewById(getResId("R.id.ralrotix_idCard_realName_inputView"));
        View ralrotix_idCard_reInput = view.findViewById(getResId("R.id.ralrotix_idCard_reInput"));
        LogUtils.d("xxxxxxxxxxxxxx::::" + ageStatus);


        CurrentUser mInfo = UserManager.getCurrentUser();
        LogUtils.d("xxxxxxxxxxxxxx::::" + mInfo.getAgeStatus());

        // Only ageStatus 4 or 5 shows the re-input view; INVISIBLE rather than GONE keeps its
        // space in the layout.
        if (ageStatus.equals("5") || ageStatus.equals("4")) {
            ralrotix_idCard_reInput.setVisibility(View.VISIBLE);
        } else {
            ralrotix_idCard_reInput.setVisibility(View.INVISIBLE);
        }

        View viewBottom = view.findViewById(getResId("R.id.viewBottom"));
        ralrotix_idCard_userName_edit = view.findViewById(getResId("R.id.ralrotix_idCard_userName_edit"));
        ralrotix_idCard_numBer_edit = view.findViewById(getResId("R.id.ralrotix_idCard_numBer_edit"));

        // The Next action on the name keyboard moves focus to the number field and registers
        // another layout listener built for viewBottom.
        ralrotix_idCard_userName_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                    ralrotix_idCard_numBer_edit.requestFocus();

                    ralrotix_rootView.getViewTreeObserver().addOnGlobalLayoutListener(addGlobalLayout(viewBottom));
                    return true;
                }
                return false;
            }
        });

        ImageView ralrotix_delete_idCard_Number_imageView = view.findViewById(getResId("R.id.ralrotix_delete_idCard_Number_imageView"));
        ImageView ralrotix_delete_idCard_UserName_imageView = view.findViewById(getResId("R.id.ralrotix_delete_idCard_UserName_imageView"));

        view.findViewById(getResId("R.id.ralrotix_idCard_return_imageView")).setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {

            }

        });


        // The listeners are attached before the fields are prefilled, so whatever they react to
        // also sees the initial text.
        setTextChangeListener(ralrotix_idCard_userName_edit, ralrotix_delete_idCard_UserName_imageView);
        setTextChangeListener(ralrotix_idCard_numBer_edit, ralrotix_delete_idCard_Number_imageView);

        ralrotix_idCard_userName_edit.setText(old_UserName);
        ralrotix_idCard_numBer_edit.setText(old_idCard);

        final TextView ralrotix_idCard_info_tv = view.findViewById(getResId("R.id.ralrotix_idCard_info_tv"));

        ralrotix_idCard_info_tv.setText(getResId("R.string.ralrotix_idcard_info_input"));

        final Button btn = view.findViewById(getResId("R.id.ralrotix_confrim_idCard_btn"));
        ralrotix_rootView.getViewTreeObserver().addOnGlobalLayoutListener(addGlobalLayout(viewBottom));
        btn.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {


                // Checks run in order: empty fields, name pattern, IdentityUtils.checkIDCard, then
                // age. The first failure shows its own toast and returns, so no request is sent.
                String idCard = ralrotix_idCard_numBer_edit.getText().toString();
                String userName = ralrotix_idCard_userName_edit.getText().toString();
                if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(userName)) {
                    CustomeToast.show(getActivity(), getString(getResId("R.string.ralrotix_idCard_Error_UserName_ID_Emepty")));
                    return;
                }


                if (!isNameCheck(userName)) {
                    CustomeToast.show(getActivity(), getString(getResId("R.string.ralrotix_idCard_realName_Game")));
                    return;
                }


                if (!IdentityUtils.checkIDCard(idCard)) {
                    CustomeToast.show(getActivity(), getString(getResId("R.string.ralrotix_idCard_Error_unValite")));
                    return;
                }

                if (!isAdult(idCard)) {
                    CustomeToast.show(getActivity(), getString(getResId("R.string.ralrotix_idCard_ageStatus18_Game")));
                    return;
                }

                // The progress indicator is hidden in both the success and the failure callback.
                showProgress();
                new CoreService().idChangeUserIDCard(idCard, userName, new CallBack<ChangeIDCardDetails>() {

                    @Override
                    public void onSuccess(ResponseMod<ChangeIDCardDetails> mData) {
                        hideProgress();
                        CustomeToast.show(getActivity(), "您的身份信息已上传验证");
                        // Only ageStatus is copied from the response. It is converted to a string
                        // and placed in a new IDCardDetails, which is passed on with code 0.
                        IDCardDetails.DataDTO dataDTO = new IDCardDetails.DataDTO();
                        IDCardDetails idCardDetails = new IDCardDetails();
                        dataDTO.ageStatus = mData.data.ageStatus + "";
                        idCardDetails.data = dataDTO;
                        SdkCallManager.getInstance().getCardDetailsCallBack().onSuccess(new ResponseMod<IDCardDetails>(0, "您的身份信息已上传验证", idCardDetails));
                        dismissDialog();
                    }


                    @Override
                    public void onFail(ResponseMod<ChangeIDCardDetails> mData) {
                        hideProgress();
                        // The dialog is not dismissed here, so the user can correct the input and
                        // retry.
                        CustomeToast.show(getActivity(), mData.msg);

                    }
                });
            }
        });

    }

    // Adult once the current time has passed the birthday (taken from the ID number) plus 18 years.
    private static boolean isAdult(String idcard) {
        boolean isAdult = false;
        // Input that is empty, or whose length is neither 15 nor 18, counts as not adult.
        if (TextUtils.isEmpty(idcard) || (15 != idcard.length() && 18 != idcard.length())) {
            isAdult = false;
        } else {
            // For an 18-character number, the slice from index 6 to length minus 4 holds the eight
            // birth digits yyyyMMdd. For example, MM 03 and dd 15 give Calendar month 2, because
            // months start at 0, and day 15. The year is raised by 18 and the time set to 23:59.
            String birth = idcard.substring(6, idcard.length() - 4);
            Calendar birthday = Calendar.getInstance();
            birthday.set(Integer.parseInt(birth.substring(0, 4)) + 18,
                    Integer.parseInt(birth.substring(4, 6)) - 1,
                    Integer.parseInt(birth.substring(6)), 23, 59);
            // The holder is adult once the current time is at or past that moment. parseInt throws
            // NumberFormatException if the birth digits are not numeric.
            if (System.currentTimeMillis() - birthday.getTimeInMillis() >= 0L) {
                isAdult = true;
            }
        }

        return isAdult;
    }

    /**
     * Accepts only 2 to 4 characters from the CJK Unified Ideographs range U+4E00 to U+9FA5; empty
     * or null input is rejected before the pattern is tried.
     */
    public static boolean isNameCheck(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return Pattern.matches("[\\u4e00-\\u9fa5]{2,4}", name);
    }

    @Override
    public void loadData() {

    }

}
