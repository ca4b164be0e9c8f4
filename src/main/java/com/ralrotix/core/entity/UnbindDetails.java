package com.ralrotix.core.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Standalone reply with the shared response fields except message; it does not extend
 * DefaultDetails, so it keeps its own copies of them.
 */
public class UnbindDetails {

    @SerializedName("return_code")
    public String returnCode;
    @SerializedName("status")
    public Integer status;
    @SerializedName("return_msg")
    public String returnMsg;
    @SerializedName("return_msg_zh")
    public String returnMsgZh;
}
