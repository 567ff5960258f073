/*
 * Runs after the refresh delay. It hides the refresh indicator, scrolls the list back to the top,
 * and then reloads the first page so the fresh items start at position zero.
 */
package eltanex.cn.s4.myapplication.fragment;

class RefreshDoneRunnable implements Runnable {
        final CounselingRefreshListener listener;

        RefreshDoneRunnable(CounselingRefreshListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.fragment.recyclerView.setRefreshing(false);
            listener.fragment.layoutManager.scrollToPosition(0);
            listener.fragment.reloadFirstPage();
        }
    }
