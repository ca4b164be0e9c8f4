/*
 * Feeds a ListView of agreement rows, each a title and a checkbox, from a shared list of Agreement
 * objects. getView binds each row: it widens the checkbox's touch area, highlights titles that
 * have details, and opens those details on tap. A checkbox tap changes the Agreement objects
 * themselves. It then recomputes row 0 from rows 1 and after, reports that result to the
 * OnChangeSelected listener if one is set, and refreshes the whole list so every row redraws from
 * the model.
 */
package com.velrirel.privacy.universal;

import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class AgreementAdapter extends BaseAdapter {

    private List<Agreement> agreements;
    private Context context;
    private OnChangeSelected onChangeSelected;
    private String itemTips;

    public AgreementAdapter(Context context, String itemTips, List<Agreement> agreements) {
        this.context = context;
        this.agreements = agreements;
        this.itemTips = itemTips;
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

    /**
     * Grows the area that sends touches to view by expandTouchWidth pixels on each side. The work
     * is posted to the parent so it runs after layout, when getHitRect returns real bounds rather
     * than an empty rectangle. A parent holds one TouchDelegate, so each call replaces the
     * previous one.
     */
    public void setTouchDelegate(final View view, final int expandTouchWidth) {

        final View parentView = (View) view.getParent();

        parentView.post(new Runnable() {
            @Override
            public void run() {

                // 创建一个新的轻触区域
                Rect bounds = new Rect();
                view.getHitRect(bounds);

                // 增加上下左右各 expandTouchWidth 像素的轻触扩展区域
                bounds.top -= expandTouchWidth;
                // For example, a 40-pixel checkbox at (10, 10) with an expansion of 300 has hit
                // rect (10, 10, 50, 50), which becomes (-290, -290, 350, 350).
                bounds.bottom += expandTouchWidth;
                bounds.left -= expandTouchWidth;
                bounds.right += expandTouchWidth;

                parentView.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    class ViewHolder {
        CenterCheckBox checkBox;
        TextView agreement_item_name;
        LinearLayout linearLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtils.getResourceID(context, "R.layout.item_areement_layout"), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.agreement_item_name = convertView.findViewById(ResourceUtils.getResourceID(context, "R.id.agreement_item_name"));
            viewHolder.checkBox = convertView.findViewById(ResourceUtils.getResourceID(context, "R.id.agreement_select_checkbox"));
            viewHolder.linearLayout = convertView.findViewById(ResourceUtils.getResourceID(context, "R.id.item_agreement_linear"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Runs on every bind, recycled rows included, so the delegate points at the checkbox now
        // in this row.
        setTouchDelegate(viewHolder.checkBox, 300);

        String agreement = agreements.get(position).getAgreement();
        final String details = agreements.get(position).getDetails();
        // A row with details shows itemTips before a highlighted title, and tapping the title
        // opens its details.
        if (!TextUtils.isEmpty(details)) {
            final String finalAgreement = agreement;
            agreement = itemTips + " <font color=\"#ffc872\">" + agreement + "</font>";
            viewHolder.agreement_item_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AgreementTools.start_details(context, finalAgreement, details);

                }
            });
        } else {
            // A recycled row may still carry the details listener from an earlier row; this
            // replaces it with one that does nothing.
            viewHolder.agreement_item_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // Set from the model on each bind, because a recycled checkbox still shows the state of
        // its previous row.
        viewHolder.checkBox.setChecked(agreements.get(position).isCheck());
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with no details flips every row to the opposite of its own state; a row
                // with details flips only itself. For example, with rows A (no details), B and C
                // all unchecked, tapping B checks only B, and tapping A after that checks all
                // three.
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

                // Starts at 1 so row 0 is left out. Row 0 is then set to match the result. With a
                // single row, allChecked stays true and row 0 always ends up checked.
                boolean allChecked = true;
                for (int i = 1; i < agreements.size(); i++) {
                    if (!agreements.get(i).isCheck()) {
                        allChecked = false;
                    }
                }
                // The listener gets the value computed from rows 1 and after, and row 0 is then
                // set to that same value, so the two always agree.
                if (onChangeSelected != null) {
                    onChangeSelected.onSelect(allChecked);
                }
                if (allChecked) {
                    agreements.get(0).setCheck(true);
                } else {
                    agreements.get(0).setCheck(false);
                }
                // Redraws every row, since a single tap can change the checked state of all of
                // them.
                notifyDataSetChanged();
            }
        });
        viewHolder.agreement_item_name.setText(Html.fromHtml(agreement));
        return convertView;
    }

    /**
     * Optional; until it is set, checkbox taps still update the rows but report to no one.
     */
    public void setChangeListener(OnChangeSelected onChangeSelected) {
        this.onChangeSelected = onChangeSelected;
    }

    /**
     * Receives true when every row after row 0 is checked and false otherwise, once per checkbox
     * tap.
     */
    public interface OnChangeSelected {
        void onSelect(boolean isAll);
    }

}
