// Stand-in for the Baidu navigation SDK: a point of a navigation route.
package com.baidu.navisdk;

public class BNaviPoint {

    public enum CoordinateType {
        BD09_MC
    }

    final double longitude;
    final double latitude;
    final String name;
    final CoordinateType coordinateType;

    public BNaviPoint(double longitude, double latitude, String name, CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.coordinateType = coordinateType;
    }
}
