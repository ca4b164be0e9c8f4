/*
 * Reports the outcome of account deletion: success with a user id, cancellation, or closing.
 */
package com.ralrotix.core.callback;

public interface DeleteAccountCallBack {
    void onDeleteAccountSuccess(String sfyj_userid);

    void onCancelDeleteClick();

    void onCloseClick();
}
