/*
 * Builds request parameters for signing in, binding and unbinding a Facebook account, and passes
 * them to inherited BaseService calls. Each method calls updateParams before filling the inherited
 * params map, then adds login_type "fc" and the Facebook user id as openid. Sign-in and bind also
 * send name and email as a JSON string in bind_user_info. Bind and unbind take the app user from
 * UserManager.
 */
package com.ralrotix.facebook.login;

import com.ralrotix.core.base.BaseService;
import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.manager.CurrentUser;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.net.CallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FBLoginService extends BaseService {

    public void facebookSignIn(FBAuthBean fbAuthBean, final CallBack<LoginDetails> callBack) {
        updateParams();
        // The literal "fc" here must match the type passed to currentUser below.
        params.put("login_type", "fc");
        params.put("openid", fbAuthBean.fb_id);
        JSONObject object = new JSONObject();
        try {
            object.put("email", fbAuthBean.email);
            object.put("name", fbAuthBean.fb_user);
            // Name and email may still be empty if the Graph lookup had not finished when the bean
            // was handed over.
            object.put("extend", "");

            params.put("bind_user_info", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        currentUser("fc", params, callBack);
    }

    public void facebookBind(FBAuthBean fbAuthBean, final CallBack<BindDetails> callBack) {

        updateParams();
        CurrentUser currentUser = UserManager.getCurrentUser();

        params.put("login_type", "fc");
        params.put("openid", fbAuthBean.fb_id);
        params.put("bind_option", 1);
        // Links the Facebook id to the user who is currently logged in, so a current user must
        // exist before bind is called.
        params.put("bind_user_id", currentUser.getUserId());

        JSONObject object = new JSONObject();
        try {
            object.put("email", fbAuthBean.email);
            object.put("name", fbAuthBean.fb_user);
            object.put("extend", "");

            params.put("bind_user_info", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        bindUser(params, callBack);
    }

    public void facebookUnBind(FBAuthBean fbAuthBean, final CallBack<UnbindDetails> callBack) {

        updateParams();
        CurrentUser currentUser = UserManager.getCurrentUser();
        // Unbind identifies the user by id and session token and sends no profile JSON.
        params.put("user_id", currentUser.getUserId());
        params.put("token", currentUser.getToken());
        params.put("login_type", "fc");
        params.put("openid", fbAuthBean.fb_id);

        unBindUser(params, callBack);
    }
}
