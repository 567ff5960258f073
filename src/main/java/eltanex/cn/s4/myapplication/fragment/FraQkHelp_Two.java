/*
 * Shows the device's current position on a Baidu map and keeps it updated while the view exists.
 * onCreateView inflates the layout and wires the confirm button. onActivityCreated then colours
 * that button and starts a LocationClient that reports a fix about once a second to the inner
 * LocationListener. Each fix is written to shared longitude and latitude fields on BaseApplication
 * and drawn as the my-location marker, and the first fix also pans the map to it. onDestroyView
 * stops the client and clears mapView, which the listener checks, so fixes that arrive afterwards
 * are ignored.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;

public class FraQkHelp_Two extends BaseFragment {

	MapView mapView;
	BaiduMap baiduMap;
	Button button;
	/**
	 * True until the first fix after the client starts has moved the camera; the listener clears
	 * it.
	 */
	boolean firstLocate = true;
	LocationClient locationClient;
	BitmapDescriptor markerIcon;
	private LocationClientOption.LocationMode locationMode;

	private Button sureButton;

	// 定位借口需要的
	public LocationListener locationListener = new LocationListener();

	/**
	 * The arguments bundle is empty, so the fragment reads no parameters.
	 */
	public static FraQkHelp_Two newInstance() {
		FraQkHelp_Two fragment = new FraQkHelp_Two();
		Bundle arguments = new Bundle();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflation uses the container's context, so container must not be null here.
		Context mContext = container.getContext();

		LayoutInflater li = LayoutInflater.from(mContext);
		View layout = li.inflate(R.layout.fra_qk_help_two_layout, container, false);
		// 百度地图
		mapView = (MapView) layout.findViewById(R.id.bmapView);
		sureButton = (Button) layout.findViewById(R.id.bt_sure);
		sureButton.setOnClickListener(new SendSmsClickListener(this));
		return layout;
	}

	/**
	 * 当所有控件被创建
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		restoreViewState();
		applyViewState();
	}

	/**
	 * 恢复View的状态
	 */
	private void restoreViewState() {
		// The colour comes from the shared Constant singleton.
		sureButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
	}

	/**
	 * 应用View的状态
	 */
	private void applyViewState() {
		// 地图
		baiduMap = mapView.getMap();
		// This must be on for the marker data set in the listener to be drawn.
		baiduMap.setMyLocationEnabled(true);
		// Each new map is centred on its own first fix.
		firstLocate = true;
		locationClient = new LocationClient(getActivity());
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		// Fixes come back in bd09ll coordinates, and the listener hands them to the map
		// unconverted.
		option.setCoorType("bd09ll");
		// Asks for a new fix every 1000 ms, so the listener runs repeatedly, not once.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);

		locationClient.start();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The client is stopped before the map is destroyed. Nulling mapView afterwards is what
		// the listener's guard relies on.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
	}

	// 定位接口
	public class LocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Skips null fixes and any fix delivered after onDestroyView has cleared mapView.
			if (location != null && FraQkHelp_Two.this.mapView != null) {
				// The last known position is shared with other code through the application
				// singleton.
				BaseApplication.getInstance().longitude = location.getLongitude();
				BaseApplication.getInstance().latitude = location.getLatitude();

				// Builds the marker from the fix's radius and coordinates. The direction is a
				// fixed value, not taken from the fix.
				MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius())
						.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();

				baiduMap.setMyLocationData(locationData);

				// 首次定位时把地图移到当前位置
				if (firstLocate) {
					// Cleared before animating, so later fixes only move the marker and leave the
					// camera alone.
					firstLocate = false;
					MapStatusUpdate status = MapStatusUpdateFactory
							.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
					baiduMap.animateMapStatus(status);
				}
			}
		}

		public void handleLocation(BDLocation location) {
		}
	}

}
