/*
 * Plans and draws a driving route from the user's current position, held on BaseApplication, to
 * the store in the app-wide S4Model, then shows the route's distance and duration. It can also
 * start turn-by-turn navigation. onCreate calls bindViews, loadStoreInfo and applyHeaderColors in
 * that order. bindViews creates the map and the route search that loadStoreInfo then uses. The
 * search answers asynchronously in onGetDrivingRouteResult, which draws the overlay and fills the
 * labels. Map view and search are tied to the activity lifecycle through onPause, onResume and
 * onDestroy.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.Bundle;
import android.os.Environment;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.util.TimeToUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 到店指引
 * <p/>
 */
public class ActMoveStoreMap extends BaseActivity implements
        BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {

    private TextView titleText,timeText,distanceText;

    private ImageButton backButton;

    private Button startButton;

    int routeIndex = -1;

    /**
     * Holds the first route line of the last successful driving search. planDrivingRoute resets it
     * to null before each new search.
     */
    RouteLine route = null;
    /**
     * The overlay drawn for that route. It also handles marker clicks on the map.
     */
    OverlayManager routeOverlay = null;
    boolean isRouteReady = false;
    private TextView mnTips;

    MapView mMapView = null;    // 地图View
    BaiduMap mBaiduMap = null;

    // 路线规划搜索接口
    RoutePlanSearch routePlanSearch = null;

    boolean isNaviInitialized = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_movestoremap_layout);
        // bindViews must come before loadStoreInfo, because planDrivingRoute needs mBaiduMap and
        // routePlanSearch, which are created there.
        bindViews();
        loadStoreInfo();
        applyHeaderColors();
    }

    private void applyHeaderColors() {
        RelativeLayout topbarLayout = (RelativeLayout) findViewById(R.id.rl_topbar);
        topbarLayout.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);
        startButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
    }

    private void bindViews() {
        titleText=(TextView)findViewById(R.id.tv_title);
        titleText.setText("到店指引");
        timeText=(TextView)findViewById(R.id.tv_time);
        mMapView =(MapView)findViewById(R.id.map);
        distanceText=(TextView)findViewById(R.id.tv_value);
        startButton=(Button)findViewById(R.id.bt_start);
        backButton = (ImageButton) findViewById(R.id.bt_back);
        backButton.setOnClickListener(new CloseMoveStoreMapClickListener(this));
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapClickListener(this);
        // Results come back to this activity through the listener set on the next line. The search
        // object is destroyed in onDestroy.
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
    }
    private void loadStoreInfo(){
        S4Model s4Model =BaseApplication.getS4Model();
        if (s4Model!=null){
            // Route search, the start button's listener and engine init all depend on a store
            // model. Without one, the map stays empty and the start button has no listener.
            planDrivingRoute(s4Model);

            startButton.setOnClickListener(new NavigateToStoreClickListener(this,s4Model));

            // naviInitListener is a field initializer, so it is already set when this runs. The
            // storage path passed in may be null when external storage is not mounted.
            BaiduNaviManager.getInstance().initEngine(this,getSdCardPath(),
                    naviInitListener,
                    new LbsAuthResultListener(this));
        }

    }

    /**
     * All three callbacks are empty, so neither init success nor init failure changes anything on
     * this screen.
     */
    private BNaviEngineManager.NaviEngineInitListener naviInitListener = new BNaviEngineManager.NaviEngineInitListener() {
        public void engineInitSuccess() {
        }
        public void engineInitStart() {
        }
        public void engineInitFail() {}
    };

    /**
     * Builds a two-point list, current position first and the store second, and hands it to the
     * navigator. Any exception while either point is built shows the no-location toast and returns
     * before the navigator launches.
     */
    final void startNavigation(S4Model model){
        List<BNaviPoint> list = new ArrayList<>();
        BNaviPoint startNode = null;//起点
        BNaviPoint endNode = null;//终点
        try {
            // Arguments go longitude first here, unlike the LatLng in planDrivingRoute, which
            // takes latitude first. Both are bd09ll degrees, as the location client gives them.
            startNode=new BNaviPoint(BaseApplication.getInstance().longitude, BaseApplication.getInstance().latitude, "我的位置", BNaviPoint.CoordinateType.BD09LL);
            endNode=new BNaviPoint(model.getS4Longitude(), model.getS4Latitude(), model.getS4BrandName(), BNaviPoint.CoordinateType.BD09LL);
        } catch (Exception e) {
            ToastUtils.showMessage("该店没有添加位置信息");
            e.printStackTrace();
            return;
        }
        list.add(startNode);
        list.add(endNode);
        BaiduNaviManager.getInstance().launchNavigator(this,
                list,                      //传入起始点数组
                2,                          //算路方式
                true,                      //真实GPS导航
                1,
                new NavigatorJumpListener(this));

    }

    /**
     * SD卡根目录，未挂载时为 null
     */
    private String getSdCardPath() {
        String path = null;
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString();
        }

        return path;
    }

    /**
     * 发起路线规划搜索
     *
     */
    public void planDrivingRoute(S4Model s4Model) {
        // 重置浏览节点的路线数据
        route = null;
        // Clears the previous route overlay and markers off the map before the new search runs.
        mBaiduMap.clear();
        PlanNode stNode = null,endNode=null;


        try {
            // If building either node throws, the no-location toast is shown and no search is
            // sent.
            stNode = PlanNode.withLocation(new LatLng(BaseApplication.getInstance().latitude,BaseApplication.getInstance().longitude));
            endNode= PlanNode.withLocation(new LatLng(s4Model.getS4Latitude(),s4Model.getS4Longitude()));
        } catch (Exception e) {
            ToastUtils.showMessage("该店没有添加位置信息");
            e.printStackTrace();
            return;
        }

        DrivingRoutePlanOption option = new DrivingRoutePlanOption();
        // Time-first policy asks the search for the fastest driving route.
        option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);

        // drivingSearch returns at once; the route arrives later in onGetDrivingRouteResult.
        routePlanSearch.drivingSearch((option).from(stNode)
                .to(endNode));

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

        // A null result shows the toast and stops. A non-null result with any error also shows the
        // toast but continues, and nothing is drawn unless the error is NO_ERROR.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showMessage("抱歉，未找到结果");
            if (result == null) {
                return;
            }
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义，需要选择
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            routeIndex = -1;
            // Only the first returned route line is drawn and measured, both here and in the
            // overlay below.
            this.route = result.getRouteLines().get(0);

            // 生成路线图层
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
            routeOverlay = overlay;
            // The overlay is registered as the map's marker-click listener so its markers can
            // react to taps.
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));

            // 添加起终点图标
            overlay.addToMap();
            //自动缩放
            overlay.zoomToSpan();

            DecimalFormat df = new DecimalFormat("0.00");
            // Divides the route distance by 1000 as a float and formats it with two decimals. For
            // example, 1500 becomes "1.50" and is shown with the 公里 suffix.
            String distance=df.format(        this.route.getDistance()/1000.f);

            distanceText.setText(distance+"公里");
            timeText.setText(TimeToUtil.getCountDownZ(this.route.getDuration()));
        }

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }


    @Override
    protected void onPause() {
        // The map view follows the activity's pause and resume. It is forwarded before the super
        // call in both methods.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Teardown turns the location layer off, destroys the map view, then releases the route
        // search. mMapView is null after this, so nothing may use it once onDestroy has run.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        routePlanSearch.destroy();
        mMapView = null;
        super.onDestroy();
    }
}
