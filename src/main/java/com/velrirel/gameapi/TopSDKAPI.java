/*
 * Game-facing singleton whose one action opens the consent dialog through AgreementCommponent and,
 * only once the user accepts, starts the SDK with VelriRel's init.
 */
package com.velrirel.gameapi;

import com.velrirel.VelriRel;
import com.velrirel.callback.TopAgreementCallBack;
import com.velrirel.privacy.universal.AgreementCommponent;

/**
 * Game-facing API.
 */
public class TopSDKAPI {

    private static TopSDKAPI instance;

    private TopSDKAPI() {
    }

    public static TopSDKAPI getInstance() {
        if (instance == null) {
            // Created lazily on first call, without locking.
            instance = new TopSDKAPI();
        }
        return instance;
    }

    /**
     * 展示隐私条款弹窗，同意后初始化SDK
     */
    public void showPrivacyFragment() {
        AgreementCommponent.getInstance().openAgreement(new TopAgreementCallBack() {
            @Override
            public void onSuccess() {
                // Init runs only from onSuccess, so it never starts before consent.
                VelriRel.getInstance().init();
            }
        });
    }
}
