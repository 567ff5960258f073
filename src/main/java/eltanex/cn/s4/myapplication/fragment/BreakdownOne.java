/*
 * Shows the FAQ categories held by BaseApplication as a vertical list of titles in an
 * UltimateRecyclerView. onCreateView builds the list and installs an adapter through
 * applyViewState, and onActivityCreated loads the categories and tells the adapter to refresh. The
 * adapter reads the fragment's categories field on every call, so replacing that list is what
 * makes new rows appear. Each row's title is tagged with its QaCategoryLEntity and given a
 * BreakdownClickListener built from the adapter. clickListener is only set and read through its
 * accessors in this class.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.rey.material.widget.TextView;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.AnimatorType;
import eltanex.cn.s4.myapplication.entity.QaCategoryLEntity;
import eltanex.cn.s4.myapplication.util.DisplayUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.view.FirstItemTopDecoration;

import java.util.ArrayList;

public class BreakdownOne extends BaseFragment {

    private UltimateRecyclerView recyclerView;

    private CategoryAdapter adapter;

    View.OnClickListener clickListener;

    /**
     * Starts empty, so the adapter reports zero rows until onActivityCreated replaces the list.
     */
    private ArrayList<QaCategoryLEntity> categories = new ArrayList<>();

    public BreakdownOne() {
    }

    public static BreakdownOne newInstance() {
        BreakdownOne fra = new BreakdownOne();
        // An empty arguments bundle is attached; this fragment takes no parameters.
        fra.setArguments(new Bundle());

        return fra;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // applyViewState creates a second CategoryAdapter, and that second one is the adapter
        // attached to the list and refreshed later.
        adapter = new CategoryAdapter();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated from the container's context without attaching, since the fragment manager adds
        // the returned root; a null container would throw here.
        View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.base_recl_layout, container, false);

        recyclerView = (UltimateRecyclerView) rootView.findViewById(R.id.rc_layout);
        applyViewState();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Swapping the reference is enough because getAdapterItemCount and onBindViewHolder read
        // categories directly, and notifyDataSetChanged makes the list ask again.
        categories = BaseApplication.getInstance().queryFaqCategories();

        adapter.notifyDataSetChanged();

    }

    private void applyViewState() {

        recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CategoryAdapter();

        // Rows scale in from the bottom, and add and remove animations each run for 300 ms.
        recyclerView.setItemAnimator(AnimatorType.ScaleInBottom.getAnimator());


        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.getItemAnimator().setRemoveDuration(300);

        // The 10 dp top spacing for the first item, converted to pixels for this screen, is added
        // only on Lollipop and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recyclerView.addItemDecoration(new FirstItemTopDecoration(DisplayUtil.dip2px(getActivity(), 10.0F)));
        }

        recyclerView.setAdapter(adapter);

    }


    /**
     * Binds categories to plain rows. The header callbacks return null or 0 and bind nothing, so
     * only category rows are produced.
     */
    class CategoryAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter {
        final BreakdownOne fragment = BreakdownOne.this;


        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }


        @Override
        public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aq_layout, parent, false);
            return new CategoryHolder(v);

        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof CategoryHolder) {

                final CategoryHolder catHolder = (CategoryHolder) holder;
                // position indexes categories directly, which matches getAdapterItemCount
                // returning categories.size().
                final QaCategoryLEntity entry = categories.get(position);
                // A null entry leaves the recycled title text unchanged, but the tag is still set
                // to null and a listener is still attached.
                if (entry != null) {
                    catHolder.titleView.setText(StringUtil.getDefultString(entry.getName()));
                }

                catHolder.titleView.setTag(entry);
                // Each bind attaches a new BreakdownClickListener built from this adapter; the tag
                // set above carries the row's category.
                catHolder.titleView.setOnClickListener(new BreakdownClickListener(this));

            }

        }

        @Override
        public long generateHeaderId(int position) {
            return 0;
        }

        @Override
        public int getAdapterItemCount() {
            return categories.size();
        }

        private class CategoryHolder extends UltimateRecyclerviewViewHolder {
            public TextView titleView;


            public CategoryHolder(View itemView) {
                super(itemView);
                // Cast to the material TextView imported here, so tv_name in item_aq_layout must
                // be that widget type.
                titleView = (TextView) itemView.findViewById(R.id.tv_name);

            }
        }
    }
}
