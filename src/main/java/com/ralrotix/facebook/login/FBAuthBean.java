/*
 * Carries the Facebook login result (user id, access token, display name and email) from the login
 * helper to the account requests.
 */
package com.ralrotix.facebook.login;

public class FBAuthBean {

    public String fb_id = "";
    public String fb_token = "";
    public String fb_user = "";
    public String email = "";

    public FBAuthBean(String fb_id, String fb_token, String fb_user, String email) {
        this.fb_id = fb_id;
        this.fb_token = fb_token;
        this.fb_user = fb_user;
        this.email = email;
    }
}
