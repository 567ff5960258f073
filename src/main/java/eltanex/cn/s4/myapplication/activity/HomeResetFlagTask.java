/*
 * Timer task whose only action is to set HomeActivity.exitPending back to false when it runs.
 */
package eltanex.cn.s4.myapplication.activity;

import java.util.TimerTask;

class HomeResetFlagTask extends TimerTask{
    final HomeActivity activity;
    HomeResetFlagTask(HomeActivity activity){
       this.activity =activity;
    }
    @Override
    public void run() {
        activity.exitPending=false;
    }
}
