/*
 * Starts the LINE SDK login and turns its activity result into either a LineAuthBean or an error
 * response. requestAuthToken reads the channel id from a string resource, stores the caller's
 * callback in a field, and launches the login intent with request code 1. onActivityResult later
 * reads the result for that code and answers the stored callback. Only the latest callback is
 * kept, so a second request made before the first returns takes over the answer.
 */
package com.ralrotix.line.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.common.ErrorTypeCommon;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.LogUtils;

import java.util.Arrays;

public class LineAuthHelper {

    /**
     * Request code that onActivityResult matches; results carrying any other code are ignored
     * here.
     */
    private final static int LINE_REQUEST_CODE = 1;

    /**
     * Overwritten on each request; it is only kept for launching the login screen.
     */
    private Intent loginIntent = null;

    private CallBack<LineAuthBean> mAuthCallBack;

    public void requestAuthToken(Activity activity, CallBack<LineAuthBean> callback) {
        // Looks the resource up by name at runtime, so the host app can supply the channel id in
        // its own strings. getIdentifier returns 0 when no such resource exists, which leads to an
        // empty id.
        int channelIdRes = RalroTixApi.getInstance().getApplication().getResources().getIdentifier("velrirel_line_channelId", "string", RalroTixApi.getInstance().getApplication().getPackageName());
        String channelId = channelIdRes == 0 ? "" : RalroTixApi.getInstance().getApplication().getString(channelIdRes);
        // Stored before the launch so onActivityResult can reach it later. It replaces any earlier
        // pending callback.
        mAuthCallBack = callback;

        try {
            LogUtils.d("line channel id:" + channelId);
            // An empty channel id is replaced by a fixed literal, so the SDK is always given a
            // non-empty value.
            loginIntent = LineLoginApi.getLoginIntent(activity,
                    TextUtils.isEmpty(channelId) ? "YOUR_LINE_CHANNEL_ID" : channelId,
                    new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE))
                            .build());
            activity.startActivityForResult(loginIntent,LINE_REQUEST_CODE);
        }catch (Exception e){
            // Any exception from building the intent or starting the activity is reported to this
            // call's callback with the authentication-agent error code.
            callback.onFail(new ResponseMod<LineAuthBean>(ErrorTypeCommon.ERROR_CODE_LINE_AUTHENTICATION_AGENT_ERROR,"Line授权失败",null));
        }


    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes pass through untouched, because the same forwarding path can carry
        // other components' results.
        if (requestCode == LINE_REQUEST_CODE) {
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            switch (result.getResponseCode()) {
                // The token and the four profile fields are copied into a new bean and returned
                // with code 0.
                case SUCCESS:
                    // Login successful
                    String accessToken = result.getLineCredential().getAccessToken().getTokenString();
                    String lineDisplayName = result.getLineProfile().getDisplayName();
                    String lineStatusMessage = result.getLineProfile().getStatusMessage();
                    String lineUserId = result.getLineProfile().getUserId();
                    Uri linePictureUrl = result.getLineProfile().getPictureUrl();
                    LineAuthBean lineAuthBean = new LineAuthBean();
                    lineAuthBean.setAccessToken(accessToken);
                    lineAuthBean.setDisplayName(lineDisplayName);
                    lineAuthBean.setPictureUrl(linePictureUrl);
                    lineAuthBean.setStatusMessage(lineStatusMessage);
                    lineAuthBean.setUserId(lineUserId);
                    mAuthCallBack.onSuccess(new ResponseMod<LineAuthBean>(0,"Success",lineAuthBean));
                    break;

                case CANCEL:
                    // Login canceled by user
                    mAuthCallBack.onFail(new ResponseMod<LineAuthBean>(ErrorTypeCommon.ERROR_CODE_LINE_CANCEL,"Failed",null));
                    break;

                default:
                    // Login failed due to other error
                    int thirdStatusCode = 8007;
                    if(result.getResponseCode() == LineApiResponseCode.SERVER_ERROR){
                        thirdStatusCode = ErrorTypeCommon.ERROR_CODE_LINE_SERVER_ERROR;
                    }else if(result.getResponseCode() == LineApiResponseCode.CANCEL){
                        thirdStatusCode = ErrorTypeCommon.ERROR_CODE_LINE_CANCEL;
                    }else if(result.getResponseCode() == LineApiResponseCode.NETWORK_ERROR){
                        thirdStatusCode = ErrorTypeCommon.ERROR_CODE_LINE_NETWORK_ERROR;
                    }else if(result.getResponseCode() == LineApiResponseCode.AUTHENTICATION_AGENT_ERROR){
                        thirdStatusCode = ErrorTypeCommon.ERROR_CODE_LINE_AUTHENTICATION_AGENT_ERROR;
                    }else if(result.getResponseCode() == LineApiResponseCode.INTERNAL_ERROR){
                        thirdStatusCode = ErrorTypeCommon.ERROR_CODE_LINE_INTERNAL_ERROR;
                    }

                    mAuthCallBack.onFail(new ResponseMod<LineAuthBean>(thirdStatusCode,"Failed",null));
                    break;

            }
        }
    }
}
