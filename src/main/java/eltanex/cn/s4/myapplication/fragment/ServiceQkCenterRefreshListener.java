/*
 * Pull-to-refresh handler for the QkCenter list that stops the spinner at once without reloading,
 * so the items stay as they were.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ServiceQkCenterRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ServiceQkCenterFragment fragment;

    ServiceQkCenterRefreshListener(ServiceQkCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.recyclerView.setRefreshing(false);
    }
}
