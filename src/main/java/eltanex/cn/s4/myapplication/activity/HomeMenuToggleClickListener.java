package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HomeMenuToggleClickListener implements View.OnClickListener{
    final HomeActivity activity;
    HomeMenuToggleClickListener(HomeActivity activity){
        this.activity =activity;
    }
    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(activity, "C_003");
        if(activity.resideMenu.isOpened()){
            activity.resideMenu.closeMenu();
        }else{
            // Called with argument 1. The closed or open state is read from resideMenu just
            // before.
            activity.resideMenu.openMenu(1);
        }
    }
}
