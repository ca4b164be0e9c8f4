/*
 * Shows a list of account-binding rows, one per SwitchViewDetails, each drawn in its bound or
 * unbound style and reporting taps by position. The caller supplies the list at construction and
 * must set the click listener before rows are created, because each holder copies the listener
 * once. Row content comes from resource name strings in the details, which are turned into ids at
 * bind time. Colors are parsed from strings, so a color string that cannot be parsed makes
 * Color.parseColor throw during binding.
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
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.ResourceUtils;

import java.util.List;

public class BindViewAdapter extends BaseAdapter<BindViewAdapter.BindViewHolder> {
    private List<SwitchViewDetails> mViewDetails = null;
    /**
     * Kept here because the base class's context field is private; used for resource lookups while
     * binding and passed to each holder.
     */
    private Context mContext;

    /**
     * Read only when a holder is created, so changing it later does not reach holders already
     * built.
     */
    private OnItemClickListener mOnItemClickListener;

    public BindViewAdapter(Context context, List<SwitchViewDetails> viewDetails) {
        super(context);
        this.mContext = context;
        this.mViewDetails = viewDetails;
    }

    @Override
    public BindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is found by name at runtime. Inflating against the parent without attaching
        // gives the row layout params, which the height changes in onBindViewHolder rely on.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(getResId("R.layout.ralrotix_bind_item_layout"),parent,false);
        return new BindViewHolder(contentView,mContext,mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BindViewHolder holder, int position) {
        if (holder instanceof BindViewHolder){
            LogUtils.d("SwitchTAG:"+mViewDetails.get(position).getSwitchTAG());
            //标签为code的item不显示
            if (mViewDetails.get(position).getSwitchTAG().equalsIgnoreCase("code")){
                // A hidden row keeps its position and still counts in getItemCount, so click
                // positions still index the full list. It gets no height, as the list would
                // still lay out a GONE row at full size.
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.getLayoutParams().height = 0;
            }else{
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // Status 0 shows the row as not yet bound, with the to-bind label and the background,
            // icon and text color from the switch fields. Any other value shows the unbind label
            // in gray, with the unbind background and icon.
            if (mViewDetails.get(position).getBindStatus() == 0){
                holder.bind_item_bindContent.setText(ResourceUtils.getResourceID(mContext,"R.string.XG_Bind_To_Bind"));
                holder.bind_item_bindContent.setTextColor(Color.parseColor(mViewDetails.get(position).getSwitchContentColor()));
                holder.bind_account_contentLayout.setBackgroundResource(ResourceUtils.getResourceID(mContext,mViewDetails.get(position).getSwitchBackgroundView()));

                holder.bind_item_iconImageView.setImageResource(ResourceUtils.getResourceID(mContext,mViewDetails.get(position).getSwitchIconView()));
                holder.bind_item_titleContent.setText(ResourceUtils.getResourceID(mContext,mViewDetails.get(position).getSwitchContent()));
                holder.bind_item_titleContent.setTextColor(Color.parseColor(mViewDetails.get(position).getSwitchContentColor()));
            }else{
                holder.bind_item_bindContent.setText(ResourceUtils.getResourceID(mContext,"R.string.XG_Bind_To_UnBind"));
                holder.bind_item_bindContent.setTextColor(Color.parseColor("#999999"));
                holder.bind_account_contentLayout.setBackgroundResource(ResourceUtils.getResourceID(mContext,mViewDetails.get(position).getUnBindBackgroundView()));

                holder.bind_item_iconImageView.setImageResource(ResourceUtils.getResourceID(mContext,mViewDetails.get(position).getUnBindIconView()));
                // The title uses the same content resource in both states; only its color changes.
                holder.bind_item_titleContent.setText(ResourceUtils.getResourceID(mContext,mViewDetails.get(position).getSwitchContent()));
                holder.bind_item_titleContent.setTextColor(Color.parseColor("#999999"));
            }

        }
    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor on each call, so later edits to that list count
        // once the adapter is notified.
        return mViewDetails.size();
    }

    /**
     * Holds the four views of a row, looked up once by resource name, and routes taps on the whole
     * row to the listener given when the holder was made.
     */
    static class BindViewHolder extends RecyclerView.ViewHolder{
        private Context mContext;
        public int getResId(String resName){
            return ResourceUtils.getResourceID(this.mContext,resName);
        }

        LinearLayout bind_account_contentLayout;
        ImageView bind_item_iconImageView;
        TextView bind_item_titleContent;
        TextView bind_item_bindContent;

        public BindViewHolder(@NonNull View itemView, Context context, OnItemClickListener onClickListener) {
            super(itemView);
            this.mContext = context;

            bind_account_contentLayout = (LinearLayout)itemView.findViewById(getResId("R.id.bind_account_contentLayout"));
            bind_item_iconImageView = (ImageView)itemView.findViewById(getResId("R.id.bind_item_iconImageView"));
            bind_item_titleContent = (TextView)itemView.findViewById(getResId("R.id.bind_item_titleContent"));
            bind_item_bindContent = (TextView)itemView.findViewById(getResId("R.id.bind_item_bindContent"));

            itemView.setOnClickListener(new SdkOnClickInterface() {
                @Override
                public void onViewClick(View v) {
                    if(onClickListener != null){
                        // NO_POSITION comes back when the row's item has been removed or the
                        // layout is not yet updated; such taps are dropped rather than reported
                        // with a wrong index.
                        int pos = getAdapterPosition();
                        if(pos != RecyclerView.NO_POSITION){
                            onClickListener.onItemClicked(v,pos);
                        }
                    }
                }
            });

        }
    }

    /**
     * Receives the tapped view and its adapter position, which indexes the list given to the
     * constructor.
     */
    public interface OnItemClickListener{
        void onItemClicked(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }


}
