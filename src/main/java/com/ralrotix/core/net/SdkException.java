package com.ralrotix.core.net;

/**
 * 网络请求异常，带错误码（如 HTTP 状态码或 84、10404-10407）。
 */
public class SdkException extends Exception {

    /**
     * Set only by the constructor. Callers branch on this number, while the message stays free
     * text.
     */
    private final int code;

    public SdkException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
