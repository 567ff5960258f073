/*
 * Load-more callback for the reservation list. It advances the page index and requests
 * reservations for the current 4S store.
 */
package eltanex.cn.s4.myapplication.activity;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.S4Model;

import in.srain.cube.util.CLog;

class TimeListLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener{
    final ActYuyueTimeList list;
    TimeListLoadMoreListener(ActYuyueTimeList list){
        this.list = list;
    }
    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        CLog.e("loadMore",""+itemsCount+"  "+maxLastVisiblePosition);
        // pageIndex is raised first. TimeListResponseListener checks it to decide whether to clear
        // the list, and TimeListRefreshTask sets it back to 1.
        list.pageIndex++;
        S4Model s4Model=BaseApplication.getS4Model();
        if(s4Model!=null){
            list.loadReservations(s4Model.getS4Id());
        }
    }
}
