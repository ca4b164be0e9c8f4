/*
 * Read-only dialog listing the agreements in the user's language, with title and close label taken
 * from the same language object as the consent dialog and rows from AgreementTools.toList shown
 * through AgreementShowAdapter. Closing it stores nothing.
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
 * The agreements, read-only, each with its detail link.
 */
public class ShowAgreementFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the consent dialog it keeps the default cancelable setting, so back also closes
        // it.
        View view = inflater.inflate(ResourceUtils.getResourceID(getActivity(), "R.layout.agreement_show_layout"), container, false);
        JSONObject language = AgreementTools.loadAgreements(getActivity());
        ((TextView) view.findViewById(ResourceUtils.getResourceID(getActivity(), "R.id.agreement_title"))).setText(language.optString("title"));
        Button close = view.findViewById(ResourceUtils.getResourceID(getActivity(), "R.id.agreement_close"));
        close.setText(language.optString("close"));
        // The button only dismisses; no consent or version is written.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((ListView) view.findViewById(ResourceUtils.getResourceID(getActivity(), "R.id.agreement_list"))).setAdapter(
                new AgreementShowAdapter(getActivity(), AgreementTools.toList(language)));
        return view;
    }
}
