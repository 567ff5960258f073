package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.view.ResideMenu;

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
            // Opens the right-hand menu. The closed or open state is read from resideMenu just
            // before.
            activity.resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
        }
    }
}
