/*
 * Runnable that calls the application's checkNetworkRedirect on whichever thread runs it.
 */
package eltanex.cn.s4.myapplication;

class ServiceStartRunnable implements Runnable {
    final BaseApplication application;

    ServiceStartRunnable(BaseApplication baseApplication) {
        this.application = baseApplication;
    }

    @Override
    public void run() {
        this.application.checkNetworkRedirect();
    }
}
