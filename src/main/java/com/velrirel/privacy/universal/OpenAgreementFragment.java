/*
 * Consent dialog built from the language object AgreementTools picks: title, confirm label, tips
 * text and rows. The confirm button starts disabled and follows the flag the adapter passes to
 * onSelect. Pressing it stores consent and version, closes the dialog, then calls the callback
 * AgreementCommponent holds.
 */
package com.velrirel.privacy.universal;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Consent dialog: every row must be ticked before the user can accept.
 */
public class OpenAgreementFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not cancelable, so back cannot close it without an answer.
        setCancelable(false);
        // Layout and ids are looked up by name in the host package, so they must exist there under
        // these names.
        View view = inflater.inflate(ResourceUtils.getResourceID(getActivity(), "R.layout.agreement_open_layout"), container, false);
        JSONObject language = AgreementTools.loadAgreements(getActivity());
        ((TextView) view.findViewById(ResourceUtils.getResourceID(getActivity(), "R.id.agreement_title"))).setText(language.optString("title"));
        final Button confirm = view.findViewById(ResourceUtils.getResourceID(getActivity(), "R.id.agreement_confirm"));
        confirm.setText(language.optString("confirm"));
        // Stays disabled until the adapter's listener passes true.
        confirm.setEnabled(false);
        AgreementAdapter adapter = new AgreementAdapter(getActivity(), language.optString("tips"), AgreementTools.toList(language));
        adapter.setChangeListener(new AgreementAdapter.OnChangeSelected() {
            @Override
            public void onSelect(boolean isAll) {
                confirm.setEnabled(isAll);
            }
        });
        ((ListView) view.findViewById(ResourceUtils.getResourceID(getActivity(), "R.id.agreement_list"))).setAdapter(adapter);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is saved before the callback runs, so whatever onSuccess starts already
                // sees it stored.
                AgreementTools.setAgreement(getActivity());
                dismiss();
                AgreementCommponent.getInstance().getAgreementCallBack().onSuccess();
            }
        });
        return view;
    }
}
