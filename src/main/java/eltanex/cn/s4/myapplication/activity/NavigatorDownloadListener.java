/*
 * Offline-data download callback for the Baidu navigation route planner. Its handler is empty, so
 * a jump request has no effect.
 */
package eltanex.cn.s4.myapplication.activity;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

class NavigatorDownloadListener implements RoutePlanObserver.IJumpToDownloadListener {
    final BNavigatorActivity navigator;
    NavigatorDownloadListener(BNavigatorActivity navigator){
        this.navigator = navigator;
    }
    @Override
    public void onJumpToDownloadOfflineData() {

    }
}
