/*
 * Shows a fixed list of quick service centres, each with a name, an address and two call buttons,
 * in a vertical pull-to-refresh list. onCreateView loads the list from
 * QuickCenterPhoneModel.getQkList() first, then builds the list view and attaches QkCenterAdapter.
 * The adapter reads the fragment's phoneModels field on every bind and count. The refresh,
 * load-more and call listeners are handed the fragment or the adapter so they can reach this
 * state.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.AnimatorType;
import eltanex.cn.s4.myapplication.entity.QuickCenterPhoneModel;
import eltanex.cn.s4.myapplication.util.DisplayUtil;
import eltanex.cn.s4.myapplication.view.NonFirstTopSpacingDecoration;

import java.util.ArrayList;

public class ServiceQkCenterFragment extends BaseFragment {
    UltimateRecyclerView recyclerView;


    LinearLayoutManager layoutManager;

    private QkCenterAdapter adapter;
    private ArrayList<QuickCenterPhoneModel> phoneModels = new ArrayList<QuickCenterPhoneModel>();


    public static Fragment newInstance() {
        return new ServiceQkCenterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The list is loaded before the adapter exists, so the first layout pass already sees the
        // full count.
        phoneModels = QuickCenterPhoneModel.getQkList();

        // The container's context is used to inflate, so this needs a non-null container.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.act_search_carnum_layout, container, false);
        recyclerView = (UltimateRecyclerView) view.findViewById(R.id.custom_ultimate_recycler_view);
        recyclerView.setHasFixedSize(false);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QkCenterAdapter();

        recyclerView.setItemAnimator(AnimatorType.ScaleInBottom.getAnimator());
        // The durations are set after setItemAnimator so they apply to the ScaleInBottom animator.
        // Set earlier, they would go to the animator it replaces.
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.getItemAnimator().setRemoveDuration(300);
        // The spacing is given in dp and converted to pixels for this screen, so 10 becomes 20 px
        // at density 2.
        recyclerView.addItemDecoration(new NonFirstTopSpacingDecoration(DisplayUtil.dip2px(getActivity(),10)));

        recyclerView.setDefaultOnRefreshListener(new ServiceQkCenterRefreshListener(this));
        recyclerView.setOnLoadMoreListener(new ServiceQkCenterLoadMoreListener(this));
        // Load-more is turned on only after its listener is registered, so the listener is in
        // place for the first load-more event.
        recyclerView.enableLoadmore();
        recyclerView.setAdapter(adapter);

        return view;
    }
    private class QkCenterViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView,addressView;
        private ImageButton callButton1,callButton2;

        public QkCenterViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.tv_name);
            addressView = (TextView) view.findViewById(R.id.tv_address);
            callButton1 = (ImageButton) view.findViewById(R.id.bt_call_1);
            callButton2 = (ImageButton) view.findViewById(R.id.bt_call_2);
        }
    }

    class QkCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        /**
         * Gives the adapter and the objects it creates a direct reference to the enclosing
         * fragment.
         */
        final ServiceQkCenterFragment fragment = ServiceQkCenterFragment.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_qk_center_layout, viewGroup, false);
            return new QkCenterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The adapter only creates QkCenterViewHolder, so this check guards the cast without
            // dropping rows in practice.
            if(viewHolder instanceof QkCenterViewHolder){
                QkCenterViewHolder holder = (QkCenterViewHolder) viewHolder;

                // The position indexes straight into phoneModels, so getItemCount must report the
                // size of this same list.
                QuickCenterPhoneModel phoneModel = phoneModels.get(position);
                holder.nameView.setText(phoneModel.getQuickCenterName());
                holder.addressView.setText("地址："+phoneModel.getQuickCenterAddress());

                // Each button carries its own number as a tag. One listener class can then serve
                // both buttons and tell them apart by the tag.
                holder.callButton1.setTag(phoneModel.getQuickCenterPhone1());
                // `this` here is the adapter, not the fragment. A new listener is made on every
                // bind, so a recycled row's button always gets the current item's handler.
                holder.callButton1.setOnClickListener(new ServiceQkCenterCallClickListener(this));

                holder.callButton2.setTag(phoneModel.getQuickCenterPhone2());
                holder.callButton2.setOnClickListener(new ServiceQkCenterCallClickListener(this));
            }

        }

        @Override
        public int getItemCount() {
            // Reads the live field, so reassigning phoneModels changes the count on the next
            // layout.
            return phoneModels.size();
        }
    }
}
