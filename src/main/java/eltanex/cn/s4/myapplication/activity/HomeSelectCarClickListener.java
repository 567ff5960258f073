package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HomeSelectCarClickListener implements View.OnClickListener{
    final HomeActivity activity;
    HomeSelectCarClickListener(HomeActivity activity){
        this.activity =activity;
    }
    @Override
    public void onClick(View view) {
        // Uses the same event id, "C_001", and the same target as HomeSelect4SClickListener.
        MobclickAgent.onEvent(activity, "C_001");
        activity.openActivity(ActSelect4S.class);
    }
}
