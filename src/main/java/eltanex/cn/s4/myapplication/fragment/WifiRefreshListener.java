/*
 * Answers a pull-to-refresh on the Wi-Fi list by running WifiRefreshTask after 1000 ms, without
 * starting a new scan.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class WifiRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final WifiSearchResultListener wifiListener;

    WifiRefreshListener(WifiSearchResultListener wifiListener) {
        this.wifiListener = wifiListener;
    }

    public void onRefresh() {
        // The Handler is bound to the calling thread's Looper, and the task holds this listener so
        // it can reach the fragment.
        new Handler().postDelayed(new WifiRefreshTask(this), 1000L);
    }
}
