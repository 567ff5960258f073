// Stand-in for the Baidu map SDK's overlay helper: a set of points put on a BaiduMap together.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    final BaiduMap baiduMap;

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract List<LatLng> getPoints();

    public final void addToMap() {
        if (baiduMap != null && !getPoints().isEmpty()) {
            baiduMap.addOverlay(this);
        }
    }

    public void zoomToSpan() {
        List<LatLng> points = getPoints();
        if (baiduMap == null || points.isEmpty()) {
            return;
        }
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (LatLng point : points) {
            minLat = Math.min(minLat, point.latitude);
            maxLat = Math.max(maxLat, point.latitude);
            minLng = Math.min(minLng, point.longitude);
            maxLng = Math.max(maxLng, point.longitude);
        }
        // Only recentres on the box's midpoint; the Baidu helper also changes the zoom so every
        // point fits.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)));
    }

    @Override
    public boolean onMarkerClick(LatLng position) {
        return getPoints().contains(position);
    }
}
