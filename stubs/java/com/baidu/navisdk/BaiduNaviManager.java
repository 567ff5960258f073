// Stand-in for the Baidu navigation SDK: the LBS key check always refuses, so the engine fails to start and opens no navigator.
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

    /**
     * Always reports a refused key and then a failed start, posted to the main thread, and ignores
     * the activity and path, whereas the SDK's engine really checks the key and can start.
     */
    public void initEngine(Activity activity, String sdcardPath, final BNaviEngineManager.NaviEngineInitListener initListener,
                           final LBSAuthManagerListener authListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (initListener != null) {
                    initListener.engineInitStart();
                }
                if (authListener != null) {
                    authListener.onAuthResult(AUTH_REFUSED, "key 校验失败");
                }
                if (initListener != null) {
                    initListener.engineInitFail();
                }
            }
        });
    }

    /**
     * The key is refused, so the listener is never called and no navigator opens.
     */
    public void launchNavigator(Activity activity, List<BNaviPoint> points, int calcMode, boolean realGps, int naviMode,
                                OnStartNavigationListener listener) {
    }
}
