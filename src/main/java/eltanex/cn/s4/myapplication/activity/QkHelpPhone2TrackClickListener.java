/*
 * Same call flow as the other second-number handler on this activity, but it logs a different
 * analytics event id, so each button's taps are counted apart.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;

class QkHelpPhone2TrackClickListener implements View.OnClickListener {
    final ActQkHelp help;

    QkHelpPhone2TrackClickListener(ActQkHelp help) {
        this.help = help;
    }

    @Override
    public void onClick(View view) {
        // A null s4Model or an empty second number makes the click a no-op.
        if(this.help.s4Model != null) {
            if(!StringUtil.isEmpty(this.help.s4Model.getS4PhoneNumber2())) {
                MobclickAgent.onEvent(this.help, "C_6_1_001");
                CommUtil.callPhone(this.help.getSupportFragmentManager(), this.help, this.help.s4Model.getS4PhoneNumber2());
            }

        }
    }
}
