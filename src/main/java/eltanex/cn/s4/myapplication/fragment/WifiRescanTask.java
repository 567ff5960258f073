/*
 * Rebuilds the owner's Wi-Fi adapter from wifiAdmin's current list and resets the refresh state.
 */
package eltanex.cn.s4.myapplication.fragment;

class WifiRescanTask implements Runnable {

    final WifiRescanRefreshListener listener;

    WifiRescanTask(WifiRescanRefreshListener listener) {
        this.listener = listener;
    }

    public void run() {
        // A new adapter is built each time instead of the old one being updated, so the owner's
        // adapter field points at the latest list.
        this.listener.owner.adapter = new eltanex.cn.s4.myapplication.Adapter.WifiListAdapter(this.listener.owner.wifiAdmin.getWifiList());
        this.listener.owner.recyclerView.setAdapter(this.listener.owner.adapter);
        // The indicator is stopped only after the new adapter is attached, so the refresh ends
        // with the new rows in place.
        this.listener.owner.recyclerView.setRefreshing(false);
        this.listener.owner.layoutManager.scrollToPosition(0);
    }
}
