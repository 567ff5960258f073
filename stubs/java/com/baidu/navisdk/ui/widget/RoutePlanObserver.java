// Stand-in for the Baidu navigation SDK: holds the offline-data download callback type.
package com.baidu.navisdk.ui.widget;

public class RoutePlanObserver {

    public interface IJumpToDownloadListener {
        void onJumpToDownloadOfflineData();
    }
}
