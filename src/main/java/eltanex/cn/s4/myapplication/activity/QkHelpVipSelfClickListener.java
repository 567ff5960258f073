/*
 * Click handler for two buttons: the self button logs an event and opens the self-safety fragment,
 * and the vip button dials the third number of the activity's s4Model.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;

class QkHelpVipSelfClickListener implements View.OnClickListener {
    final ActQkHelp help;

    QkHelpVipSelfClickListener(ActQkHelp help) {
        this.help = help;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.bt_self:
                MobclickAgent.onEvent(this.help, "C_6_1_011");
                this.help.showSelfSafetyFragment(true, "initTab_2");
            // The self case falls through to this default, whose break ends the switch, so it
            // never reaches the vip branch below.
            default:
                break;
            case R.id.bt_vip:
                // A null model or an empty third number skips both the event and the call.
                if(this.help.s4Model != null) {
                    if(!StringUtil.isEmpty(this.help.s4Model.getS4PhoneNumber3())) {
                        MobclickAgent.onEvent(this.help, "C_6_1_009");
                        CommUtil.callPhone(this.help.getSupportFragmentManager(), this.help, this.help.s4Model.getS4PhoneNumber3());
                    }

                }
        }
    }
}
