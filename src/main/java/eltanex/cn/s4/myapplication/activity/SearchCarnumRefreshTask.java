/*
 * Delayed step of a swipe refresh. It reaches the search screen through the listener, hides the
 * refresh spinner, scrolls the list to the top and then calls refresh.
 */
package eltanex.cn.s4.myapplication.activity;

class SearchCarnumRefreshTask implements Runnable {
    final SearchCarnumRefreshListener refreshListener;

    SearchCarnumRefreshTask(SearchCarnumRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.searchCarnum.recyclerView.setRefreshing(false);
        refreshListener.searchCarnum.layoutManager.scrollToPosition(0);
        refreshListener.searchCarnum.refresh();
    }
}
