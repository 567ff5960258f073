/*
 * Answers a pull-to-refresh by starting a Wi-Fi scan and, after 1000 ms, rebuilding the owner's
 * list from the Wi-Fi results.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class WifiRescanRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HomeFragment owner;

    WifiRescanRefreshListener(HomeFragment owner) {
        this.owner = owner;
    }

    public void onRefresh() {
        // The scan is started before the delay is scheduled, so the task reads whatever list
        // wifiAdmin holds once that second has passed.
        this.owner.wifiAdmin.startScan();
        (new Handler()).postDelayed(new WifiRescanTask(this), 1000L);
    }
}
