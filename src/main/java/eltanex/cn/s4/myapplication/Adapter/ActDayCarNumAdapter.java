/*
 * Shows groups of cars as rows, and each row holds its own nested vertical RecyclerView of cars.
 * setSubLists replaces the outer list of groups and redraws everything. When a row is bound, a new
 * ActDayCarNumSubAdapter is built for that group and receives the item type fixed at construction
 * and the current click listener. Header and bottom rows are never created here, so the row count
 * equals the number of groups while the inherited header and bottom counts stay zero.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.view.OrientationLayoutManager;

import java.util.ArrayList;

public class ActDayCarNumAdapter extends BaseMultipleItemAdapter {

    /**
     * Each inner list becomes one row. It starts empty, so getContentCount returns 0 until
     * setSubLists supplies data.
     */
    private ArrayList<ArrayList<CarModel>> subLists = new ArrayList<>();

    /**
     * Copied into sub adapters only when a row is bound, so a listener set later reaches rows
     * already on screen only after they are rebound.
     */
    private ActDayCarNumSubAdapter.CarClickListener carClickListener;

    public ActDayCarNumSubAdapter.CarClickListener getCarClickListener() {
        return carClickListener;
    }

    public void setCarClickListener(ActDayCarNumSubAdapter.CarClickListener carClickListener) {
        this.carClickListener = carClickListener;
    }

    private ActDayCarNumSubAdapter.CarItemType itemType;

    public ActDayCarNumAdapter(Context context, ActDayCarNumSubAdapter.CarItemType itemType) {
        super(context);
        this.itemType = itemType;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {

        // The base class asks for this view type only when headerCount is non-zero.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_daycarnum_sub_layout, parent, false);
        return new SubListViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createBottomViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getContentCount() {
        // One row per group, so groups of 3, 0 and 2 cars give three rows whatever their sizes.
        return subLists.size();
    }

    public void setSubLists(ArrayList<ArrayList<CarModel>> subLists) {
        this.subLists = subLists;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SubListViewHolder) {
            SubListViewHolder viewHolder = (SubListViewHolder) holder;
            // A new sub adapter and layout manager are created on every bind, so a recycled row
            // keeps nothing from the group it showed before.
            ActDayCarNumSubAdapter subAdapter = new ActDayCarNumSubAdapter(context, itemType);
            OrientationLayoutManager layoutManager = new OrientationLayoutManager(context);
            if (carClickListener != null) {
                subAdapter.setCarClickListener(carClickListener);
            }

            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            viewHolder.recyclerView.setLayoutManager(layoutManager);
            viewHolder.recyclerView.setHasFixedSize(false);
            viewHolder.recyclerView.setAdapter(subAdapter);
            // The data is set after the adapter is attached, so the notifyDataSetChanged inside
            // setCarModels reaches the attached RecyclerView.
            subAdapter.setCarModels(subLists.get(position));
        }
    }

    private class SubListViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private RecyclerView recyclerView;


        public SubListViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rc_layout);
        }
    }
}
