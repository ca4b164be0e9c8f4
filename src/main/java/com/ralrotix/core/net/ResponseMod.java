package com.ralrotix.core.net;

/**
 * 回调结果：code 为 0 表示成功，其余为失败码；msg 为提示；data 为数据，可为 null。
 * 字段是公开可改的，调用方会直接改写 msg。
 */
public class ResponseMod<T> {
    public int code;
    public String msg;
    public T data;

    public ResponseMod(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
