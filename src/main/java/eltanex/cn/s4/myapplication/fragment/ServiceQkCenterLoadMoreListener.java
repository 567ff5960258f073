/*
 * Receives the recycler view's load-more callback for the QkCenter list and does nothing with it,
 * so reaching the end fetches no further items.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

class ServiceQkCenterLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    final ServiceQkCenterFragment fragment;

    ServiceQkCenterLoadMoreListener(ServiceQkCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
    }
}
