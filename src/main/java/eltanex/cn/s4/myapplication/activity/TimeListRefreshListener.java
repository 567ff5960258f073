/*
 * Swipe-to-refresh callback that posts a TimeListRefreshTask on a new Handler to run 1800 ms
 * later.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class TimeListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActYuyueTimeList list;

    TimeListRefreshListener(ActYuyueTimeList list){
        this.list=list;
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new TimeListRefreshTask(this), 1800);
    }
}
