// Stand-in for the Baidu map SDK's overlay helper: shows a driving route's start and end on a BaiduMap.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {

    private DrivingRouteLine routeLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * Only start and end here; the Baidu overlay draws the whole route's path.
     */
    @Override
    public List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        if (routeLine != null) {
            points.add(routeLine.getStart());
            points.add(routeLine.getEnd());
        }
        return points;
    }
}
