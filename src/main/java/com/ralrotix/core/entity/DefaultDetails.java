/*
 * Shared response fields that Gson also fills when a subclass is parsed, because inherited fields
 * are mapped too; a key missing from the JSON leaves its field null.
 */
package com.ralrotix.core.entity;

import com.google.gson.annotations.SerializedName;

public class DefaultDetails {
    @SerializedName("return_code")
    public String returnCode;
    @SerializedName("status")
    public Integer status;
    @SerializedName("return_msg")
    public String returnMsg;
    @SerializedName("return_msg_zh")
    public String returnMsgZh;
    @SerializedName("message")
    public String message;
}
