/*
 * On a swipe refresh, waits 1800 ms on a Handler bound to the current thread's looper, then lets
 * RefreshDoneRunnable end the refresh and reload.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class CounselingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final CounselingFragment fragment;

        CounselingRefreshListener(CounselingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            new Handler().postDelayed(new RefreshDoneRunnable(this), 1800);
        }
    }
