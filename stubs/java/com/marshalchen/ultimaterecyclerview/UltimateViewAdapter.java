// Stand-in for the UltimateRecyclerView library: the adapter base (item count and item holders come from the subclass).
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class UltimateViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getAdapterItemCount();

    public abstract long generateHeaderId(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    /**
     * Counts only subclass items; the library also counts header and load-more footer rows.
     */
    @Override
    public int getItemCount() {
        return getAdapterItemCount();
    }
}
