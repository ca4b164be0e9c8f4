/*
 * Adds the out_trade_no and google_public_key strings to the shared response fields.
 */
package com.ralrotix.core.entity;

import com.google.gson.annotations.SerializedName;

public class CreateDetails extends DefaultDetails {
    @SerializedName("out_trade_no")
    public String outTradeNo;
    @SerializedName("google_public_key")
    public String googlePublicKey;

}
