/*
 * Provides the single IAgreement entry point that shows the agreement dialogs and picks the
 * agreement language. openAgreement skips the dialog and reports success at once when the user has
 * already agreed and the version check in AgreementTools passes; otherwise it shows
 * OpenAgreementFragment. initLanguage chooses which key of the agreements map to use.
 */
package com.velrirel.privacy.universal;

import android.app.Activity;
import android.text.TextUtils;

import com.velrirel.IAgreement;
import com.velrirel.VelriRel;
import com.velrirel.callback.TopAgreementCallBack;
import com.velrirel.utils.util.LogUtils;

import java.util.Locale;
import java.util.Map;

public class AgreementCommponent implements IAgreement {

    private static AgreementCommponent agreementCommponent;
    private TopAgreementCallBack topAgreementCallBack;

    /**
     * Created on first use and then reused for the life of the process.
     */
    public static AgreementCommponent getInstance() {
        if (agreementCommponent == null) {
            agreementCommponent = new AgreementCommponent();
        }
        return agreementCommponent;
    }

    public TopAgreementCallBack getAgreementCallBack() {
        return topAgreementCallBack;
    }

    @Override
    public void openAgreement(final TopAgreementCallBack topAgreementCallBack) {
        // Stored before either branch, so it can be read back through getAgreementCallBack while
        // the dialog is showing.
        this.topAgreementCallBack = topAgreementCallBack;
        System.err.println("current version: " + AgreementTools.getCurrentVerison(VelriRel.getInstance().getContext())
                + "," + "local vesion:" + AgreementTools.getLocalVersion(VelriRel.getInstance().getContext()));
        if (AgreementTools.isAgreement(VelriRel.getInstance().getContext())
                && AgreementTools.isVersionLeast(VelriRel.getInstance().getContext())) {
            // Both conditions must hold; a failed version check on its own is enough to show the
            // dialog again.
            this.topAgreementCallBack.onSuccess();
        } else {
            OpenAgreementFragment fragment = new OpenAgreementFragment();
            fragment.show(VelriRel.getInstance().getContext().getFragmentManager(), "OpenAgreementFragment");
        }
    }

    @Override
    public void showAgreement() {
        ShowAgreementFragment fragment = new ShowAgreementFragment();
        fragment.show(VelriRel.getInstance().getContext().getFragmentManager(), "ShowAgreementFragment");
    }

    /**
     * A language saved under "language" in the "agreement" preferences wins; otherwise the system
     * locale is used, and Chinese also gets its country, so zh with CN gives "zh-cn". If the
     * chosen key, saved or derived, is not in agreements, the default_language meta-data value is
     * returned instead.
     */
    public String initLanguage(Activity activity, Map<String, Object> agreements) {
        String language = activity.getSharedPreferences("agreement", 0).getString("language", "");
        if (TextUtils.isEmpty(language)){
            Locale locale = Locale.getDefault();
            language = locale.getLanguage();
            if (language.equalsIgnoreCase("zh")) {
                language += "-" + locale.getCountry().toLowerCase(Locale.ROOT);
            }
            LogUtils.d("open language init:" + language);
        }
        if (agreements.containsKey(language)) {
            return language;
        }
        LogUtils.d("open language default:" + language);
        return AgreementTools.getMetaData(activity, "default_language");
    }

    public void setLanguage(final String language) {
    }
}
