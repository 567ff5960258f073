/*
 * Wi-Fi connection callback. On success it starts a new thread that runs the application's network
 * redirect check. On failure it only prints.
 */
package eltanex.cn.s4.myapplication;

import eltanex.cn.s4.myapplication.util.WifiAdmin;

class WifiConnectCallback implements WifiAdmin.WifiConnectListener {
    final BaseApplication application;

    WifiConnectCallback(BaseApplication baseApplication) {
        this.application = baseApplication;
    }

    @Override
    public void connectSucceed() {
        System.out.printf("Succeed");
        // Each success spawns its own thread, so the caller's thread is not blocked by the check.
        new Thread(new WifiConnectedRunnable(this)).start();
    }

    @Override
    public void connectFail() {
        System.out.printf("cancel");
    }
}
