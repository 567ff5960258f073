/*
 * Finishes the ActYuyueTimeList screen it was built with when the view is clicked.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class TimeListCloseListener implements View.OnClickListener {
    final ActYuyueTimeList list;
    TimeListCloseListener(ActYuyueTimeList list){
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        list.finish();
    }
}
