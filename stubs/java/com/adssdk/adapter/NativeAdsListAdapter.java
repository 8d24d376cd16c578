// Stand-in for the ads SDK's NativeAdsListAdapter: ads show nothing, so it lists only the items, through the
// subclass's create and bind methods.
package com.adssdk.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class NativeAdsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<?> list;

    public NativeAdsListAdapter(Activity activity, List<?> list, int adLayoutRes, Object adsHelper) {
        this.list = list;
    }

    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onAbstractCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onAbstractBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
