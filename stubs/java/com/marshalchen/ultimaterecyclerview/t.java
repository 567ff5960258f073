// Stand-in for the UltimateRecyclerView library: the adapter base (item count and item holders come from the subclass).
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class t extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class a extends RecyclerView.ViewHolder {
        public a(View itemView) {
            super(itemView);
        }
    }

    public abstract a a(ViewGroup parent);

    public abstract RecyclerView.ViewHolder b(ViewGroup parent);

    public abstract void a(RecyclerView.ViewHolder holder, int position);

    public abstract int c();

    public abstract long d(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent);
    }

    @Override
    public int getItemCount() {
        return c();
    }
}
