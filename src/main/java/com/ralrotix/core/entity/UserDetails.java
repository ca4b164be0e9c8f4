/*
 * User profile reply. Balance and age status are kept as strings, so Gson copies them as given and
 * does not convert them to numbers.
 */
package com.ralrotix.core.entity;

import com.google.gson.annotations.SerializedName;

public class UserDetails extends DefaultDetails {
    @SerializedName("id")
    public String id;
    @SerializedName("account")
    public String account;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("phone")
    public String phone;
    @SerializedName("balance")
    public String balance;
    /**
     * This field is a String here, while LoginDetails holds age_status as an int and
     * ChangeIDCardDetails holds it as an Integer.
     */
    @SerializedName("age_status")
    public String ageStatus;
    @SerializedName("idcard")
    public String idcard;
    @SerializedName("real_name")
    public String realName;

    /**
     * Prints all eight profile fields but none of the inherited response fields.
     */
    @Override
    public String toString() {
        return "UserDetails{" +
                "id='" + id + '\'' +
                ", account='" + account + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", balance='" + balance + '\'' +
                ", ageStatus='" + ageStatus + '\'' +
                ", idcard='" + idcard + '\'' +
                ", realName='" + realName + '\'' +
                '}';
    }
}
