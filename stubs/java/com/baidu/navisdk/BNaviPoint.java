// Stand-in for the Baidu navigation SDK: a point of a navigation route; the refused engine never reads it.
package com.baidu.navisdk;

public class BNaviPoint {

    public enum CoordinateType {
        BD09LL
    }

    /**
     * Keeps none of its arguments, unlike the SDK's point, which holds them.
     */
    public BNaviPoint(double longitude, double latitude, String name, CoordinateType coordinateType) {
    }
}
