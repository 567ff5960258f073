/*
 * Receives the recycler view's load-more callback for the insurance list and ignores it, so no
 * further page is fetched.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

class ServiceSaftyLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    final ServiceSaftyFragment fragment;

    ServiceSaftyLoadMoreListener(ServiceSaftyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
    }
}
