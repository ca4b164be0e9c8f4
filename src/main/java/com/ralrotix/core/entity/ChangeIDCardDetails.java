/*
 * Adds the ID number, the real name and an integer age status to the shared response fields.
 */
package com.ralrotix.core.entity;

import com.google.gson.annotations.SerializedName;

public class ChangeIDCardDetails extends DefaultDetails {
    @SerializedName("idcard")
    public String idcard;
    @SerializedName("real_name")
    public String realName;
    @SerializedName("age_status")
    public Integer ageStatus;
}
