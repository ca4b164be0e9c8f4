/*
 * Holds a currency and order id that Gson maps from JSON fields of the same names.
 */
package com.ralrotix.core.plugins.core;

import com.google.gson.annotations.SerializedName;

public class PayINfo {

    @SerializedName("currency")
    public String currency;

    @SerializedName("orderId")
    public String orderId;

}
