/*
 * Answers the recycler's load-more callback by logging the paging values, raising the list
 * fragment's pageIndex by one, and then calling loadScratchList.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.srain.cube.util.CLog;

class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    final FraOnsiteList owner;

    LoadMoreListener(FraOnsiteList fraOnsiteList) {
        owner=fraOnsiteList;
    }

    @Override
    public void loadMore(int current_page, int totalItemsCount) {
        CLog.e("loadMore", current_page + "  " + totalItemsCount);
        owner.pageIndex++;
        owner.loadScratchList();
    }
}
