/*
 * Adds one string, read from the ccustom_service_qq key, to the shared response fields.
 */
package com.ralrotix.core.entity;

import com.google.gson.annotations.SerializedName;

public class CustomerServiceDetails extends DefaultDetails{
    @SerializedName("ccustom_service_qq")
    public String ccustomServiceQq;
}
