package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HomeSelect4SClickListener implements View.OnClickListener{
    final HomeActivity activity;
    HomeSelect4SClickListener(HomeActivity activity){
        this.activity =activity;
    }
    @Override
    public void onClick(View view) {
        // Uses the same event id, "C_001", and the same target as HomeSelectCarClickListener.
        MobclickAgent.onEvent(activity, "C_001");
        activity.openActivity(ActSelect4S.class);
    }
}
