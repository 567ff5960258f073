/*
 * Click handler that logs an analytics event for the settings screen and opens the about activity
 * through openActivity.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class SettingAboutClickListener implements View.OnClickListener {
    final ActSeting seting;

    SettingAboutClickListener(ActSeting seting) {
        this.seting = seting;
    }

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(seting, "C_5_010");
        seting.openActivity(ActAbout.class);
    }
}
