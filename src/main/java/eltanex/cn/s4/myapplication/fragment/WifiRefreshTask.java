/*
 * Runs after the Wi-Fi refresh delay to stop the refresh indicator and scroll the list back to its
 * first row.
 */
package eltanex.cn.s4.myapplication.fragment;

class WifiRefreshTask implements Runnable {

    final WifiRefreshListener refreshListener;

    WifiRefreshTask(WifiRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void run() {
        // Reaches the fragment through two listener links, and the adapter's rows are left
        // unchanged.
        this.refreshListener.wifiListener.owner.recyclerView.setRefreshing(false);
        this.refreshListener.wifiListener.owner.layoutManager.scrollToPosition(0);
    }
}
