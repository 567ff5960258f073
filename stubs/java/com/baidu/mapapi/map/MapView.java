// Stand-in for the Baidu map SDK: the map view is a plain view that holds its BaiduMap; no map is drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap baiduMap = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return baiduMap;
    }

    /**
     * Empty, unlike the Baidu MapView, whose lifecycle calls pause and resume rendering.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        baiduMap.clear();
    }
}
