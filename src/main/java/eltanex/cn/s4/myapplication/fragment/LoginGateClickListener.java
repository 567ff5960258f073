/*
 * Records an analytics event and then opens the day car-number screen for a logged-in user, or the
 * login screen otherwise.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

import eltanex.cn.s4.myapplication.activity.ActDayCarNum;
import eltanex.cn.s4.myapplication.activity.ActLogin;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;

class LoginGateClickListener implements View.OnClickListener {

    final FunctionFragment owner;

    LoginGateClickListener(FunctionFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        com.umeng.analytics.MobclickAgent.onEvent(this.owner.getActivity(), "C_3_001");
        // Login state is read from AppPrefs on each click, so a login made since the fragment was
        // built takes effect at once.
        if (AppPrefs.isLogin()) {
            this.owner.openActivity(ActDayCarNum.class);
        } else {
            this.owner.openActivity(ActLogin.class);
        }

    }
}
