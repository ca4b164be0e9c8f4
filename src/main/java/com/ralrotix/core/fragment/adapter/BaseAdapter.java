/*
 * Base for the SDK's list adapters: keeps the Context given at construction and turns a resource
 * name string into its id through ResourceUtils for subclasses.
 */
package com.ralrotix.core.fragment.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrotix.core.utils.ResourceUtils;

public abstract class BaseAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private Context mContext;

    public BaseAdapter(Context context){
        this.mContext = context;
    }

    public int getResId(String resName){
        return ResourceUtils.getResourceID(this.mContext,resName);
    }
}
