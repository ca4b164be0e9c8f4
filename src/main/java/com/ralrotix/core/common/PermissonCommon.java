/*
 * Holds the request code for the phone-state permission request.
 */
package com.ralrotix.core.common;

/**
 * Request Permisson
 */
public class PermissonCommon {

    public final static int MCH_READ_PHONE_STATE_REQUEST_CODE = 0x000001;// 读取设备信息请求码

}
