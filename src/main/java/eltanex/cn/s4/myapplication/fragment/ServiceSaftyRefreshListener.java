/*
 * Pull-to-refresh handler for the insurance list. After 1800 ms it hides the spinner and reloads
 * the phones for the shop held by BaseApplication.getS4Model.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.S4Model;

class ServiceSaftyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ServiceSaftyFragment fragment;

    ServiceSaftyRefreshListener(ServiceSaftyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The Handler binds to the calling thread's looper, the main thread for refresh callbacks,
        // so the delayed work may touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.recyclerView.setRefreshing(false);
                S4Model s4Model = BaseApplication.getS4Model();
                // With no shop chosen, the spinner just stops and the list stays as it is.
                if (s4Model != null) {
                    fragment.loadInsurancePhones(s4Model.getS4Id());
                }
            }
        }, 1800);
    }
}
