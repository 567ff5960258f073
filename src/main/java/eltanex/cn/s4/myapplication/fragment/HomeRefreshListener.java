/*
 * Answers a pull-to-refresh on the home list by waiting 1800 ms and then running
 * HomeRefreshDelayTask.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HomeFragment owner;

    HomeRefreshListener(HomeFragment owner) {
        this.owner = owner;
    }

    public void onRefresh() {
        // No data is reloaded here; new Handler() binds to the calling thread's Looper, so the
        // task later runs on that same thread.
        new Handler().postDelayed(new HomeRefreshDelayTask(this), 1800L);
    }
}
