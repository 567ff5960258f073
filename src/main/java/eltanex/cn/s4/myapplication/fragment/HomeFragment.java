/*
 * Shows scanned Wi-Fi networks in a vertical pull-to-refresh list. onCreateView sets up the list's
 * layout, animation and background. It then starts a scan through WifiAdmin and builds the adapter
 * from the list WifiAdmin holds right after that call. Refresh handling and image-load callbacks
 * go to listener objects that are given this fragment.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.ObservableScrollState;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import eltanex.cn.s4.myapplication.Adapter.WifiListAdapter;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.AnimatorType;
import eltanex.cn.s4.myapplication.util.WifiAdmin;

import in.srain.cube.util.CLog;
import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * Lists scanned Wi-Fi networks in a pull-to-refresh list. The scroll callback overrides only log the scroll
 * position or do nothing.
 */
public class HomeFragment extends BaseFragment implements com.marshalchen.ultimaterecyclerview.ObservableScrollViewCallbacks {
    UltimateRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    MaterialHeader header;

    WifiListAdapter adapter;
    WifiAdmin wifiAdmin;

    /**
     * Captured in onCreate, so it is the host activity. It is used for the layout manager and
     * WifiAdmin, which are created after this in onCreateView.
     */
    private Context context;


    private String imageUrl = "http://img5.duitang.com/uploads/blog/201407/17/20140717113117_mUssJ.thumb.jpeg";

    public static HomeFragment newInstance(int num) {
        HomeFragment homeFragment = new HomeFragment();
        //传递参数
        Bundle args = new Bundle();
        args.putInt("num", num);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        context = getActivity();
        CLog.d("onCreate", "onCreate");

    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            int num = getArguments().getInt("num");
        }

        // Inflated without a parent and returned unattached, so the framework adds it to the
        // container.
        View view = inflater.inflate(R.layout.fragment_home_layout, null);
        recyclerView = (UltimateRecyclerView) view.findViewById(R.id.custom_ultimate_recycler_view);
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Turns on the list's load-more footer. Scroll callbacks from the interface below only log
        // or do nothing.
        recyclerView.enableLoadmore();

        final in.srain.cube.image.ImageLoader imageLoader = in.srain.cube.image.ImageLoaderFactory.create(getActivity());

        // New and removed rows animate with the ScaleInBottom animator, 300 ms each way.
        recyclerView.setItemAnimator(AnimatorType.ScaleInBottom.getAnimator());
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.getItemAnimator().setRemoveDuration(300);

        recyclerView.setRecylerViewBackgroundColor(Color.parseColor("#ffffff"));

        recyclerView.setDefaultOnRefreshListener(new HomeRefreshListener(this));

        imageLoader.setImageLoadHandler(new ImageLoadListener(this));

        WifiSearchResultListener wifiSearchResultListener = new WifiSearchResultListener(this);

        wifiAdmin = new WifiAdmin(context);
        // The scan is only started here. The adapter gets whatever list getWifiList returns at
        // this moment, which may not yet hold this scan's results.
        wifiAdmin.startScan();

        adapter = new WifiListAdapter(wifiAdmin.getWifiList());
        recyclerView.setAdapter(adapter);
        // A second refresh listener is set after the HomeRefreshListener registration above.
        recyclerView.setDefaultOnRefreshListener(new WifiRescanRefreshListener(this));
        return view;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        CLog.d("scrollY", scrollY + "");
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ObservableScrollState scrollState) {

    }

    /**
     * Package-private state starting at -1 and false, reachable from the listener classes in this
     * package.
     */
    long lastScanTime = -1;
    boolean loading = false;
}
