/*
 * Shows payment platforms as a single-choice list in which only the checkbox of the row at
 * lastClickPosition is ticked, and builds the payment component for that row while binding it. A
 * checkbox tap calls singleChoose, which stores the new position and rebinds every row. As a
 * result, getComponent returns the component of the last selected row that has been bound, or null
 * before any bind.
 */
package com.ralrotix.core.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrotix.core.callback.SdkOnClickInterface;
import com.ralrotix.core.fragment.PayViewDetails;
import com.ralrotix.core.plugins.PluginManage;
import com.ralrotix.core.plugins.third.IPayComponent;

import java.util.List;

public class PayViewAdapter extends BaseAdapter<PayViewAdapter.PayViewHolder>{

    private List<PayViewDetails> dataDetails;
    private Context context;
    private IPayComponent component = null;
    /**
     * Starts at 0, so the first row is preselected as soon as it is bound.
     */
    private int lastClickPosition = 0;

    public PayViewAdapter(Context context, List<PayViewDetails> data) {
        super(context);
        this.dataDetails = data;
        this.context = context;
    }

    @NonNull
    @Override
    public PayViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(getResId("R.layout.ralrotix_pay_item_layout"),viewGroup,false);
        return new PayViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PayViewHolder holder, int position) {
        holder.ralrotix_platfrom_iconView.setImageResource(dataDetails.get(position).getPlatfromImageResId());
        holder.ralrotix_platfrom_name.setText(dataDetails.get(position).getPlatfromName());
        if(lastClickPosition == position){
            holder.ralrotix_platfrom_checkBox.setChecked(true);
            // Loaded as a side effect of binding, and loaded again on every rebind of the selected
            // row. For example, with rows 0 to 2 and a tap on row 2, the rebind unchecks row 0 and
            // loads the plugin class named by row 2.
            component = PluginManage.loadPayComponent(dataDetails.get(position).getPluginClassName());
        }else{
            holder.ralrotix_platfrom_checkBox.setChecked(false);
        }

        holder.ralrotix_platfrom_checkBox.setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {
                // Reads the holder's position at tap time, since the listener is set again on each
                // bind and the holder may by then show another row.
                singleChoose(holder.getLayoutPosition());
            }
        });
    }

    //单选
    public void singleChoose(int position){
        this.lastClickPosition = position;
        notifyDataSetChanged();
    }

    public IPayComponent getComponent() {
        return component;
    }

    @Override
    public int getItemCount() {
        return dataDetails.size();
    }

    /**
     * Not static, so it can use the adapter's getResId for its view ids.
     */
    class PayViewHolder extends RecyclerView.ViewHolder{
        private ImageView ralrotix_platfrom_iconView;//平台Icon
        private TextView ralrotix_platfrom_name;//平台名称
        private CheckBox ralrotix_platfrom_checkBox;

        public PayViewHolder(@NonNull View itemView) {
            super(itemView);

            this.ralrotix_platfrom_iconView = (ImageView) itemView.findViewById(getResId("R.id.ralrotix_platfrom_iconView"));
            this.ralrotix_platfrom_name = (TextView)itemView.findViewById(getResId("R.id.ralrotix_platfrom_name"));
            this.ralrotix_platfrom_checkBox = (CheckBox)itemView.findViewById(getResId("R.id.ralrotix_platfrom_checkBox"));

        }
    }

}
