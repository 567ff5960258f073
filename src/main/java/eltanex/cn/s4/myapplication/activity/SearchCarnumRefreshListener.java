/*
 * Swipe-to-refresh callback that does not refresh at once. It posts a SearchCarnumRefreshTask on a
 * new Handler to run 1800 ms later.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class SearchCarnumRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActSearchCarnum searchCarnum;

    SearchCarnumRefreshListener(ActSearchCarnum searchCarnum) {
        this.searchCarnum = searchCarnum;
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new SearchCarnumRefreshTask(this), 1800);
    }
}
