package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for Twitter Kit's sign-in client (twitter-core, not served). Like the Kit it starts the
 * sign-in as an activity for result ({@link #ACTION_AUTHORIZE}, request code
 * {@link #REQUEST_CODE}) and reads the answer from the result intent handed to onActivityResult:
 * RESULT_OK with {@link #EXTRA_USER_ID} (long), {@link #EXTRA_USER_NAME}, {@link #EXTRA_TOKEN},
 * {@link #EXTRA_SECRET} signs in; anything else fails, with {@link #EXTRA_ERROR} as the message
 * when given. Whoever plays the sign-in service delivers that result.
 */
public class TwitterAuthClient {

    public static final String ACTION_AUTHORIZE = "com.twitter.sdk.android.AUTHORIZE";
    public static final int REQUEST_CODE = 140;
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_NAME = "screen_name";
    public static final String EXTRA_TOKEN = "tk";
    public static final String EXTRA_SECRET = "ts";
    public static final String EXTRA_ERROR = "auth_error";

    private Callback<TwitterSession> pending;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        pending = callback;
        activity.startActivityForResult(new Intent(ACTION_AUTHORIZE), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        Callback<TwitterSession> callback = pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_USER_ID)) {
            TwitterAuthToken token = new TwitterAuthToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_SECRET));
            callback.success(new Result<>(new TwitterSession(token, data.getLongExtra(EXTRA_USER_ID, 0), data.getStringExtra(EXTRA_USER_NAME))));
        } else {
            String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
            callback.failure(new TwitterException(error != null ? error : "Authorization failed, request was canceled."));
        }
    }
}
