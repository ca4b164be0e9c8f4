/*
 * Displays agreement rows read-only, using the same row layout as AgreementAdapter but with the
 * checkbox hidden. getView highlights each title that has details and opens those details on tap
 * through AgreementTools. The checkbox handler carried over from the selectable adapter changes
 * the shared Agreement objects and row 0 the same way, but it reports to no listener.
 */
package com.velrirel.privacy.universal;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class AgreementShowAdapter extends BaseAdapter {

    private List<Agreement> agreements;
    private Context context;


    public AgreementShowAdapter(Context context, List<Agreement> agreements) {
        this.context = context;
        this.agreements = agreements;
    }

    @Override
    public int getCount() {
        return agreements.size();
    }

    @Override
    public Object getItem(int position) {
        return agreements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        CenterCheckBox checkBox;
        TextView agreement_item_name;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The layout and ids are resolved by name through ResourceUtils at run time; the
            // ViewHolder keeps the found views so recycled rows skip these lookups.
            convertView = LayoutInflater.from(context).inflate(ResourceUtils.getResourceID(context, "R.layout.item_areement_layout"), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.agreement_item_name = convertView.findViewById(ResourceUtils.getResourceID(context, "R.id.agreement_item_name"));
            viewHolder.checkBox = convertView.findViewById(ResourceUtils.getResourceID(context, "R.id.agreement_select_checkbox"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String agreement = agreements.get(position).getAgreement();
        final String details = agreements.get(position).getDetails();
        // Rows with details are highlighted and open their details on tap. Rows without details
        // lose any listener left on a recycled row.
        if (!TextUtils.isEmpty(details)) {
            final String finalAgreement = agreement;
            // Unlike AgreementAdapter, no tip text goes before the title; only the colour marks a
            // tappable row.
            agreement = "<font color=\"#ffc872\">" + agreement + "</font>";
            viewHolder.agreement_item_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AgreementTools.start_details(context, finalAgreement, details);

                }
            });
        } else {
            viewHolder.agreement_item_name.setOnClickListener(null);
        }
        // GONE keeps the checkbox from taking any space in the row; its state is still bound so
        // the view matches the model.
        viewHolder.checkBox.setVisibility(View.GONE);
        viewHolder.checkBox.setChecked(agreements.get(position).isCheck());
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without details, the tap sets every row to the opposite of this row's state;
                // with details, only this row flips.
                if (TextUtils.isEmpty(details)) {
                    if (agreements.get(position).isCheck()) {
                        for (Agreement agreement : agreements) {
                            agreement.setCheck(false);
                        }
                    } else {
                        for (Agreement agreement : agreements) {
                            agreement.setCheck(true);
                        }
                    }
                } else {
                    agreements.get(position).setCheck(!agreements.get(position).isCheck());
                }

                // Rows 1 and after decide row 0. For example, rows [x, checked, unchecked] leave
                // row 0 unchecked, and [x, checked, checked] check it. With one row the loop is
                // skipped and row 0 ends up checked.
                boolean allChecked = true;
                for (int i = 1; i < agreements.size(); i++) {
                    if (!agreements.get(i).isCheck()) {
                        allChecked = false;
                    }
                }
                if (allChecked) {
                    agreements.get(0).setCheck(true);
                } else {
                    agreements.get(0).setCheck(false);
                }
                // Rebinds all rows, since the tap may have changed any of them.
                notifyDataSetChanged();
            }
        });

        viewHolder.agreement_item_name.setText(Html.fromHtml(agreement));
        return convertView;
    }

}
