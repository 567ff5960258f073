// Stand-in for the Baidu map SDK: a point of interest clicked on the map (the stand-in map reports no clicks).
package com.baidu.mapapi.map;

public class MapPoi {
}
