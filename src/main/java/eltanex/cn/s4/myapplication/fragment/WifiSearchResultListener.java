/*
 * Fills the owner's Wi-Fi list from a successful scan and installs WifiRefreshListener, whose
 * refresh only resets the indicator and scroll position.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.net.wifi.ScanResult;

import eltanex.cn.s4.myapplication.util.WifiSearcher;

import java.util.List;

class WifiSearchResultListener implements WifiSearcher.SearchWifiListener {

    final HomeFragment owner;

    WifiSearchResultListener(HomeFragment owner) {
        this.owner = owner;
    }

    /**
     * A failed search changes nothing, so the list keeps its earlier adapter or stays empty.
     */
    public void onSearchWifiFailed(WifiSearcher.ErrorType errorType) {
    }

    public void onSearchWifiSuccess(List<ScanResult> results) {
        // The owner's adapter field is replaced so the other Wi-Fi classes work on this result
        // set.
        this.owner.adapter = new eltanex.cn.s4.myapplication.Adapter.WifiListAdapter(results);
        this.owner.recyclerView.setAdapter(this.owner.adapter);
        // The refresh listener is installed only after a first success, since this is where the
        // listener is built.
        this.owner.recyclerView.setDefaultOnRefreshListener(new WifiRefreshListener(this));
    }
}
