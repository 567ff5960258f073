/*
 * Click handler that closes the settings screen by finishing its activity.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final ActSeting seting;

    SettingBackClickListener(ActSeting seting) {
        this.seting = seting;
    }

    @Override
    public void onClick(View v) {
        seting.finish();
    }
}
