/*
 * Maps an integer error code to its message text by delegating to the ErrorCodeCommponent
 * singleton.
 */
package com.ralrotix.core.utils;

import com.ralrotix.core.plugins.core.ErrorCodeCommponent;

public class ErrorCodeUtils {

    /**
     * 通过errorCode 获取消息提示
     *
     * @param errorCode
     * @return
     */
    public static String getErrorMsg(int errorCode) {

        return ErrorCodeCommponent.getInstance().getErrorWithCode(errorCode);

    }


}
