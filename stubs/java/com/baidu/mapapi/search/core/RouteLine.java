// Stand-in for the Baidu map search SDK: one planned route, from a start to an end point.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteLine {

    private final LatLng start;
    private final LatLng end;
    private final int distance;
    private final int duration;

    public RouteLine(LatLng start, LatLng end, int distance, int duration) {
        this.start = start;
        this.end = end;
        this.distance = distance;
        this.duration = duration;
    }

    public LatLng getStart() {
        return start;
    }

    public LatLng getEnd() {
        return end;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
