/*
 * Plain holder for a LINE user's access token and profile fields. Only the user ID has a getter,
 * so it is the one value read back out; the token, name, picture and status are set but never
 * returned.
 */
package com.ralrotix.line.login;

import android.net.Uri;

/**
 * LINE 授权结果：LineAuthHelper 从登录结果填入，LineAuthService 以 userId 作为 openid。
 */
public class LineAuthBean {

    private String accessToken;
    private String displayName;
    private Uri pictureUrl;
    private String statusMessage;
    private String userId;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPictureUrl(Uri pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
