/*
 * Runnable that reaches the application through its parent callback and runs checkNetworkRedirect.
 */
package eltanex.cn.s4.myapplication;

class WifiConnectedRunnable implements Runnable {
    final WifiConnectCallback parent;

    WifiConnectedRunnable(WifiConnectCallback wifiConnectCallback) {
        this.parent = wifiConnectCallback;
    }

    @Override
    public void run() {
        this.parent.application.checkNetworkRedirect();
    }
}
