/*
 * Gson-mapped login reply and the nested types it uses. It adds account, token and signing fields,
 * an optional list of small accounts, and package names to the shared response fields. The reply
 * can also be written with Java serialization.
 */
package com.ralrotix.core.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, but DeleteUserRecord does not.
 */
public class LoginDetails extends DefaultDetails implements Serializable{
    /**
     * DefaultDetails is not Serializable, so Java serialization writes only the fields declared
     * here; after deserialization the inherited response fields are null again.
     */
    @SerializedName("user_id")
    public String userId;
    @SerializedName("account")
    public String account;

    @SerializedName("token")
    public String token;
    @SerializedName("sign")
    public String sign;
    @SerializedName("timeStamp")
    public String timeStamp;
    /**
     * Typed Object so Gson accepts any JSON type under this key, giving a string, number, boolean
     * or map.
     */
    @SerializedName("is_open_small_account")
    public Object isOpenSmallAccount;
    @SerializedName("small_list")
    public List<SmallListDTO> smallList;
    @SerializedName("password")
    public String password;
    @SerializedName("is_platform")
    public String isPlatform;
    @SerializedName("url")
    public String url;
    public String loginType;

    @SerializedName("android_packagename")
    public String androidPackagename;
    @SerializedName("ios_packagename")
    public String iosPackagename;


    public String extend;



    public int age_status;
    @Override
    public String toString() {
        return "LoginDetails{" +
                "userId='" + userId + '\'' +
                ", account='" + account + '\'' +
                ", token='" + token + '\'' +
                ", loginType='" + loginType + '\'' +
                ", age_status=" + age_status +
                '}';
    }

    public static class SmallListDTO implements Serializable {

        @SerializedName("account")
        public String account;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("user_account")
        public String userAccount;
        @SerializedName("is_platform")
        public String isPlatform;
    }


    ////////////账号删除//////////////////////////////////////////////
    public static class DeleteUserRecord {
        /**
         * A new record reports status 3 and countdown 0 until a setter or a parser changes them.
         */
        private int status = 3;
        private long countdown = 0;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getCountdown() {
            return countdown;
        }

        public void setCountdown(long countdown) {
            this.countdown = countdown;
        }
    }
}
