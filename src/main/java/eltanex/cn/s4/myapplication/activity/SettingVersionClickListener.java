/*
 * Click handler that logs an analytics event and asks CommUtil to check the app version. It passes
 * the fragment manager, the settings screen and true.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import eltanex.cn.s4.myapplication.util.CommUtil;

class SettingVersionClickListener implements View.OnClickListener {
    final ActSeting seting;

    SettingVersionClickListener(ActSeting seting) {
        this.seting = seting;
    }

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(seting, "C_5_009");
        CommUtil.checkVersion(seting.getSupportFragmentManager(), seting, true);
    }
}
