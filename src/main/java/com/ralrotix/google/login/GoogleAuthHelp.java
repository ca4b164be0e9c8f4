/*
 * Wraps the Google Sign-In client: it builds the client once from a client ID read from app
 * resources, starts the sign-in activity, and turns the activity result into a GoogleAuthBean or
 * an error code. A request stores its callback, signs out of any cached Google account, then
 * launches the sign-in intent on the given activity. The result only comes back when the host
 * forwards onActivityResult here with the matching request code, and signInResult then calls
 * either onSuccess or onFail on the stored callback for that result.
 */
package com.ralrotix.google.login;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.common.ErrorTypeCommon;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.LogUtils;

public class GoogleAuthHelp {

    /**
     * Set by requestAuthToken and read by signInResult, so a request must be started before any
     * sign-in result is forwarded.
     */
    private CallBack<GoogleAuthBean> mAuthCallback;

    private Task<GoogleSignInAccount> task;

    private GoogleSignInOptions mGoogleSignInOptions;

    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Request code that ties the sign-in activity result back to this helper; onActivityResult
     * ignores every other code.
     */
    private final int RC_SIGN_IN= 60011;

    public GoogleAuthHelp () {
        init();
    }

    // 读取客户端 ID 并创建 Google 登录客户端
    private void init(){
        String mGoogleAuthClientId = "";

        try{
            // The string resource is looked up by name at runtime so the client ID comes from the
            // host app; if no such resource exists getIdentifier returns 0, getString then throws,
            // and control lands in the catch.
            int id = RalroTixApi.getInstance().getApplication().getResources().getIdentifier(
                    "google_auth_clientID", "string", RalroTixApi.getInstance().getApplication().getPackageName());
            mGoogleAuthClientId = RalroTixApi.getInstance().getApplication().getString(id);
        }catch (Throwable throwable)
        {
            LogUtils.d("google_auth_clientID not set in strings.xml");
            // On any failure the builder still gets a fixed fallback string, so construction never
            // throws from the lookup.
            mGoogleAuthClientId = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
        }

        LogUtils.d("google auth client Id: ", mGoogleAuthClientId);

        // requestIdToken asks Google to issue an ID token for this client ID, and requestEmail
        // makes getEmail available on the returned account.
        mGoogleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(mGoogleAuthClientId)
                .requestEmail()
                .build();

        // The client is built from the Application context, not an Activity; the activity that
        // shows the sign-in screen is supplied per request.
        mGoogleSignInClient = GoogleSignIn
                .getClient(RalroTixApi.getInstance().getApplication(), mGoogleSignInOptions);
    }

    /**
     * 调起请求token
     * @param activity
     * @param mAuthCallback
     */
    public void requestAuthToken(final Activity activity, CallBack<GoogleAuthBean> mAuthCallback){

        // Replaces any earlier callback, so only the most recent request receives the next result.
        this.mAuthCallback = mAuthCallback;
        // Both branches launch the same intent, so a failed sign-out still goes on to the sign-in
        // screen.
        logout(new CallBack<DefaultDetails>() {
            @Override
            public void onSuccess(ResponseMod<DefaultDetails> response) {
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                activity.startActivityForResult(signInIntent, RC_SIGN_IN);
            }

            @Override
            public void onFail(ResponseMod<DefaultDetails> response) {
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                activity.startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });


    }


    private void signInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult(ApiException.class) rethrows a failed task's cause as ApiException, so
            // Google-side errors reach the catch with their status code.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account == null) {
                mAuthCallback.onFail(new ResponseMod<GoogleAuthBean>(SdkCommon.ERROR_CODE_GOOGLE_AUTH_ERROR,"Google Auth failed.",null));
            }else {
                //获取用户的基本信息
                String idToken = account.getIdToken();
                String email = account.getEmail();
                String google_id = account.getId();
                // Code 0 with "Success" marks the success case; the email goes into the bean's
                // name field.
                mAuthCallback.onSuccess(new ResponseMod<GoogleAuthBean>(0,"Success",
                        new GoogleAuthBean(google_id,email,idToken)));
            }
        }catch (ApiException e)
        {
            LogUtils.d("error message:::: "+e.getMessage()+",,,, code::: "+e.getStatusCode());

            // The generic auth error is the default, kept for any status code the switch does not
            // list.
            int error_type = ErrorTypeCommon.ERROR_CODE_GOOGLE_AUTH_ERROR;

            // status codes as defined in CommonStatusCodes and GoogleSignInStatusCodes
            switch (e.getStatusCode()){

                case CommonStatusCodes.SERVICE_VERSION_UPDATE_REQUIRED:
                    error_type=ErrorTypeCommon.ERROR_CODE_GOOGLE_AUTH_SERVICE_UPDATE;
                    break;
                case CommonStatusCodes.SERVICE_DISABLED:
                    error_type=ErrorTypeCommon.ERROR_CODE_GOOGLE_AUTH_SERIVCE_UNVALIBALE;
                    break;
                case CommonStatusCodes.SIGN_IN_REQUIRED:
                    error_type=ErrorTypeCommon.ERROR_CODE_GOOGLE_AUTH_RESIGNIN;
                    break;
                case CommonStatusCodes.INVALID_ACCOUNT:
                    error_type=ErrorTypeCommon.ERROR_CODE_GOOGLE_AUTH_ACCOUNT_UNVALIBALE;
                    break;
                case CommonStatusCodes.RESOLUTION_REQUIRED:
                    error_type=ErrorTypeCommon.ERROR_CODE_GOOGLE_AUTH_RESOLUTION_REQUIRED;
                    break;
                case CommonStatusCodes.NETWORK_ERROR:
                    error_type=ErrorTypeCommon.ERROR_CODE_GOOGLE_AUTH_NETWORK_ERROR;
                    break;
                case CommonStatusCodes.INTERNAL_ERROR:
                    error_type=ErrorTypeCommon.ERROR_CODE_GOOGLE_AUTH_INTERNAL_ERROR;
                    break;
                case CommonStatusCodes.DEVELOPER_ERROR:
                    error_type=ErrorTypeCommon.ERROR_CODE_GOOGLE_AUTH_DEVELOPER_ERROR;
                    break;
                case CommonStatusCodes.ERROR:
                    error_type=ErrorTypeCommon.ERROR_CODE_GOOGLE_AUTH_ERROR;
                    break;
                case CommonStatusCodes.INTERRUPTED:
                    error_type=ErrorTypeCommon.ERROR_CODE_GOOGLE_AUTH_INTERRUPTED;
                    break;
                case CommonStatusCodes.TIMEOUT:
                    error_type=ErrorTypeCommon.ERROR_CODE_GOOGLE_AUTH_TIMEOUT;
                    break;
                case CommonStatusCodes.CANCELED:
                    error_type=ErrorTypeCommon.ERROR_CODE_GOOGLE_AUTH_CACEL;
                    break;
                case CommonStatusCodes.API_NOT_CONNECTED:
                    error_type=ErrorTypeCommon.ERROR_CODE_GOOGLE_AUTH_API_NOT_CONNECTED;
                    break;
                case 18:
                    error_type=ErrorTypeCommon.ERROR_CODE_GOOGLE_AUTH_DEAD_CLIENT;
                    break;
                // Both this and CANCELED map to the same cancel code, so callers see one value for
                // either kind of cancellation.
                case GoogleSignInStatusCodes.SIGN_IN_CANCELLED:
                    error_type=ErrorTypeCommon.ERROR_CODE_GOOGLE_AUTH_CACEL;
                    break;
                default:
                    break;
            }

            // The message is left empty here; callers get only the mapped code.
            mAuthCallback.onFail(new ResponseMod<GoogleAuthBean>(error_type,"",null));
        }
    }


    /**
     * active Call this function in your activity method activity onActivityResult
     * @param requestCode requestCode
     * @param data data
     */
    public void onActivityResult(int requestCode, Intent data) {
        // resultCode is not checked; a cancelled or failed sign-in surfaces as a failed task that
        // signInResult maps to an error code.
        if (requestCode == RC_SIGN_IN) {
            task = GoogleSignIn.getSignedInAccountFromIntent(data);
            this.signInResult(task);
        }
    }

    public void release(){

    }

    /**
     * logout google account
     * @param defaultDetailsCallBack
     */
    public void logout( final CallBack<DefaultDetails> defaultDetailsCallBack){
        // signOut runs asynchronously, so the given callback fires later from the task listeners;
        // a null callback is allowed and simply skipped.
        if(mGoogleSignInClient!=null) {
            Task<Void> task = mGoogleSignInClient.signOut();
            task.addOnSuccessListener(new OnSuccessListener() {
                @Override
                public void onSuccess(Object o) {
                    LogUtils.d("Logout Success");
                    if(defaultDetailsCallBack!=null) {
                        defaultDetailsCallBack.onSuccess(new ResponseMod<DefaultDetails>(0, "", null));
                    }
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@androidx.annotation.NonNull Exception e) {
                    if(defaultDetailsCallBack!=null) {
                        // Every sign-out failure is reported with the fixed code 8007 and an empty
                        // message.
                        defaultDetailsCallBack.onFail(new ResponseMod<DefaultDetails>(8007, "", null));
                    }
                }
            });
        }
    }

}
