/*
 * Logs an analytics event, then opens car registration from the home screen for a logged-in user,
 * or the login screen otherwise.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;

class HomeRegisterCarClickListener implements View.OnClickListener{
    final HomeActivity activity;
    HomeRegisterCarClickListener(HomeActivity activity){
        this.activity =activity;
    }
    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(activity, "C_002");
        if(AppPrefs.isLogin()){
            Intent intent = new Intent(activity, ActRegistCar.class);
            intent.putExtra("_data", ActRegistCar.Lunch_Type.FROM_HOME_SELECT_CAR);
            S4Model s4Model = BaseApplication.getS4Model();
            // The 4S id is passed only when a 4S model exists and S4 mode is selected. Otherwise
            // ActRegistCar starts with the launch type alone and no "_id" extra.
            if(s4Model!=null && BaseApplication.getInstance().getSelectType()==BaseApplication.Select_type.SELECT_TYPE_S4){
                intent.putExtra("_id",s4Model.getS4Id());
            }
            activity.startActivity(intent);
        }else{
            activity.openActivity(ActLogin.class);
        }
    }
}
