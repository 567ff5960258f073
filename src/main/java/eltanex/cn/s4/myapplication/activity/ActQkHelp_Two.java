/*
 * Shows the service center header above a Baidu map that follows the device location. onCreate
 * looks up the views, colors and fills the header, then starts a LocationClient whose fixes go to
 * LocationReceiver. The receiver stores each fix's coordinates on the BaseApplication instance and
 * moves the location marker, centering the map on the first fix only. The lifecycle methods pass
 * pause, resume and destroy on to the MapView, and onDestroy also stops location updates.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;

public class ActQkHelp_Two extends BaseActivity {
    private RelativeLayout topLayout;
    private Button callButton;
    private Button sureButton;
    MapView mapView;
    BaiduMap baiduMap;
    LocationClient locationClient;
    BitmapDescriptor locationIcon;
    S4Model s4Model;
    private LocationClientOption.LocationMode locationMode;


    private TextView s4InfoView;
    private TextView carInfoView;
    private ImageView logoImage;
    private ImageButton backButton;
    public LocationReceiver locationListener = new LocationReceiver();
    /**
     * Cleared on the first fix, so the map is centered only once; later fixes just move the
     * marker.
     */
    boolean firstLocate = true;
    Button extraButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fra_qk_help_two_layout);
        s4Model = BaseApplication.getS4Model();
        // initViews must come before applyHeaderColors and bindHeaderInfo, which use its views.
        // bindHeaderInfo replaces the call listener that initViews sets.
        initViews();
        applyHeaderColors();
        bindHeaderInfo();
        initMap();
    }


    private void initViews() {
        topLayout = (RelativeLayout)this.findViewById(R.id.ly_top);
        s4InfoView = (TextView)this.findViewById(R.id.tv_s4_info);
        carInfoView = (TextView)this.findViewById(R.id.tv_car_info);
        callButton = (Button)this.findViewById(R.id.bt_s4_call);
        sureButton = (Button)this.findViewById(R.id.bt_sure);

        sureButton.setOnClickListener(new QkHelpTwoSmsClickListener(this));
        callButton.setOnClickListener(new QkHelpTwoPhone2ClickListener(this));
        logoImage = (ImageView)this.findViewById(R.id.iv_logo);
        backButton = (ImageButton)this.findViewById(R.id.bt_back);
        backButton.setOnClickListener(new QkHelpTwoCloseClickListener(this));
    }

    /**
     * Turns on the map's location layer, then requests GPS-enabled fixes in bd09ll coordinates at
     * a 1000 ms interval; fixes arrive in locationListener.
     */
    private void initMap() {
        mapView = (MapView)findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Either header part is skipped when its model is null. The call button listener is still
     * bound when s4Model is null and receives that null.
     */
    private void bindHeaderInfo() {
        S4Model s4Model = BaseApplication.getS4Model();
        if (s4Model != null)
        {
            s4InfoView.setText(s4Model.getS4Name() + "    服务中心");
            ImageLoader loader = new ImageLoader(BaseApplication.getVolleyQueue(), new MyBitmapCache());
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(logoImage, R.drawable.logo_eltanex_2x, R.drawable.logo_eltanex_2x);
            loader.get(s4Model.getS4Logo(), listener);
        }
        CarModel carModel = BaseApplication.getCarModel();
        if (carModel != null) {
            carInfoView.setText(carModel.getBrandName() + "    " + carModel.getCarNumber());
        }
        callButton.setOnClickListener(new QkHelpTwoPhone4ClickListener(this,s4Model));
    }

    /**
     * Uses topLayout and sureButton, so initViews must have run.
     */
    private void applyHeaderColors() {
        RelativeLayout topBar = (RelativeLayout)findViewById(R.id.rl_topbar);
        topBar.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);
        topLayout.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
        sureButton.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops updates and turns off the location layer before the map is destroyed. mapView is
        // then set to null, so a fix arriving afterwards returns early in onReceiveLocation.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }



    public class LocationReceiver implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix or an already destroyed map leaves everything unchanged.
            if (bdLocation == null || mapView == null) {
                return;
            }
            // 设置定位数据
            BaseApplication.getInstance().longitude = bdLocation.getLongitude();
            // The coordinates are written to the shared BaseApplication instance, where other code
            // can read the latest fix.
            BaseApplication.getInstance().latitude = bdLocation.getLatitude();
            // Accuracy comes from the fix radius; direction is fixed at 100.
            MyLocationData locationData = new MyLocationData.Builder().accuracy(bdLocation.getRadius()).direction(100).latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
            baiduMap.setMyLocationData(locationData);
            // 是第一次定位
            if (firstLocate) {
                firstLocate = false;
                LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
                // Animates to the first fix instead of jumping there.
                baiduMap.animateMapStatus(update);
            }
        }

        public void handleLocation(BDLocation bdLocation) {

        }
    }
}
