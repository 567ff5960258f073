/*
 * Handles pull-to-refresh on the list by posting a RefreshRunnable that runs 1800 ms later.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FraOnsiteList owner;
    final LinearLayoutManager layoutManager;

    RefreshListener(FraOnsiteList fraOnsiteList, LinearLayoutManager linearLayoutManager) {
        owner=fraOnsiteList;
        layoutManager=linearLayoutManager;
    }



    @Override
    public void onRefresh() {
        // A Handler made with no arguments binds to the calling thread's looper, so the runnable
        // runs on that thread.
        new Handler().postDelayed(new RefreshRunnable(this), 1800);
    }


}
