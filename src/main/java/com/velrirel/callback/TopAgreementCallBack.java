package com.velrirel.callback;

/**
 * Told when the user has consented to every agreement.
 */
public interface TopAgreementCallBack {

    void onSuccess();
}
