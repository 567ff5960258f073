/*
 * Lists the chosen store's scratch records, with a button row on top, in an UltimateRecyclerView.
 * Each resume resets pageIndex to 1 and queues a Volley request for that page. The request is
 * skipped entirely when no store is chosen. The adapter reads the fragment's scratchList directly:
 * position 0 is the button row and position n shows scratchList[n - 1]. The refresh, load-more,
 * response and error listeners all receive the fragment, and the click forwarders receive the
 * adapter.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.rey.material.widget.Button;
import com.rey.material.widget.TextView;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.AnimatorType;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.ScratchInfoModel;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.util.TimeToUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FraOnsiteList extends BaseFragment {
    UltimateRecyclerView recyclerView;
    OnsiteAdapter adapter;
    /**
     * Shared backing list for the adapter; row count is always its size plus one for the top
     * button row.
     */
    ArrayList<ScratchInfoModel> scratchList = new ArrayList<>();


    /**
     * Page sent as pageIndex; starts at 1, as in CounselingFragment.
     */
    int pageIndex = 1;
    /**
     * Click listener held for other code to read or replace through the getter and setter below.
     */
    View.OnClickListener clickListener;


    /**
     * Holds the top row's bt_new button.
     */
    private class ButtonViewHolder extends RecyclerView.ViewHolder {

        public Button button;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            button = (Button) itemView.findViewById(R.id.bt_new);
        }
    }


    /**
     * Holds the tv_content text of one record row.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }


    // 第一项为顶部按钮，其余为刮擦记录
    class OnsiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Explicit reference to the enclosing fragment.
         */
        final FraOnsiteList list = FraOnsiteList.this;


        private Context context;

        public OnsiteAdapter(Context context) {
            this.context = context;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 gets the top button layout; any other type gets the record layout.
            RecyclerView.ViewHolder result = null;
            if (viewType == 0) {
                View onsite_top_layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fra_onsite_top_layout, parent, false);
                result = new ButtonViewHolder(onsite_top_layout);
            } else {
                View onsite_layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fra_onsite_layout, parent, false);
                result = new TextViewHolder(onsite_layout);
            }
            return result;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Record rows are bound from scratchList; the top row only gets a ClickForwarder on
            // its button.
            if (holder instanceof TextViewHolder) {
                TextViewHolder textHolder = (TextViewHolder) holder;
                ScratchInfoModel model = null;

                // Position n maps to index n - 1: with 5 records, position 1 reads index 0 and
                // position 5 reads index 4. A position past the list leaves the model null, and
                // the row stays unbound.
                if (scratchList.size() > position - 1) {
                    model = scratchList.get(position - 1);
                }

                if (model != null) {
                    // The time is parsed with a seconds pattern and reformatted without seconds.
                    String tempDate = TimeToUtil.getSystemTimeSetFormat(TimeToUtil.getStringToTime(model.getScratchTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
                    // Date and address are separated by six spaces.
                    textHolder.textView.setText(tempDate + "      " + model.getScratchAddress());
                    // The record is stored as the view's tag, so the clicked view carries it to
                    // the listener attached next.
                    textHolder.textView.setTag(model);
                    textHolder.textView.setOnClickListener(new TaggedClickForwarder(this));
                }


            } else if (holder instanceof ButtonViewHolder) {
                ((ButtonViewHolder) holder).button.setOnClickListener(new ClickForwarder(this));
            }
        }


        @Override
        public int getItemViewType(int position) {
            // Only position 0 is type 0, which matches the top row in onCreateViewHolder.
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getItemCount() {
            // For example, 5 records give 6 rows: one button row and five record rows.
            return scratchList.size() + 1;
        }
    }


    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Unlike the other fragments here, this one gets no arguments bundle.
     */
    public static FraOnsiteList newInstance() {
        return new FraOnsiteList();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Uses the container's context, so the container must not be null when this is called.
        View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.base_recl_layout, container, false);
        recyclerView = (UltimateRecyclerView) rootView.findViewById(R.id.rc_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(AnimatorType.ScaleInBottom.getAnimator());
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.getItemAnimator().setRemoveDuration(300);
        // The refresh listener also receives the layout manager, alongside the fragment.
        recyclerView.setDefaultOnRefreshListener(new RefreshListener(this, layoutManager));
        recyclerView.setOnLoadMoreListener(new LoadMoreListener(this));
        recyclerView.enableLoadmore();
        adapter = new OnsiteAdapter(getActivity());
        recyclerView.setAdapter(adapter);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Every return to the screen starts again from page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        loadScratchList();
    }


    /**
     * Requests one page of scratch records; with no store model nothing is sent and the list keeps
     * its current contents.
     */
    final void loadScratchList() {
        Map<String, String> params = new HashMap<>();
        S4Model s4Model = BaseApplication.getS4Model();
        if (s4Model != null) {
            params.put("s4Id", s4Model.getS4Id());
            params.put("pageIndex", pageIndex + "");
            params.put("pageSize", BaseHttpUrl.PAGESIZE + "");
            // Parameters are encoded into the endpoint URL and the same map is also handed to the
            // request; the reply goes to the listeners, which get this fragment.
            NormalGetRequest scratchRequest = new NormalGetRequest(
                    NormalGetRequest.encodeUrlParameters(BaseHttpUrl.getUrl(BaseHttpUrl.GetMyCarScratchs), params),
                    new ScratchListResponseListener(this),
                    new ScratchListErrorListener(this),
                    params);
            BaseApplication.getVolleyQueue().add(scratchRequest);
        }
    }
}
