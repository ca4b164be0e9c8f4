package com.velrirel.utils.permission;

/**
 * The user's answer to a permission request.
 */
public interface TopPermisionRequestListener {

    void onGranted();

    void onDenied();
}
