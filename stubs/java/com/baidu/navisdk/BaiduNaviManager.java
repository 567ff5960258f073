// Stand-in for the Baidu navigation SDK: the engine starts at once, the LBS key check always refuses, launchNavigator hands over the route points.
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

import java.util.List;

public class BaiduNaviManager {

    public interface OnStartNavigationListener {
        void onJumpToNavigator(Bundle configParams);

        void onJumpToDownloader();
    }

    static final int AUTH_REFUSED = -1;

    private static BaiduNaviManager instance;


    private BaiduNaviManager() {
    }

    public static synchronized BaiduNaviManager getInstance() {
        if (instance == null) {
            instance = new BaiduNaviManager();
        }
        return instance;
    }

    public void initEngine(Activity activity, String sdcardPath, final BNaviEngineManager.NaviEngineInitListener initListener,
                           final LBSAuthManagerListener authListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (initListener != null) {
                    initListener.engineInitStart();
                }
                if (initListener != null) {
                    initListener.engineInitSuccess();
                }
                if (authListener != null) {
                    authListener.onAuthResult(AUTH_REFUSED, "key 校验失败");
                }
            }
        });
    }

    public void launchNavigator(Activity activity, List<BNaviPoint> points, int calcMode, boolean realGps, int naviMode,
                                final OnStartNavigationListener listener) {
        final Bundle bundle = new Bundle();
        int size = points == null ? 0 : points.size();
        double[] longitudes = new double[size];
        double[] latitudes = new double[size];
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            BNaviPoint point = points.get(i);
            longitudes[i] = point.longitude;
            latitudes[i] = point.latitude;
            names[i] = point.name;
        }
        bundle.putDoubleArray("longitudes", longitudes);
        bundle.putDoubleArray("latitudes", latitudes);
        bundle.putStringArray("names", names);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onJumpToNavigator(bundle);
                }
            }
        });
    }
}
