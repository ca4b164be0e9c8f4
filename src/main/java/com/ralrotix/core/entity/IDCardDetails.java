/*
 * Nests age_status under a data object and keeps it as a string, not the Integer used in
 * ChangeIDCardDetails.
 */
package com.ralrotix.core.entity;

import com.google.gson.annotations.SerializedName;

public class IDCardDetails extends DefaultDetails{
    @SerializedName("data")
    public DataDTO data;

    public static class DataDTO {
        @SerializedName("age_status")
        public String ageStatus;
    }
}
