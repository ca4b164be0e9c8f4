/*
 * Decodes strings stored as Base64 of characters XORed with verifyKey.
 */
package com.ralrotix.core.utils;

public class KeyTools {


    /**
     * 密匙Key
     */
    public static String verifyKey ="YOUR_VERIFY_KEY";

    /**
     * 加密密匙(String) 转普通
     */

    public static String secToNor(String encryStr)
    {
        // Base64 解码后与 verifyKey 逐字符异或
        String valTrue = new String(Base64.decode(encryStr));
        String result = "";
        // Only the first ten key characters are used. Index i below 11 uses key index i % 10, so i
        // = 10 wraps to key 0, and i = 11 uses 11 % 10 - 1, which is key 0 again.
        for (int i = 0; i < valTrue.length(); i++) {
            if (i < 11) {
                result += (char) (Integer.valueOf(verifyKey.charAt(i % 10)) ^ Integer.valueOf(valTrue.charAt(i)));
            } else {
                result += (char) (Integer.valueOf(verifyKey.charAt(i % 10 - 1)) ^ Integer.valueOf(valTrue.charAt(i)));
            }
        }
        return result;
    }
}
