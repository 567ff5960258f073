/*
 * Load-more callback for the plate search list. It only logs the item count and the last visible
 * position it receives.
 */
package eltanex.cn.s4.myapplication.activity;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.srain.cube.util.CLog;

class SearchCarnumLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    final ActSearchCarnum searchCarnum;

    SearchCarnumLoadMoreListener(ActSearchCarnum searchCarnum) {
        this.searchCarnum = searchCarnum;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        CLog.e("loadMore", itemsCount + "  " + maxLastVisiblePosition);
    }
}
