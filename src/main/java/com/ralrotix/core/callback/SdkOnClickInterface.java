/*
 * A click listener base that scans the clicked view for known form buttons and reports analytics
 * events before passing the click to the subclass's onViewClick. onClick calls interceptViewClick,
 * which walks any view group depth-first down to its leaf views and hands each one to doView.
 * doView matches a leaf's text against the string resources for the get-code, login and ID-card
 * confirm buttons. It then calls checkEditTexts on an ancestor layout to set the four validity
 * flags from the form fields. When the flags required for that button are true, it clears them and
 * sends an "OnClick" EventDetails through SdkCallManager's event callback.
 */
package com.ralrotix.core.callback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.IdentityUtils;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.ResourceUtils;

public abstract class SdkOnClickInterface implements View.OnClickListener {
    /**
     * These flags are instance fields, so their values carry over between clicks on the same
     * listener. Each one is written only when checkEditTexts finds its EditText, and cleared only
     * after an event is sent.
     */
    boolean isPhone = false ;
    boolean isCode = false ;
    boolean isCardName = false ;
    boolean isCardNumber = false ;
    /**
     * The phone pattern is a leading 1 followed by exactly ten digits, so "13800000000" (11
     * characters) matches and "1380000000" does not.
     */
    String valCode = "^1[0-9]{10}$";
    @Override
    public void onClick(View v) {
        // interceptViewClick always returns false, so onViewClick runs on every click, after the
        // scan.
        if (!interceptViewClick(v)) {
            onViewClick(v);
        }
    }

    protected boolean interceptViewClick(View view) {
        if (view instanceof ViewGroup) {
            traversalView((ViewGroup) view);
        } else {
            doView(view);
        }
        return false;
    }

    /**
     * 遍历控件
     *
     * @param view 控件
     */
    public void traversalView(ViewGroup view) {
        // Recurses into nested groups so that every non-group descendant reaches doView, in child
        // order.
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = view.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                traversalView((ViewGroup) childAt);
            } else {
                doView(childAt);
            }
        }
    }

    /**
     * 获取activity
     * @param view 控件
     * @return activity
     */
    public static Activity getActivityFromView(View view) {
        if (null != view) {
            Context context = view.getContext();
            // Unwraps nested ContextWrapper layers until one of them is an Activity. It returns
            // null for a null view, or when the chain ends at a context that is neither a wrapper
            // nor an Activity.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    /**
     * 动态获取 控件 （通过 name 反射获取）
     * @param key name
     * @param view view
     * @return id
     */
    private int getId(String key, View view) {
        // Resolves the resource from its name string through the Activity found for the view, so
        // the lookup depends on that view sitting in an Activity context.
        return ResourceUtils.getResourceID(getActivityFromView(view),key);
    }
    /**
     * 控件处理
     * @param view 控件
     */
    private void doView(View view) {
         LogUtils.d("doView: " + view);
        // Button is a subclass of TextView, so the cast below holds for both kinds.
        if (view instanceof TextView || view instanceof Button) {
            String text = ((TextView) view).getText().toString();
            if (text.equals(getActivityFromView(view).getResources().getString(getId("R.string.ssdk_cmcc_get_vercode",view)))) {
                // Reassigning text to a label means the later comparisons in this method test the
                // label, not the on-screen text.
                text = "GetCode" ;
                // The form fields sit three parents above the button; checkEditTexts() refreshes isPhone
                // and isCode before they are read.
                checkEditTexts((ViewGroup) view.getParent().getParent().getParent()) ;
               // Only a valid phone number is required for this event; the code field may still be
               // empty.
               if (isPhone){
                   LogUtils.d("上传：" + text);
                   isCode = false ;
                   isPhone = false ;
                   SdkCallManager.getInstance().getEventCallBack().onSuccess(new ResponseMod<>(0,"",new EventDetails("OnClick",text)));
               }
            }
            if (text.equals(getActivityFromView(view).getResources().getString(getId("R.string.XG_Login_Title",view)))) {
                text = "LoginIn" ;
                // Login is reported only when the code field is non-empty. isPhone is refreshed
                // here but not required.
                checkEditTexts((ViewGroup) view.getParent().getParent().getParent()) ;
                if (isCode){
                    LogUtils.d("上传：" + text);
                    isCode = false ;
                    isPhone = false ;
                    SdkCallManager.getInstance().getEventCallBack().onSuccess(new ResponseMod<>(0,"",new EventDetails("OnClick",text)));
                }
            }
            if (text.equals(getActivityFromView(view).getResources().getString(getId("R.string.ralrotix_idCard_okInput",view)))) {
                text = "UploadCard" ;
                // Unlike the phone buttons, the ID-card form fields are looked up two parents
                // above the confirm button.
                checkEditTexts((ViewGroup) view.getParent().getParent()) ;
                // The name must be non-empty and the number must pass IdentityUtils.checkIDCard
                // before the upload event is sent.
                if (isCardNumber && isCardName){
                    LogUtils.d("上传：" + text);
                    isCardNumber = false ;
                    isCardName = false ;
                    SdkCallManager.getInstance().getEventCallBack().onSuccess(new ResponseMod<>(0,"",new EventDetails("OnClick",text)));
                }
            }
        }
    }

    /**
     * 条件判断 检查编辑框中的内容并更新对应标志
     * @param view layout
     * @return 始终返回 false
     */
    private boolean checkEditTexts(ViewGroup view) {
        // Walks the whole subtree as traversalView does and matches each EditText by resource id,
        // so a field nested at any depth under the given layout is found.
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = view.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                checkEditTexts((ViewGroup) childAt);
            } else {
                LogUtils.d("parent: " + childAt);
                if (childAt instanceof EditText) {
                    if (childAt.getId() == getId("R.id.ralrotix_login_phone_edit",childAt)){
                        isPhone = ((EditText) childAt).getText().toString().matches(valCode) ;
                    }
                    if (childAt.getId() == getId("R.id.ralrotix_login_phone_code_edit",childAt)){
                        isCode = !TextUtils.isEmpty(((EditText) childAt).getText().toString());
                    }
                    if (childAt.getId() == getId("R.id.ralrotix_idCard_userName_edit",childAt)){
                        isCardName = !TextUtils.isEmpty(((EditText) childAt).getText().toString());
                    }
                    if (childAt.getId() == getId("R.id.ralrotix_idCard_numBer_edit",childAt)){
                        isCardNumber = IdentityUtils.checkIDCard(((EditText) childAt).getText().toString()) ;
                    }
                }
            }
        }
        // Every caller in this class ignores this return value.
        return false;
    }
    /**
     * on view click
     * @param v 子view
     */
    public abstract void onViewClick(View v);

}
