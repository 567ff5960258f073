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
        // Serves both the 4S row and the logo, with the same event id, "C_001".
        MobclickAgent.onEvent(activity, "C_001");
        activity.openActivity(ActSelect4S.class);
    }
}
