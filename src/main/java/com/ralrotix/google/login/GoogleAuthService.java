/*
 * Sends a Google account to the backend through BaseService helpers for login, binding and
 * unbinding. Each call runs updateParams before filling the inherited params map with login_type
 * "gp", the Google id as openid and the ID token, then delegates. Link also sends the current
 * user's id with bind_option 1, and unlink sends the current user's id and session token, so both
 * expect a signed-in user.
 */
package com.ralrotix.google.login;

import com.ralrotix.core.base.BaseService;
import com.ralrotix.core.common.IAuthServiceInterface;
import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.manager.CurrentUser;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.net.CallBack;

public class GoogleAuthService extends BaseService implements IAuthServiceInterface<GoogleAuthBean> {

    @Override
    public void loginService(GoogleAuthBean thirdEntity, CallBack<LoginDetails> loginCallBack) {

        updateParams();
        params.put("login_type", "gp");
        params.put("openid", thirdEntity.google_id);
        params.put("id_token", thirdEntity.google_idToken);
        // "gp" is passed again as the login type to currentUser alongside the params.
        currentUser("gp",params,loginCallBack);

    }


    @Override
    public void linkService(GoogleAuthBean thirdEntity, CallBack<BindDetails> bindCallBack) {
        updateParams();
        CurrentUser currentUser = UserManager.getCurrentUser();
        params.put("login_type", "gp");
        params.put("openid", thirdEntity.google_id);
        params.put("id_token", thirdEntity.google_idToken);
        params.put("bind_option", 1 );
        params.put("bind_user_id", currentUser.getUserId() );

        bindUser(params,bindCallBack);
    }

    @Override
    public void unlinkService(GoogleAuthBean thirdEntity, CallBack<UnbindDetails> unbindCallBack) {
        updateParams();
        CurrentUser currentUser = UserManager.getCurrentUser();

        params.put("user_id",currentUser.getUserId());
        params.put("token", currentUser.getToken());
        params.put("login_type", "gp");
        params.put("openid", thirdEntity.google_id);
        params.put("id_token", thirdEntity.google_idToken);
        unBindUser(params,unbindCallBack);
    }

}
