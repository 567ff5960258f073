/*
 * Shows the news center list for the chosen store in an UltimateRecyclerView and keeps it current.
 * When the activity is created, a cached SimpleNewsEntity stored under "getNewsCenter" fills the
 * adapter first. Every resume and every ACTION_INIT_COLOR broadcast then resets pageIndex to 1 and
 * sends a Volley request. The refresh, load-more, response and error listeners all receive the
 * fragment itself, which exposes pageIndex, loadNews and showNoData at package level. The receiver
 * is registered each time the view is created and the last one is unregistered in onDestroy.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import eltanex.cn.s4.myapplication.Adapter.NewsAdapter;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.AnimatorType;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.SimpleNewsEntity;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.DisplayUtil;
import eltanex.cn.s4.myapplication.util.FileCache;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.view.NonFirstTopSpacingDecoration;

import java.util.HashMap;
import java.util.Map;

/**
 * 咨询列表Fragment，数据来自新闻中心接口
 */

public class CounselingFragment extends BaseFragment {
    /**
     * Package-private page counter sent as pageIndex; reloadFirstPage sets it back to 1, and
     * classes in this package that receive the fragment can change it.
     */
    int pageIndex = 1;
    private Context context;
    UltimateRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    NewsAdapter newsAdapter;
    private TextView emptyView;
    public static final String ACTION_INIT_COLOR = "com.eltanex.s4.init_color_conseling";
    private InitColorReceiver receiver;
    private Context activity;
    public static CounselingFragment newInstance() {
        CounselingFragment counselingFragment = new CounselingFragment();
        Bundle bundle = new Bundle();
        counselingFragment.setArguments(bundle);
        return counselingFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A recreated view registers anew, so the receiver of the earlier view goes first.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
        activity=getActivity();
        receiver = new InitColorReceiver();
        IntentFilter filter = new IntentFilter(ACTION_INIT_COLOR);
        // The receiver is registered on the stored activity reference, and onDestroy unregisters
        // the last one through that same reference.
        activity.registerReceiver(receiver,filter);
        // The layout is inflated with no parent, so it is not attached to the container here.
        View rootView = inflater.inflate(R.layout.fra_counseling_layout, null);
        emptyView=(TextView)rootView.findViewById(R.id.tv_empty);
        recyclerView=(UltimateRecyclerView) rootView.findViewById(R.id.custom_ultimate_recycler_view);
        recyclerView.setHasFixedSize(false);
        layoutManager= new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        newsAdapter=new NewsAdapter(activity);
        recyclerView.setItemAnimator(AnimatorType.ScaleInBottom.getAnimator());
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.getItemAnimator().setRemoveDuration(300);

        // Item spacing of 15 dp, converted to pixels for the device's screen density.
        recyclerView.addItemDecoration(new NonFirstTopSpacingDecoration(DisplayUtil.dip2px(activity, 15)));
        ((TextView)recyclerView.getmEmptyView().findViewById(R.id.tv_empty)).setText("亲，暂无你的咨询数据哟！");
        ((TextView)recyclerView.getmEmptyView().findViewById(R.id.tv_empty)).setTextColor(getResources().getColor(R.color.cube_mints_white));
        // Both listeners get this fragment, so they act through its package-level members.
        recyclerView.setDefaultOnRefreshListener(new CounselingRefreshListener(this));
        recyclerView.setOnLoadMoreListener(new CounselingLoadMoreListener(this));
        recyclerView.enableLoadmore();
        recyclerView.setAdapter(newsAdapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseApplication.getS4Model();
        // 先显示缓存的数据
        SimpleNewsEntity newsEntity= (SimpleNewsEntity) FileCache.getObject(getActivity(),"getNewsCenter");
        // The cache is applied only when an entity exists and holds at least one item, so an empty
        // cached list leaves the adapter as it is.
        if(newsEntity!=null&&newsEntity.getData().size()>0){
            newsAdapter.setNewsList(newsEntity.getData());
        }
    }
    /**
     * 重置页码并重新加载数据
     */
        final void  reloadFirstPage() {
            pageIndex = 1;
            // The store id is passed when a store model exists, otherwise an empty string.
            S4Model s4Model = BaseApplication.getS4Model();
            if (s4Model != null) {
                loadNews(s4Model.getS4Id());
            } else {
                loadNews("");
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadFirstPage();
    }

    /**
     * Builds the news center request and queues it; the result arrives later on the listeners,
     * which get this fragment.
     */
    void loadNews(String s4Id) {
        Map<String, String> params = new HashMap<>();
        S4Model s4Model = BaseApplication.getS4Model();
        // With no store model, the request goes out without an s4Id parameter.
        if (s4Model != null) {
            params.put("s4Id", s4Model.getS4Id());
        }
        // The counter is sent as text, so page 3 is sent as "3".
        params.put("pageIndex",	 pageIndex + "");
        params.put("pageSize", BaseHttpUrl.PAGESIZE + "");
        // The parameters are encoded into the endpoint URL, and the same map is also handed to the
        // request.
        NormalGetRequest simpleNewsRequest = new NormalGetRequest(
                NormalGetRequest.encodeUrlParameters(BaseHttpUrl.getUrl(BaseHttpUrl.NewsCenter), params),
                new NewsResponseListener(this),
                new NewsErrorListener(this),
                params);
        // Adding to the shared Volley queue returns at once, before any response.
        BaseApplication.getVolleyQueue().add(simpleNewsRequest);
    }


    /**
     * Refreshes the adapter, then shows the empty view for true and removes it from layout (GONE)
     * for false.
     */
    void showNoData(boolean isShow) {
        newsAdapter.notifyDataSetChanged();
        emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    /**
     * Each ACTION_INIT_COLOR broadcast reloads the first page while the receiver is registered.
     */
    private class InitColorReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            reloadFirstPage();
        }
    };
}
