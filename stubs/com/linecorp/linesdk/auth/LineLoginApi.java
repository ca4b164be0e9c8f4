package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

/**
 * Stand-in for the LINE SDK's sign-in entry (linesdk, which no registry serves). Like the SDK, the
 * caller starts the intent of getLoginIntent for result, and reads the answer from the result
 * intent with getLoginResultFromIntent. The answer is {@link #EXTRA_RESPONSE_CODE} (a
 * LineApiResponseCode name) and, on SUCCESS, the profile and token extras below; no intent or no
 * code is an INTERNAL_ERROR. Whoever plays the LINE sign-in service delivers that result.
 */
public class LineLoginApi {

    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_RESPONSE_CODE = "response_code";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_DISPLAY_NAME = "display_name";
    public static final String EXTRA_PICTURE_URL = "picture_url";
    public static final String EXTRA_STATUS_MESSAGE = "status_message";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent(ACTION_LOGIN).putExtra(EXTRA_CHANNEL_ID, channelId)
                .putExtra("scopes", String.valueOf(params.scopes));
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        String code = intent == null ? null : intent.getStringExtra(EXTRA_RESPONSE_CODE);
        if (code == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null);
        }
        LineApiResponseCode responseCode = LineApiResponseCode.valueOf(code);
        if (responseCode != LineApiResponseCode.SUCCESS) {
            return new LineLoginResult(responseCode, null, null);
        }
        String picture = intent.getStringExtra(EXTRA_PICTURE_URL);
        LineProfile profile = new LineProfile(intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_DISPLAY_NAME),
                picture == null ? null : Uri.parse(picture), intent.getStringExtra(EXTRA_STATUS_MESSAGE));
        return new LineLoginResult(responseCode, profile, new LineCredential(new LineAccessToken(intent.getStringExtra(EXTRA_ACCESS_TOKEN))));
    }
}
