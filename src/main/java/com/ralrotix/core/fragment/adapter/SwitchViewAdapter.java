/*
 * Shows a list of switch options, one per SwitchViewDetails, each drawn from resource names and a
 * color string in its details, and reports row taps by adapter position. Unlike the binding list,
 * it uses one style for every row and hides none. Each holder copies the click listener when it is
 * created, so setOnItemClickListener must come before the list builds its rows.
 */
package com.ralrotix.core.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrotix.core.callback.SdkOnClickInterface;
import com.ralrotix.core.fragment.SwitchViewDetails;
import com.ralrotix.core.utils.ResourceUtils;

import java.util.List;

public class SwitchViewAdapter extends BaseAdapter<SwitchViewAdapter.SwitchViewHolder> {

    private List<SwitchViewDetails> mViewDetails = null;
    private Context mContext;

    /**
     * Handed to holders only in onCreateViewHolder; a later change does not reach existing
     * holders.
     */
    private OnItemClickListener mOnItemClickListener;

    public SwitchViewAdapter(Context context, List<SwitchViewDetails> details){
        super(context);

        this.mContext = context;
        this.mViewDetails = details;
    }

    @Override
    public SwitchViewAdapter.SwitchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(getResId("R.layout.ralrotix_switch_item_layout"),parent,false);
        return new SwitchViewHolder(contentView,mContext,mOnItemClickListener);
    }

    public interface OnItemClickListener{
        void onItemClicked(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull SwitchViewHolder holder, int position) {
        // Each name in the details is turned into an id through the base lookup, and the content
        // name is a string resource, so setText takes that id. Color.parseColor throws on a string
        // it cannot parse.
        holder.switch_item_btnView.setBackgroundResource(getResId(mViewDetails.get(position).getSwitchBackgroundView()));
        holder.switch_item_imageView.setImageResource(getResId(mViewDetails.get(position).getSwitchIconView()));

        holder.switch_item_textView.setText(getResId(mViewDetails.get(position).getSwitchContent()));
        holder.switch_item_textView.setTextColor(Color.parseColor(mViewDetails.get(position).getSwitchContentColor()));

    }

    @Override
    public int getItemCount() {
        return mViewDetails.size();
    }

    /**
     * Keeps its own context because it is static and cannot reach the adapter's lookup. Its views
     * are found once, here, and reused on each bind.
     */
    static class SwitchViewHolder extends RecyclerView.ViewHolder{
        private Context mContext;
        public int getResId(String resName){
            return ResourceUtils.getResourceID(this.mContext,resName);
        }
        LinearLayout switch_item_btnView;
        ImageView switch_item_imageView;
        TextView switch_item_textView;

        public SwitchViewHolder(@NonNull View itemView, Context context, OnItemClickListener onClickListener) {
            super(itemView);
            this.mContext = context;

            switch_item_btnView = (LinearLayout)itemView.findViewById(getResId("R.id.switch_item_btnView"));
            switch_item_imageView = (ImageView)itemView.findViewById(getResId("R.id.switch_item_imageView"));
            switch_item_textView = (TextView)itemView.findViewById(getResId("R.id.switch_item_textView"));

            itemView.setOnClickListener(new SdkOnClickInterface() {
                @Override
                public void onViewClick(View v) {
                    if(onClickListener != null){
                        // Taps while the item has no adapter position, such as after removal
                        // before layout, are ignored.
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION){
                            onClickListener.onItemClicked(v,pos);
                        }
                    }
                }
            });
        }
    }
}
