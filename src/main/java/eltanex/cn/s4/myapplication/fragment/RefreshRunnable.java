/*
 * Ends the refresh spinner, scrolls the list to the top and, when an S4Model is set, resets
 * pageIndex to 1 and reloads.
 */
package eltanex.cn.s4.myapplication.fragment;

import eltanex.cn.s4.myapplication.BaseApplication;

class RefreshRunnable implements Runnable {
    final RefreshListener owner;

    RefreshRunnable(RefreshListener refreshListener) {
        owner=refreshListener;
    }

    @Override
    public void run() {
        owner.owner.recyclerView.setRefreshing(false);
        owner.layoutManager.scrollToPosition(0);
        // Without a model, the spinner still stops but nothing is reloaded.
        if (BaseApplication.getS4Model() != null) {
            owner.owner.pageIndex = 1;
            owner.owner.loadScratchList();
        }
    }
}
