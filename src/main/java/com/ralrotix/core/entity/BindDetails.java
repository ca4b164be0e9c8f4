/*
 * Gson-mapped reply of a bind request. Unlike most entities here it does not extend
 * DefaultDetails. It repeats status, message and both return messages, has no return_code, and
 * adds user_id. toString prints all five fields.
 */
package com.ralrotix.core.entity;

import com.google.gson.annotations.SerializedName;

public class BindDetails {


    @SerializedName("status")
    public Integer status;
    @SerializedName("message")
    public String message;
    @SerializedName("return_msg")
    public String return_msg;
    @SerializedName("return_msg_zh")
    public String return_msg_zh;
    @SerializedName("user_id")
    public String userId;

    @Override
    public String toString() {
        return "BindDetails{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", return_msg='" + return_msg + '\'' +
                ", return_msg_zh='" + return_msg_zh + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
