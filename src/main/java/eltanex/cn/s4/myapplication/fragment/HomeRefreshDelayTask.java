/*
 * Runs after the home pull-to-refresh delay to stop the refresh indicator and return the list to
 * its first row.
 */
package eltanex.cn.s4.myapplication.fragment;

class HomeRefreshDelayTask implements Runnable {

    final HomeRefreshListener refreshListener;

    HomeRefreshDelayTask(HomeRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void run() {
        // Reaches the fragment through the listener that scheduled this task.
        this.refreshListener.owner.recyclerView.setRefreshing(false);
        this.refreshListener.owner.layoutManager.scrollToPosition(0);
    }
}
