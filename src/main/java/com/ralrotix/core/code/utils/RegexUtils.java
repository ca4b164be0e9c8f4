package com.ralrotix.core.code.utils;

import com.ralrotix.core.common.SdkCommon;

/**
 * 正则校验，交给 SdkCommon 的规则。
 */
public final class RegexUtils {

    private RegexUtils() {
    }

    public static boolean isEmail(CharSequence input) {
        // A null input returns false before the SdkCommon rule is applied. Any other CharSequence
        // is converted with toString.
        return input != null && SdkCommon.REGULAR_MAIL(input.toString());
    }
}
