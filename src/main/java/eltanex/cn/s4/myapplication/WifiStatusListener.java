/*
 * Wi-Fi listener that logs connection changes. On disconnect it sets a flag in an array shared
 * with its creator.
 */
package eltanex.cn.s4.myapplication;

import eltanex.cn.s4.myapplication.util.NetBroadCastReciver;

import in.srain.cube.util.CLog;

class WifiStatusListener implements NetBroadCastReciver.MyWiFiListener {
    final BaseApplication application;
    final boolean[] disconnected;

    WifiStatusListener(BaseApplication baseApplication, boolean[] disconnected) {
        this.application = baseApplication;
        // The caller keeps this array, so a write to slot 0 is visible to the caller. The array
        // needs at least one element.
        this.disconnected = disconnected;
    }

    @Override
    public void onConnect() {
        // Only logs, so the disconnected flag is never cleared here.
        CLog.e("------WIFI-------", "onConnect");
    }

    @Override
    public void disConnect() {
        this.disconnected[0] = true;
        CLog.e("------WIFI-------", "disConnect");
    }
}
