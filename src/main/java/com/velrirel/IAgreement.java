package com.velrirel;

import com.velrirel.callback.TopAgreementCallBack;

/**
 * Privacy agreement component: asks for consent, or shows the agreements read-only.
 */
public interface IAgreement {

    void openAgreement(TopAgreementCallBack topAgreementCallBack);

    void showAgreement();
}
