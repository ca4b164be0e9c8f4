package com.ralrotix.core.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Both values are Integer, so a missing key leaves null, and unboxing that null would throw.
 */
public class UserDiscountDetails extends DefaultDetails {

    @SerializedName("discount_type")
    public Integer discountType;
    @SerializedName("discount")
    public Integer discount;
}
