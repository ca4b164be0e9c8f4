/*
 * Builds backend requests from a LINE auth result, using the params map inherited from
 * BaseService. Each method first calls updateParams, then adds login type "ln" and the LINE user
 * id as openid. Login sends these through currentUser. Linking adds bind_option 1 and the current
 * user's id. Unlinking adds the current user's id and token.
 */
package com.ralrotix.line.login;

import com.ralrotix.core.base.BaseService;
import com.ralrotix.core.common.IAuthServiceInterface;
import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.manager.CurrentUser;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.net.CallBack;

public class LineAuthService extends BaseService implements IAuthServiceInterface<LineAuthBean> {

    @Override
    public void loginService(LineAuthBean authDetails, final CallBack<LoginDetails> callBack) {
        // Called before any put, so the entries below go into the map that updateParams has just
        // prepared.
        updateParams();
        params.put("login_type", "ln");
        params.put("openid",authDetails.getUserId());
        currentUser("ln",params,callBack);
    }

    @Override
    public void linkService(LineAuthBean authDetails, CallBack<BindDetails> callBack) {
        updateParams();
        // Linking needs a signed-in user, whose id becomes bind_user_id.
        CurrentUser user = UserManager.getCurrentUser();
        params.put("login_type", "ln");
        params.put("openid",authDetails.getUserId());
        params.put("bind_option", 1);
        params.put("bind_user_id", user.getUserId());
        bindUser(params,callBack);
    }

    @Override
    public void unlinkService(LineAuthBean authDetails, CallBack<UnbindDetails> callBack) {
        updateParams();
        // The unbind request is authorised with the current user's id and token, not the LINE
        // access token.
        CurrentUser user = UserManager.getCurrentUser();
        params.put("user_id", user.getUserId());
        params.put("token", user.getToken());
        params.put("login_type", "ln");
        params.put("openid", authDetails.getUserId());
        unBindUser(params,callBack);
    }
}
