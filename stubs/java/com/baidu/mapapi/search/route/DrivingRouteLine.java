// Stand-in for the Baidu map search SDK: a planned driving route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class DrivingRouteLine extends RouteLine {

    DrivingRouteLine(LatLng start, LatLng end, int distance, int duration) {
        super(start, end, distance, duration);
    }
}
