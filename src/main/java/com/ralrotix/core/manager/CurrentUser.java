/*
 * Plain bean whose field names become the JSON keys when Gson writes it. Renaming a field
 * therefore changes the stored format, and entries saved earlier no longer fill that field.
 */
package com.ralrotix.core.manager;

/**
 * 本地保存的用户（当前用户与账号列表，Gson 序列化进 SharedPreferences）。
 */
public class CurrentUser {
    private String userId;
    private String token;
    private String loginType;
    private String account;
    private String password;
    /**
     * This int defaults to 0, which is also what Gson leaves when the key is missing from stored
     * JSON.
     */
    private int ageStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getAgeStatus() {
        return ageStatus;
    }

    public void setAgeStatus(int ageStatus) {
        this.ageStatus = ageStatus;
    }
}
