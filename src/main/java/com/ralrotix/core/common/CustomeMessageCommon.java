/*
 * Plain mutable bean whose fields all start null and are set one by one before the message is
 * shown.
 */
package com.ralrotix.core.common;

import android.content.Context;

/**
 * 自定义提示框的内容（DialogUtils.showCustomeMessage）：显示用的 Context 与标题、消息、按钮文字。
 */
public class CustomeMessageCommon {
    /**
     * The Context used to show the dialog, kept apart from applicationContext.
     */
    private Context context;
    /**
     * Stored by its setter, but this class has no getter for it, so nothing here reads it back.
     */
    private Context applicationContext;
    private String title;
    private String message;
    private String ok;
    private String cancel;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOk() {
        return ok;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }
}
