/*
 * Carries the four values from a successful Twitter login; the service calls here read only tw_id,
 * sending it as the openid.
 */
package com.ralrotix.twitter.login;

public class TWAuthBean {

    //Twitter登录成功数据
    public String tw_id = "";

    public String tw_user = "";

    public String tw_token = "";

    public String tw_secret = "";

    public TWAuthBean(String tw_id, String tw_user, String tw_token, String tw_secret) {
        this.tw_id = tw_id;
        this.tw_user = tw_user;
        this.tw_token = tw_token;
        this.tw_secret = tw_secret;
    }
}
