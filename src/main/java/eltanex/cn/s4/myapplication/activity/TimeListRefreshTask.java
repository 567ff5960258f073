/*
 * Delayed refresh step for the reservation list. It stops the refresh spinner, scrolls to the top
 * and, if a 4S model is set, reloads from page 1.
 */
package eltanex.cn.s4.myapplication.activity;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.S4Model;

class TimeListRefreshTask implements Runnable {
    final TimeListRefreshListener listener;

    TimeListRefreshTask(TimeListRefreshListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.list.recyclerView.setRefreshing(false);
        listener.list.layoutManager.scrollToPosition(0);
        S4Model s4Model= BaseApplication.getS4Model();
        if(s4Model!=null){
            // Setting pageIndex to 1 makes TimeListResponseListener clear the old rows before it
            // adds the new ones.
            listener.list.pageIndex=1;
            listener.list.loadReservations(s4Model.getS4Id());
        }
    }
}
